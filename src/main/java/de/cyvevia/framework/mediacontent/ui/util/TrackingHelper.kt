/*
 * Sends a screen-call tracking event whose payload holds the screen name, the optional subnames
 * and an x6 value. x6 defaults to the lowercased name, so "Fehler" becomes "fehler".
 */
package de.cyvevia.framework.mediacontent.ui.util

import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.tracking.TrackingEventType
import java.util.Locale

fun ITrackingModule.trackScreenCall(
    name: String,
    subname: String? = null,
    secondSubname: String? = null,
    x6: String? = null,
) = trackAction(
    action = TrackingEventType.SCREEN_CALL,
    payload = mapOf(
        ".screen.name" to name,
        ".screen.name.x6" to (x6 ?: name.lowercase(Locale.getDefault())),
        ".screen.subname" to subname,
        ".screen.name.second.subname" to secondSubname,
    ),
)
