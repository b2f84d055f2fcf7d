/*
 * Wraps a serialized publish relay so callers can push values to current subscribers.
 */
package de.cyvevia.framework.common.internal.bindings

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class Action<T> {
    val relay: Relay<T> = PublishRelay.create<T>().toSerialized()

    fun fire(data: T) {
        relay.accept(data)
    }
}
