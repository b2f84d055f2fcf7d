package de.cyvevia.framework.common.internal.controls.permissions

import com.jakewharton.rxrelay2.PublishRelay

import de.cyvevia.framework.common.internal.bindings.State

import io.reactivex.Single

/**
 * Asks for one runtime permission through the fragment it is bound to.
 */
class RuntimePermissionControl(val permission: String) {

    /** True while a request waits for the bound fragment to ask. Kept until bound. */
    internal val pendingRequest = State(false)
    internal val results = PublishRelay.create<PermissionsResult>()

    fun request(): Single<PermissionsResult> =
        results.firstOrError().doOnSubscribe { pendingRequest.set(true) }

    sealed class PermissionsResult {
        object Granted : PermissionsResult()
        object Denied : PermissionsResult()
    }
}
