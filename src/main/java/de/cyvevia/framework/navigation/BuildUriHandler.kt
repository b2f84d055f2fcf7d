package de.cyvevia.framework.navigation

import android.net.Uri
import android.os.Bundle
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.tracking.TrackingEventType

/**
 * A handler for the URIs of [uri] that opens destination [resId].
 */
fun buildUriHandler(uri: String, resId: Int, trackingModule: ITrackingModule?) =
    buildUriHandler(uri, trackingModule) { resId to null }

/**
 * A handler for the URIs of the pattern [uri]; a segment ending in "$" (e.g. "url=$") takes any
 * value after its prefix, handed to [resIdProvider] under the prefix's name ("url"). The provider
 * gives the destination and its arguments; one without arguments already on the back stack is
 * returned to.
 * Opening one of the [NavigationDestinations] is tracked as the menu call of that screen.
 */
fun buildUriHandler(
    uri: String,
    trackingModule: ITrackingModule?,
    resIdProvider: (Map<String, String>) -> Pair<Int, Bundle?>
): NavControllerScreenNavigator.NavControllerScreenUriHandler {
    val pattern = Uri.parse(uri).pathSegments
    val valuesOf = { candidate: Uri ->
        val segments = candidate.pathSegments
        if (segments.size != pattern.size) null else {
            val values = HashMap<String, String>()
            pattern.zip(segments).all { (part, segment) ->
                if (part.endsWith("$")) {
                    val prefix = part.dropLast(1)
                    segment.startsWith(prefix).also { if (it) values[prefix.removeSuffix("=")] = segment.removePrefix(prefix) }
                } else part == segment
            }.let { if (it) values else null }
        }
    }
    return NavControllerScreenNavigator.NavControllerScreenUriHandler(
        uriPredicate = { valuesOf(it) != null },
        handleUri = { navController, candidate, _ ->
            val (resId, bundle) = resIdProvider(valuesOf(candidate)!!)
            trackingEventOf(uri)?.let { trackingModule?.trackAction(it) }
            if (bundle != null || !navController.popBackStack(resId, false)) navController.navigate(resId, bundle)
        }
    )
}

private fun trackingEventOf(uri: String) = when (uri) {
    NavigationDestinations.Info.destinationUri -> TrackingEventType.MENU_APP_INFORMATION_CALL
    NavigationDestinations.Contact.destinationUri -> TrackingEventType.MENU_CONTACT_CALL
    NavigationDestinations.Settings.destinationUri -> TrackingEventType.MENU_SETTINGS_CALL
    else -> null
}
