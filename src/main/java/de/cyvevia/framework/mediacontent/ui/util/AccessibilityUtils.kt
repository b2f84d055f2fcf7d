/*
 * Reports whether any enabled accessibility service gives spoken feedback. It asks the system
 * AccessibilityManager for enabled services filtered to FEEDBACK_SPOKEN; an empty list means
 * false.
 */
package de.cyvevia.framework.mediacontent.ui.util

import android.accessibilityservice.AccessibilityServiceInfo.FEEDBACK_SPOKEN
import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Prüfen, ob der gesprochene Inhalt angeschaltet ist
 **/
fun Context.isAccessibilityOn(): Boolean {
    val am =
        applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val enabledServices = am.getEnabledAccessibilityServiceList(FEEDBACK_SPOKEN)
    return enabledServices.isNotEmpty()
}
