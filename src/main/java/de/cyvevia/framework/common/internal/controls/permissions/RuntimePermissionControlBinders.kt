/*
 * Connects a RuntimePermissionControl to a fragment that forwards permission results. A pending
 * request set to true makes the fragment check or ask for the permission on the main thread, and
 * results carrying this file's request code become Granted or Denied. Both paths clear
 * pendingRequest before emitting, so a rebind does not replay an answered request.
 */
package de.cyvevia.framework.common.internal.controls.permissions

import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.delegates.PermissionResultsNotifier
import de.cyvevia.framework.common.internal.bindings.extensions.bind

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Only results with this code are taken; the fragment's other requests are ignored.
 */
private const val PERMISSION_REQUEST_CODE = 4711

fun <T> UiBinder.bind(control: RuntimePermissionControl, fragment: T) where T : Fragment, T : PermissionResultsNotifier {

    bind(fragment.permissionResults.filter { it.requestCode == PERMISSION_REQUEST_CODE }) { result ->
        val granted = result.grantResults.isNotEmpty() && result.grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        control.pendingRequest.set(false)
        control.results.accept(if (granted) RuntimePermissionControl.PermissionsResult.Granted else RuntimePermissionControl.PermissionsResult.Denied)
    }

    // Posted, so that a result given at once reaches the request, which subscribes to the results
    // only after it has set pendingRequest.
    bind(control.pendingRequest.relay.filter { it }.observeOn(AndroidSchedulers.mainThread())) {
        // A permission granted before needs no dialog.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), control.permission) == PackageManager.PERMISSION_GRANTED) {
            control.pendingRequest.set(false)
            control.results.accept(RuntimePermissionControl.PermissionsResult.Granted)
        } else {
            fragment.requestPermissions(arrayOf(control.permission), PERMISSION_REQUEST_CODE)
        }
    }
}
