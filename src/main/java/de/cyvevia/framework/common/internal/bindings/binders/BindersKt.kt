/*
 * Maps each owner object to its binder, holding both weakly.
 */
@file:JvmName("BindersKt")

package de.cyvevia.framework.common.internal.bindings.binders

import java.lang.ref.WeakReference
import java.util.WeakHashMap

val uiBinders = WeakHashMap<Any, WeakReference<out UiBinder>>()
