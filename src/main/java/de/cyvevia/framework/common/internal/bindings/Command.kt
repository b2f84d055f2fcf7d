/*
 * A serialized publish relay that forwards each fired value to its current subscribers.
 */
package de.cyvevia.framework.common.internal.bindings

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class Command<T> {
    val relay: Relay<T> = PublishRelay.create<T>().toSerialized()

    fun fire(data: T) {
        relay.accept(data)
    }
}
