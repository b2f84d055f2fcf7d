/*
 * Drives the phone-number step of sign-in: it holds the phone text field, the age and terms
 * checkboxes, a loading flag and send/cancel actions, and turns a valid send into a
 * one-time-password request. A send flows through input checks, then
 * `authManager.requestOneTimePassword` on the io scheduler; failures fire `errorCommand` and
 * success data goes out through `continueWithOtpRequestCommand`. At construction it also reads the
 * config once to publish terms and privacy links in `configLinks`. Every subscription is added to
 * the given `CompositeDisposable`, so disposing it stops all of them.
 */
package de.cyvevia.framework.auth.ui.controls

import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.controls.check.CheckControl
import de.cyvevia.framework.common.internal.controls.textinput.TextInputControl
import de.cyvevia.framework.enums.MenuTarget
import de.cyvevia.framework.logic.IConfigLogic
import de.cyvevia.framework.models.IConfig
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.ofType
import io.reactivex.schedulers.Schedulers

class AuthPhoneInputControl(
    authManager: IAuthManager,
    configLogic: IConfigLogic,
    compositeDisposable: CompositeDisposable
) {

    val phoneInput = TextInputControl("")
    val ageConfirmed = CheckControl(false)
    val termsAccepted = CheckControl(false)

    /**
     * True only while an OTP request is subscribed; it is reset after the request succeeds or
     * fails.
     */
    val isLoading = State(false)
    val configLinks = State<ConfigLinks>()
    val sendAction = Action<Unit>()
    val cancelAction = Action<Unit>()

    /**
     * Wird gefeuert wenn der Vorgang erfolgreich abgeschlossen wurde. Das bedeutet, das die OTP wurde an das als letgte
     * Eingabe angegebenen Telelfonnummer angefordert.
     */
    val continueWithOtpRequestCommand =
        Command<AuthManager.OneTimePasswordRequest>()
    val cancelCommand = Command<Unit>()
    val errorCommand = Command<PhoneInputError>()

    init {
        cancelAction.relay
            .subscribe(cancelCommand.relay)
            .addTo(compositeDisposable)

        // A press is dropped without feedback when the text is blank or either checkbox is not
        // exactly true (unset counts as false), e.g. "  " with both boxes checked sends nothing.
        sendAction.relay
            .map { phoneInput.text.value }
            .filter { it.isNotBlank() }
            .filter { termsAccepted.checked.valueOrNull == true }
            .filter { ageConfirmed.checked.valueOrNull == true }
            .map { it.toString() }
            .flatMapSingle { authManager.requestOneTimePassword(it)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { isLoading.set(true) }
                .doAfterTerminate { isLoading.set(false) }
            }
            .doOnNext {
                // Server and network failures arrive as normal results, not stream errors, so they
                // fire here and are then removed by the `ofType` filter below.
                if (it is IAuthManager.RequestResult.ServerError) {
                    errorCommand.fire(PhoneInputError.ServerError(it.code, it.message))
                } else if (it is IAuthManager.RequestResult.NetworkError) {
                    errorCommand.fire(PhoneInputError.NetworkError)
                }
            }
            .doOnError {
                // A thrown error fires `UnknownError`, and `retry()` below resubscribes the chain
                // so later presses are still handled.
                errorCommand.fire(PhoneInputError.UnknownError)
            }
            .ofType<IAuthManager.RequestResult.Success<AuthManager.OneTimePasswordRequest>>()
            .map { it.data }
            .retry()
            .subscribe(continueWithOtpRequestCommand.relay)
            .addTo(compositeDisposable)

        // Config is read on the io scheduler, so configLinks is set from that thread; a failed read
        // leaves configLinks unset, as a missing config does.
        Maybe.fromCallable<IConfig> { configLogic.getConfig(false) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Takes the first dynamic menu entry whose target string equals the enum's value;
                // with no match the link stays null.
                val termsEntryLink =
                    it.dynamicMenuEntries.firstOrNull {
                        it.target == MenuTarget.TERMS_AND_NETIQUETTE.value
                    }?.let {
                        ConfigLinkModel(it.url, MenuTarget.TERMS_AND_NETIQUETTE, it.title)
                    }

                val privacyEntryLink =
                    it.dynamicMenuEntries.firstOrNull {
                        it.target == MenuTarget.PRIVACY.value
                    }?.let {
                        ConfigLinkModel(it.url, MenuTarget.PRIVACY, it.title)
                    }

                // Either link may be null, so consumers must handle a missing terms or privacy
                // entry.
                configLinks.set(ConfigLinks(termsEntryLink, privacyEntryLink))
            }, {})
            .addTo(compositeDisposable)
    }

    data class ConfigLinkModel(
        val link: String,
        val target: MenuTarget,
        val title: String
    )

    data class ConfigLinks(
        val termsLink: ConfigLinkModel?,
        val privacyLink: ConfigLinkModel?
    )

    sealed class PhoneInputError {
        /**
         * `type` takes the result's `code`, as mapped in the send pipeline.
         */
        class ServerError(val type: IAuthManager.ServerErrorType, val message: CharSequence) : PhoneInputError()
        object NetworkError : PhoneInputError()
        object UnknownError : PhoneInputError()
    }
}
