package de.cyvevia.framework.presenter.events;

/**
 * Marks a presenter that handles the events of grouped menu items.
 */
public interface IGroupedMenuItemEvent {
}
