package de.cyvevia.framework.util;

import de.cyvevia.framework.ui.fragments.AAppBarFragment;
import de.cyvevia.framework.ui.fragments.ALowLevelFragment;

/**
 * Handles the back navigation of the screens it hosts.
 */
public interface INavigationHandler {
    /**
     * @return whether there was a screen to go back to
     */
    boolean navigateBack();

    /**
     * Shows the fragment in the app bar; a handler without an app bar ignores it.
     */
    default void attachFragmentToAppBar(AAppBarFragment fragment) {
    }

    /**
     * Puts the screen on top of the current one; a handler that hosts no screens ignores it.
     */
    default void navigateTo(ALowLevelFragment fragment) {
    }
}
