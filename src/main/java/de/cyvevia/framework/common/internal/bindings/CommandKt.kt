/*
 * Lets a Unit command fire without passing an explicit argument.
 */
@file:JvmName("CommandKt")

package de.cyvevia.framework.common.internal.bindings

fun Command<Unit>.fire() = relay.accept(Unit)
