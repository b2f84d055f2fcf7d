/*
 * Drives a phone sign-in flow through four states held in `state`, moving between them on commands
 * from the phone-input and code-validation child controls. Every state change is written to the
 * SavedStateHandle as a pipe-separated string and read back on construction. Only the code-check
 * state carries data across recreation, while Finished and Verified are saved as an empty string
 * and so come back as PhoneNotSpecified. Entering the code-check state also pushes its request
 * into the validation control. All subscriptions go into the shared CompositeDisposable, so
 * disposing it stops every transition.
 */
package de.cyvevia.framework.auth.ui.controls

import androidx.lifecycle.SavedStateHandle

import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState.Finished
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState.OneTimePasswordNotVerified
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState.PhoneNotSpecified
import de.cyvevia.framework.auth.ui.controls.AuthMainControl.AuthMainControlState.Verified
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.logic.IConfigLogic

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class AuthMainControl(
        authManager: IAuthManager,
        configLogic: IConfigLogic,
        savedStateHandle: SavedStateHandle,
        private val compositeDisposable: CompositeDisposable
) {
    companion object {
        private const val CURRENT_STATE_KEY = "AuthMainControlStateKey"
    }

    val authPhoneInputControl: AuthPhoneInputControl = AuthPhoneInputControl(authManager, configLogic, compositeDisposable)
    val authOtpValidationControl: AuthOtpValidationControl =
            AuthOtpValidationControl(authManager, compositeDisposable)

    val state: State<AuthMainControlState> = State()

    init {
        // Restore the state from the saved state handle
        state.set(getCurrentState(savedStateHandle))

        // Each new state is first forwarded to the validation control if it carries a request,
        // then persisted, so the saved key always follows the latest state.
        subscribeAutoDispose(state.relay) { state ->
            if (state is OneTimePasswordNotVerified) {
                authOtpValidationControl.otpRequests.fire(state.otpRequest)
            }

            saveCurrentState(savedStateHandle, state)
        }

        subscribeAutoDispose(authPhoneInputControl.continueWithOtpRequestCommand.relay) { otpRequest ->
            state.set(OneTimePasswordNotVerified(otpRequest))
        }

        subscribeAutoDispose(authPhoneInputControl.cancelCommand.relay) {
            state.set(Finished)
        }

        subscribeAutoDispose(authOtpValidationControl.backCommand.relay) {
            state.set(PhoneNotSpecified)
        }

        subscribeAutoDispose(authOtpValidationControl.phoneVerifiedCommand.relay) {
            state.set(Verified)
        }
    }

    /**
     * Example: "OneTimePasswordNotVerified|p|r|t" splits into four parts, and parts 1 to 3 become
     * the phone number, request id and temp token. A missing or empty key, or any other prefix,
     * yields PhoneNotSpecified.
     */
    private fun getCurrentState(savedStateHandle: SavedStateHandle): AuthMainControlState {
        var result: AuthMainControlState = PhoneNotSpecified

        val key = savedStateHandle.get<String?>(CURRENT_STATE_KEY) ?: ""

        if (key.startsWith("OneTimePasswordNotVerified")) {
            val params = key.split("|")
            result = OneTimePasswordNotVerified(AuthManager.OneTimePasswordRequest(params[1], params[2], params[3]))
        }

        return result
    }

    /**
     * The string layout written here must match the one parsed in getCurrentState, field order
     * included.
     */
    private fun saveCurrentState(savedStateHandle: SavedStateHandle, state: AuthMainControlState) {
        val key = when (state) {
            PhoneNotSpecified -> "PhoneNotSpecified"
            is OneTimePasswordNotVerified -> {
                "OneTimePasswordNotVerified|" +
                        "${state.otpRequest.phoneNumber}|" +
                        "${state.otpRequest.requestId}|" +
                        "${state.otpRequest.tempToken}"
            }
            Finished -> ""
            Verified -> ""
        }

        savedStateHandle.set(CURRENT_STATE_KEY, key)
    }

    /**
     * Subscriptions are added to the shared disposable instead of being returned, so whoever owns
     * compositeDisposable decides how long they live.
     */
    private fun <T> subscribeAutoDispose(observable: Observable<T>, subscriber: (T) -> Unit) {
        val subscription = observable.subscribe {
            subscriber(it)
        }
        compositeDisposable.add(subscription)
    }

    /**
     * Only OneTimePasswordNotVerified carries data; the other three are singletons, which is why
     * the when in saveCurrentState can match them directly.
     */
    sealed class AuthMainControlState {
        object PhoneNotSpecified : AuthMainControlState()
        class OneTimePasswordNotVerified(val otpRequest: AuthManager.OneTimePasswordRequest) : AuthMainControlState()
        object Finished : AuthMainControlState()
        object Verified : AuthMainControlState()
    }
}
