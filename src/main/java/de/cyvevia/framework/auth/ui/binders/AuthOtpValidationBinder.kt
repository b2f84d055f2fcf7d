/*
 * Connects the OTP validation control to its view. The SMS code field is bound two-way, and the
 * validate and back buttons push their clicks into the control's actions. Errors from the control
 * become localized snackbar messages, and the loading flag locks the whole form while a request
 * runs.
 */
package de.cyvevia.framework.auth.ui.binders

import com.jakewharton.rxbinding3.view.clicks
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAuthOtpValidationBinding
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.auth.ui.controls.AuthOtpValidationControl
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.textinput.bind
import de.cyvevia.framework.common.internal.utils.forEachDirectChild

fun UiBinder.bind(control: AuthOtpValidationControl, view: ViewAuthOtpValidationBinding) {
    val context = view.root.context
    bind(control.smsCodeInput, view.smsCodeInput)
    bind(view.validateBtn.clicks(), control.validateAction)
    bind(view.backBtn.clicks(), control.backAction)
    // The back button's enabled state comes from the control, but the loading binding below also
    // writes isEnabled on the root's direct children.
    bind(control.backButtonEnabled) { view.backBtn.isEnabled = it }

    // Each error arrives once as a command and is turned into a string. Network and unknown errors
    // use shared strings, while server errors pick a string by their type, so the user never sees
    // the raw server message here.
    bind(control.errorCommand) { error ->
        val text = when (error) {
            is AuthOtpValidationControl.ValidationError.UnknownError -> context.getString(R.string.error_unknown_title)
            is AuthOtpValidationControl.ValidationError.NetworkError -> context.getString(R.string.error_network)
            is AuthOtpValidationControl.ValidationError.ServerError -> when (error.type) {
                IAuthManager.ServerErrorType.InvalidOtp -> context.getString(R.string.auth_otp_wrong_code_error)
                IAuthManager.ServerErrorType.Unauthorized -> context.getString(R.string.auth_otp_unauthorized_error)
                IAuthManager.ServerErrorType.Unknown -> context.getString(R.string.auth_otp_invalid_response_error)
            }
        }

        val snackbar = AudioCommentNotificationSnackbar.make(view.root, text)
        snackbar.show()
    }

    // While loading is true, each direct child of the root is disabled. When loading turns false,
    // all of them are enabled again.
    bind(control.isLoading) { isLoading ->
        view.root.forEachDirectChild {
            it.isEnabled = !isLoading
        }
    }
}
