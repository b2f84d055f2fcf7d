/*
 * Extension functions that tie streams to a UiBinder's lifetime. The two base bind overloads move
 * delivery onto the main-looper scheduler, subscribe the consumer and hand the subscription to
 * untilUnbind, so it ends when the binder unbinds. Every other overload reaches one of these two.
 * State and Command act as sources read from their relay, while Action is a target that the
 * observable feeds.
 */
package de.cyvevia.framework.common.internal.bindings.extensions

import android.os.Handler
import android.os.Looper

import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder

import io.reactivex.Observable
import io.reactivex.android.schedulers.FastPathHandlerScheduler
import io.reactivex.functions.Consumer

/**
 * One scheduler, backed by a Handler on the main Looper, shared by every bind call here.
 */
private val uiScheduler = FastPathHandlerScheduler(
        Handler(Looper.getMainLooper())
)

fun <T> UiBinder.bind(observable: Observable<T>, consumer: Consumer<in T>){

    observable
            .observeOn(uiScheduler)
            .subscribe(consumer)
            .untilUnbind()
}

fun <T> UiBinder.bind(observable: Observable<T>, consumer: (T) -> Unit){

    observable
            .observeOn(uiScheduler)
            .subscribe(consumer)
            .untilUnbind()
}

/**
 * Data flows the other way here: values from the observable are pushed into the action's relay,
 * not read from it.
 */
fun <T> UiBinder.bind(observable: Observable<T>, action: Action<T>){
    this.bind(observable, action.relay)
}

fun <T> UiBinder.bind(state: State<T>, consumer: Consumer<in T>){
    this.bind(state.relay, consumer)
}

fun <T> UiBinder.bind(state: State<T>, consumer: (T) -> Unit){
    this.bind(state.relay, consumer)
}

fun <T> UiBinder.bind(command: Command<T>, consumer: Consumer<in T>){
    this.bind(command.relay, consumer)
}

fun <T> UiBinder.bind(command: Command<T>, consumer: (T) -> Unit){
    this.bind(command.relay, consumer)
}
