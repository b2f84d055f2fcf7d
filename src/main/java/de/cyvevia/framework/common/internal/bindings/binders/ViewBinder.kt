/*
 * Binds when the view attaches to a window and unbinds when it detaches.
 */
package de.cyvevia.framework.common.internal.bindings.binders

import android.view.View

/**
 * Handles disposing subscriptions on detach from window.
 */
class ViewBinder(view: View) : BaseUiBinder() {
    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                bind()
            }

            override fun onViewDetachedFromWindow(v: View?) {
                unbind()
            }
        })

        // A view that is already attached gets no attach callback, so bind now.
        if (view.isAttachedToWindow) {
            bind()
        }
    }
}
