package de.cyvevia.framework.common.internal.bindings

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.Relay

/**
 * Holds the latest value and replays it to every new subscriber. Created without a value, it
 * emits nothing until the first set.
 */
class State<T> private constructor(private val behaviorRelay: BehaviorRelay<T>) {

    constructor() : this(BehaviorRelay.create<T>())

    constructor(initialValue: T) : this(BehaviorRelay.createDefault<T>(initialValue))

    /**
     * Serialized so set may be called from several threads at once.
     */
    val relay: Relay<T> = behaviorRelay.toSerialized()

    val value: T
        get() = behaviorRelay.value!!

    val valueOrNull: T?
        get() = behaviorRelay.value

    fun set(value: T) {
        relay.accept(value)
    }
}
