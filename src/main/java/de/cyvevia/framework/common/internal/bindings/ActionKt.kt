/*
 * Lets a Unit action fire without passing an explicit argument.
 */
@file:JvmName("ActionKt")

package de.cyvevia.framework.common.internal.bindings

fun Action<Unit>.fire() = relay.accept(Unit)
