package de.cyvevia.framework.navigation

import android.net.Uri

/**
 * A screen that the navigation module can hand an app URI to.
 */
interface IScreenNavigator {
    /**
     * Returns true when this navigator handled the uri.
     */
    fun navigateTo(uri: Uri): Boolean
}
