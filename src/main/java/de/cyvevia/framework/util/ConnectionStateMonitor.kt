/*
 * Watches for cellular or Wi-Fi networks becoming available and passes each such event to a
 * listener on the main thread. enable registers this callback with the system connectivity
 * service. disable unregisters it and drops notifications that are posted but not yet run. Before
 * enable, disable does nothing, because no manager is held yet.
 */
package de.cyvevia.framework.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

class ConnectionStateMonitor(private val mListener: IConnectionListener) : ConnectivityManager.NetworkCallback() {
    /**
     * The transport types act as alternatives, so a network with either one matches the request.
     */
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

    private var connectivityManager: ConnectivityManager? = null
    private val callbackHandler = Handler(Looper.getMainLooper())

    fun enable(context: Context) {
        connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager?.registerNetworkCallback(networkRequest, this)
    }

    /**
     * No network callbacks will be received after this is called.
     */
    fun disable() {
        connectivityManager?.unregisterNetworkCallback(this)
        // Clears queued listener calls, so none arrive after disabling even if posted just before.
        callbackHandler.removeCallbacksAndMessages(null)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // The system calls this off the main thread, so posting to the main looper lets the
        // listener touch UI.
        callbackHandler.post { mListener.onAvailable() }
    }

    interface IConnectionListener {
        fun onAvailable()
    }
}
