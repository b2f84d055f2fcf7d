/*
 * Base view model that keeps loading, empty and error flags and decides which of four status views
 * a screen shows. The flags are merged into one triple stream, and observeErrorStates reads each
 * triple together with current connectivity to set visibility. Offline and server-error states are
 * reported to the tracking module, and offline also enables a connection monitor.
 */
package de.cyvevia.framework.mediacontent.ui.util

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.util.ConnectionStateMonitor
import de.cyvevia.framework.util.ConnectivityHelper
import de.cyvevia.framework.util.LoadingView

abstract class ErrorViewModel : ViewModel(), ConnectionStateMonitor.IConnectionListener {

    /**
     * Starts true, so the loading view shows until a subclass sets it false.
     */
    val isLoading = MutableLiveData(true)
    val isEmpty = MutableLiveData(false)
    val isError = MutableLiveData(false)

    /**
     * Built on first use, so the combined stream exists only after observeErrorStates has run.
     */
    private val errorStates by lazy { combineTuple(isLoading, isEmpty, isError) }

    fun observeErrorStates(
        viewLifecycleOwner: LifecycleOwner,
        context: Context,
        trackingModule: ITrackingModule,
        loadingView: LoadingView,
        emptyListView: View,
        serverErrorView: View,
        noInternetView: View,
    ) {

        // Runs again whenever any of the three flags changes. Null flags count as false. A repeated
        // call, as from onStart, replaces the owner's earlier observer.
        errorStates.apply { removeObservers(viewLifecycleOwner) }
            .observe(viewLifecycleOwner) { (isLoading, isEmpty, isError) ->

                val loading = isLoading ?: false
                val empty = isEmpty ?: false
                val error = isError ?: false
                val isOnline = ConnectivityHelper.isOnline(context)

                // Example: loading true with empty and error false shows only the loading view.
                // Error true while offline shows just the no-internet view, and the same flags
                // online show just the server-error view.
                loadingView.visible = loading.and(!error).and(!empty)
                emptyListView.visible = empty.and(!loading).and(!error).and(isOnline)
                noInternetView.visible = (error or empty).and(!isOnline)
                serverErrorView.visible = error.and(isOnline)

                // visible is a nullable Boolean, hence the comparison with true.
                if (noInternetView.visible == true) {
                    // This view model is passed as the monitor's listener.
                    ConnectionStateMonitor(this).enable(context)
                    trackingModule.trackScreenCall(name = "Fehler",
                        subname = "Internetverbindung",
                        x6 = "error")
                }

                if (serverErrorView.visible == true) {
                    trackingModule.trackScreenCall(name = "Fehler",
                        subname = "Server",
                        x6 = "error")
                }

            }

    }

    private fun <T1, T2, T3> combineTuple(
        f1: LiveData<T1>,
        f2: LiveData<T2>,
        f3: LiveData<T3>,
    ): LiveData<Triple<T1?, T2?, T3?>> {

        val holder = MediatorLiveData<Triple<T1?, T2?, T3?>>()
        // Seeding with the sources' current values keeps value non-null, which the !! reads below
        // rely on; each source then replaces only its own slot.
        holder.value = Triple(f1.value, f2.value, f3.value)

        holder.addSource(f1) {
            holder.apply {
                value = Triple(it, value!!.second, value!!.third)
            }
        }

        holder.addSource(f2) {
            holder.apply {
                value = Triple(value!!.first, it, value!!.third)
            }
        }

        holder.addSource(f3) {
            holder.apply {
                value = Triple(value!!.first, value!!.second, it)
            }
        }

        return holder

    }

}
