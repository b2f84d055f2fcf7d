/*
 * Connects a screen navigator to the navigation module's URI navigators for as long as a lifecycle
 * lives, and unregisters it when that lifecycle is destroyed.
 */
package de.cyvevia.framework.navigation

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import de.cyvevia.framework.modules.INavigationModule

/**
 * Lets the navigation module hand URIs to [navigator] until [lifecycleOwner] is destroyed.
 */
fun INavigationModule.registerScreenNavigator(navigator: IScreenNavigator, lifecycleOwner: LifecycleOwner) {
    // Kept in a local so that the exact instance added here is the one handed to
    // removeUriNavigator on destroy.
    val uriNavigator: (Uri) -> Boolean = { navigator.navigateTo(it) }
    addUriNavigator(uriNavigator)
    lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Only ON_DESTROY ends the registration; other lifecycle events leave it in place.
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                removeUriNavigator(uriNavigator)
            }
        }
    })
}
