/*
 * Turns permission-request callbacks into a stream: each handlePermissionsResult call wraps its
 * three arguments in one PermissionResult and emits it on permissionResults.
 */
package de.cyvevia.framework.common.internal.bindings.delegates

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

class PermissionsResultsDelegate {

    /**
     * A PublishRelay keeps nothing, so a subscriber receives only results that arrive after it
     * subscribes.
     */
    private val permissionResultsRelay = PublishRelay.create<PermissionResultsNotifier.PermissionResult>()
    val permissionResults: Observable<PermissionResultsNotifier.PermissionResult> = permissionResultsRelay.hide()

    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        permissionResultsRelay.accept(
                PermissionResultsNotifier.PermissionResult(requestCode, permissions, grantResults)
        )
    }
}
