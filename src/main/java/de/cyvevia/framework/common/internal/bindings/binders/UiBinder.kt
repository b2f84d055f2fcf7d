/*
 * Binder contract: a disposable set, plus a way to tie a subscription to it until unbind.
 */
package de.cyvevia.framework.common.internal.bindings.binders

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface UiBinder {
    val disposables: CompositeDisposable
    fun setBindRunnable(binder: UiBinder.() -> Unit)
    fun Disposable.untilUnbind() {
        disposables.add(this)
    }
}
