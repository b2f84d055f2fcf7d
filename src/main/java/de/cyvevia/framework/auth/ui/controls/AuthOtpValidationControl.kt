/*
 * Checks an SMS code the user typed against the latest one-time-password request and reports the
 * outcome through commands. A validate action reads the text input, drops blank text, pairs it
 * with the most recent request from otpRequests and calls validatePhone, setting isLoading while
 * the call runs. Failures go to errorCommand and successes fire phoneVerifiedCommand. A back
 * action is forwarded to backCommand and briefly disables the back button.
 */
package de.cyvevia.framework.auth.ui.controls

import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.fire
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.controls.textinput.TextInputControl

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom

import java.util.concurrent.TimeUnit

class AuthOtpValidationControl(authManager: IAuthManager, compositeDisposable: CompositeDisposable) {

    val smsCodeInput = TextInputControl("")
    val backButtonEnabled: State<Boolean> = State(true)
    val isLoading: State<Boolean> = State(false)
    val otpRequests = Action<AuthManager.OneTimePasswordRequest>()
    val validateAction = Action<Unit>()
    val backAction = Action<Unit>()
    val phoneVerifiedCommand = Command<Unit>()
    val backCommand = Command<Unit>()
    val errorCommand = Command<ValidationError>()

    init {
        val smsCodeInputObservable = validateAction.relay
                .map { smsCodeInput.text.value }
                .filter { text -> text.isNotBlank() }
                .map { otpText -> otpText.toString() }

        // replay(1) keeps the latest request for pairing; withLatestFrom drops any validate press
        // that arrives before a request has been fired.
        val otpRequestsObservable = otpRequests.relay.replay(1).autoConnect()

        val phoneValidatedObservable = smsCodeInputObservable
                .withLatestFrom(otpRequestsObservable)
                .switchMapSingle { pair ->
                    val otp = pair.first
                    val request = pair.second

                    authManager.validatePhone(request, otp)
                            .doOnSubscribe {
                                isLoading.set(true)
                            }
                            .doAfterTerminate {
                                isLoading.set(false)
                            }
                }
                .doOnNext { otpResult ->
                    when (otpResult) {
                        is IAuthManager.RequestResult.ServerError -> {
                            errorCommand.fire(ValidationError.ServerError(otpResult.code, otpResult.message))
                        }
                        is IAuthManager.RequestResult.NetworkError -> {
                            errorCommand.fire(ValidationError.NetworkError)
                        }
                        is IAuthManager.RequestResult.Success -> {}
                    }
                }
                .doOnError {
                    // An error in the stream is reported as UnknownError, then retry resubscribes.
                    // Later validate presses therefore still reach validatePhone, and the replayed
                    // request is still available to pair with.
                    errorCommand.fire(ValidationError.UnknownError)
                }
                .retry()
                .ofType(IAuthManager.RequestResult.Success::class.java)

        compositeDisposable.add(phoneValidatedObservable.subscribe {
            phoneVerifiedCommand.fire()
        })

        compositeDisposable.add(backAction.relay.subscribe(backCommand.relay))
        // Each back press emits false at once and true three seconds later. switchMap restarts the
        // timer on repeated presses, so the button re-enables three seconds after the last press.
        compositeDisposable.add(backAction.relay
                .switchMap { _ ->
                    Observable.merge(
                            Observable.just(false),
                            Observable.timer(3, TimeUnit.SECONDS)
                                    .map { _ -> true }
                    )
                }
                .subscribe(backButtonEnabled.relay))
    }

    /**
     * ServerError carries the type and message taken from the server result; the other two cases
     * hold no data.
     */
    sealed class ValidationError {
        class ServerError(val type: IAuthManager.ServerErrorType, val message: CharSequence) : ValidationError()
        object NetworkError : ValidationError()
        object UnknownError : ValidationError()
    }
}
