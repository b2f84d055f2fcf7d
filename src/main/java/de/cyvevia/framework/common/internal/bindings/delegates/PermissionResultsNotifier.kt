package de.cyvevia.framework.common.internal.bindings.delegates

import io.reactivex.Observable

/**
 * Implemented by a fragment that forwards its onRequestPermissionsResult calls.
 */
interface PermissionResultsNotifier {

    val permissionResults: Observable<PermissionResult>

    class PermissionResult(val requestCode: Int, val permissions: Array<String>, val grantResults: IntArray)
}
