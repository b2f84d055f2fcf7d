package de.cyvevia.framework.common.internal.bindings.binders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Works exactly like ViewBinder, but uses a lifecycle instead of its view's attach state.
 * The lifecycle's states are used to trigger bind and unbind.
 */
class LifecycleBinder(lifecycle: Lifecycle) : BaseUiBinder() {
    init {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                bind()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                unbind()
            }
        })

        // If already started, bind now; a further bind from the observer is a no-op until stopped.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            bind()
        }
    }
}
