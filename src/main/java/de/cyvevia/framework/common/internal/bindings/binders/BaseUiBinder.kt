/*
 * Runs the stored bind block at most once per bind cycle, and unbind clears the disposables and
 * arms the next run. Replacing the block unbinds first, dropping old subscriptions, then runs the
 * new block at once.
 */
package de.cyvevia.framework.common.internal.bindings.binders

import io.reactivex.disposables.CompositeDisposable

abstract class BaseUiBinder : UiBinder {
    private var bindRunnable: (UiBinder.() -> Unit)? = null

    override var disposables = CompositeDisposable()

    private var pendingRebind = true

    fun bind() {
        executePendingBindings()
    }

    fun unbind() {
        pendingRebind = true
        disposables.clear()
    }

    override fun setBindRunnable(binder: UiBinder.() -> Unit) {
        unbind()
        bindRunnable = binder
        bind()
    }

    private fun executePendingBindings() {
        if (pendingRebind) {
            bindRunnable?.invoke(this)
            pendingRebind = false
        }
    }
}
