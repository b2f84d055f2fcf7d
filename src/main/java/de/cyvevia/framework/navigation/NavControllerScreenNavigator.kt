package de.cyvevia.framework.navigation

import android.net.Uri
import androidx.navigation.NavController

/**
 * Hands a URI to the first of [uriHandlers] that accepts it, with [navController].
 */
class NavControllerScreenNavigator(
    private val navController: NavController,
    private val uriHandlers: Collection<NavControllerScreenUriHandler>
) : IScreenNavigator {

    override fun navigateTo(uri: Uri): Boolean = navigateTo(uri, NavigationMode.DIRECT)

    fun navigateTo(uri: Uri, mode: NavigationMode): Boolean =
        uriHandlers.firstOrNull { it.uriPredicate(uri) }
            ?.let { it.handleUri(navController, uri, mode); true } ?: false

    /**
     * @param uriPredicate whether the handler accepts a uri
     * @param handleUri navigates to the screen of an accepted uri
     */
    class NavControllerScreenUriHandler(
        val uriPredicate: (Uri) -> Boolean,
        val handleUri: (NavController, Uri, NavigationMode) -> Unit
    )

    /**
     * How the screen was reached: straight away, or after its bottom tab was switched to.
     */
    enum class NavigationMode { DIRECT, AFTER_TAB_SWITCH }
}
