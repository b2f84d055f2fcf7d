/*
 * Derives the my-comments screen state from the auth manager. The token stream sets a login state
 * and sends a tracking call. User-deletion events are forwarded as a one-shot command. The login
 * and list controls are built here with the ViewModel's compositeDisposable, so all of their
 * subscriptions end when that disposable is cleared.
 */
package de.cyvevia.framework.audiocomments.mycomments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import com.gojuno.koptional.Some
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.mycomments.list.MyCommentsListControl
import de.cyvevia.framework.audiocomments.mycomments.login.MyLoginControl
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackFeedCall
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.modules.ITrackingModule
import io.reactivex.rxkotlin.addTo

internal class MyCommentsViewModel(
    authManager: IAuthManager,
    audioCommentsModule: IAudioCommentsModule,
    trackingModule: ITrackingModule,
    configLogic: IConfigLogic,
    seriesId: String
) : ViewModel() {

    /**
     * Stays Unknown until userTokens first emits. After that, a Some token maps to Authorized and
     * any other value maps to Unauthorized.
     */
    val isLoggedIn = State<LoginState>(LoginState.Unknown)
    val myLoginControl = MyLoginControl(compositeDisposable, configLogic)
    /**
     * The list control subscribes to userTokens on its own and loads comments only for present
     * tokens.
     */
    val myCommentsListControl = MyCommentsListControl(audioCommentsModule, trackingModule, authManager, seriesId, compositeDisposable)

    val showUserDeletedToastCommand = Command<Unit>()

    init {
        authManager.userTokens()
            .subscribe {
                isLoggedIn.set(
                    when (it) {
                        is Some -> LoginState.Authorized
                        else -> LoginState.Unauthorized
                    }
                )
                // Reads isLoggedIn after the set above, so the label follows the new value; a Some
                // token gives "meinekommentare.verified". This runs on every emission, repeats
                // included.
                trackFeedCall(trackingModule, "meinekommentare.${if (isLoggedIn.value == LoginState.Authorized) "verified" else "unverified"}", "Meine Kommentare")
            }
            .addTo(compositeDisposable)

        // Each event value is passed on to showUserDeletedToastCommand unchanged.
        authManager.userDeletedEvents
            .subscribe { showUserDeletedToastCommand.fire(it) }
            .addTo(compositeDisposable)
    }
}
