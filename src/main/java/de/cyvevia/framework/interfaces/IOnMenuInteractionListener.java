package de.cyvevia.framework.interfaces;

import androidx.annotation.Nullable;

import de.cyvevia.framework.model.AMenuItem;

/**
 * Told when the menu opens, closes, or a group of entries expands or collapses.
 */
public interface IOnMenuInteractionListener {
    void onOpenMenu();

    void onMenuOpened();

    void onCloseMenu(boolean triggerAccountTracking);

    void onMenuExpand(@Nullable AMenuItem parentItem);

    void onMenuCollapse(@Nullable AMenuItem parentItem);
}
