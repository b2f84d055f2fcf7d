package de.cyvevia.framework.interfaces;

import de.cyvevia.framework.model.AMenuItem;

/**
 * Told when a menu entry is clicked.
 */
public interface IOnMenuEntryClickListener {
    /**
     * @param isCurrentlyPlaying whether the entry's content is already playing
     * @param closeMenu          whether the menu closes after the click
     */
    void onMenuEntryClick(AMenuItem menuItem, boolean isCurrentlyPlaying, boolean closeMenu);
}
