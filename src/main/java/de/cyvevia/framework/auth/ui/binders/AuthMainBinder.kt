/*
 * Controls the top-level auth screen. The phone-input and OTP-validation sub-views are handed to
 * their own binders, and the control's state decides which of the two is visible. The caller's
 * link callback is passed through to the phone-input binder.
 */
package de.cyvevia.framework.auth.ui.binders

import de.cyvevia.framework.audiocomments.databinding.ViewAuthMainBinding
import de.cyvevia.framework.auth.ui.controls.AuthMainControl
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.utils.setVisible

fun UiBinder.bind(
    control: AuthMainControl,
    view: ViewAuthMainBinding,
    onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
) {
    bind(control.authPhoneInputControl, view.phoneInputView, onConfigLinkClicked)
    bind(control.authOtpValidationControl, view.otpValidationView)
    // PhoneNotSpecified shows only the phone view, and any OneTimePasswordNotVerified state shows
    // only the OTP view. Any other state hides both.
    bind(control.state) { state ->
        view.phoneInputView.root.setVisible(state == AuthMainControl.AuthMainControlState.PhoneNotSpecified)
        view.otpValidationView.root.setVisible(state is AuthMainControl.AuthMainControlState.OneTimePasswordNotVerified)
    }
}
