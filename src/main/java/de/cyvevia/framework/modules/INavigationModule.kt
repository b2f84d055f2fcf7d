package de.cyvevia.framework.modules

import android.net.Uri

/**
 * Opens the app's screens by uri. Screen navigators register themselves while they are shown;
 * the newest one that handles a uri gets it.
 */
interface INavigationModule {
    fun navigateTo(uri: Uri)

    /**
     * [navigator] returns true when it has handled the uri.
     */
    fun addUriNavigator(navigator: (Uri) -> Boolean)

    fun removeUriNavigator(navigator: (Uri) -> Boolean)
}
