/*
 * Reuses or creates the owner's lifecycle binder and caches it weakly, then installs the new bind
 * block in place of any previous one.
 */
@file:JvmName("LifecycleBinderKt")

package de.cyvevia.framework.common.internal.bindings.binders

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

fun LifecycleOwner.setBindings(bindRunnable: UiBinder.() -> Unit) {
    val key: Any = this

    val binder = uiBinders[key]?.get() ?: LifecycleBinder(lifecycle).also {
        uiBinders[key] = WeakReference(it)
    }

    binder.setBindRunnable(bindRunnable)
}
