/*
 * Starts App Center with the given secret through the activity's application: Crashes is always
 * registered and Analytics only when asked for.
 */
package de.cyvevia.framework.util

import android.app.Activity
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

/**
 * Starts App Center crash reporting, and with [withAnalytics] its analytics too.
 */
object AppCenterHelper {
    @JvmStatic
    fun init(activity: Activity, appSecret: String, withAnalytics: Boolean) {
        if (withAnalytics) {
            AppCenter.start(activity.application, appSecret, Crashes::class.java, Analytics::class.java)
        } else {
            AppCenter.start(activity.application, appSecret, Crashes::class.java)
        }
    }
}
