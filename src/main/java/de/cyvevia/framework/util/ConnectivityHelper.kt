/*
 * Reports connectivity from the active network's state.
 */
package de.cyvevia.framework.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityHelper {

    /**
     * Whether the device has a connected network.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        // A missing manager or no active network counts as offline.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
