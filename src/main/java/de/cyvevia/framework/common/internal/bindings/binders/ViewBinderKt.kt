@file:JvmName("ViewBinderKt")

package de.cyvevia.framework.common.internal.bindings.binders

import android.view.View
import java.lang.ref.WeakReference

fun View.setBindings(bindRunnable: UiBinder.() -> Unit) {
    // If some other group of bound methods are set on this object, we need to remove them.
    val key = this

    (uiBinders[key]?.get() ?: run {
        // Map value is weak; the view's attach listener keeps this binder alive.
        ViewBinder(this).also {
            uiBinders[key] = WeakReference(it)
        }
    }).setBindRunnable(bindRunnable)
}
