package de.cyvevia.framework.util;

/**
 * Handles the back navigation of the screens it hosts.
 */
public interface INavigationHandler {
    /**
     * @return whether there was a screen to go back to
     */
    boolean navigateBack();
}
