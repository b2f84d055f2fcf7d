/*
 * Connects the phone-number entry control to its view. It binds the number field and the age and
 * terms checkboxes, and routes send and close clicks into the control. It works out when sending
 * is allowed and shows errors as snackbars. It also rebuilds the terms checkbox label with
 * clickable links, which call back into onConfigLinkClicked with the matching link model.
 */
package de.cyvevia.framework.auth.ui.binders

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewAuthPhoneInputBinding
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.controls.check.bind
import de.cyvevia.framework.common.internal.controls.textinput.bind
import io.reactivex.rxkotlin.Observables

fun UiBinder.bind(
    control: AuthPhoneInputControl,
    view: ViewAuthPhoneInputBinding,
    onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
) {
    val context = view.root.context

    bind(control.phoneInput, view.phoneInput)

    bind(control.ageConfirmed, view.ageConfirmationCheck)
    bind(control.termsAccepted, view.termsAndConditionsCheck)

    bind(view.sendBtn.clicks(), control.sendAction)
    bind(view.closeBtn.clicks(), control.cancelAction)

    // Send is enabled only when the number is not blank, both boxes are checked and nothing is
    // loading. For example, a number of "  " fails isNotBlank, so the button stays disabled.
    // combineLatest emits nothing until every source has emitted once.
    bind(
        Observables.combineLatest(
            control.phoneInput.text.relay.map { it.isNotBlank() },
            control.ageConfirmed.checked.relay,
            control.termsAccepted.checked.relay,
            control.isLoading.relay
        ) { hasPhoneNumber, ageConfirmed, termsAccepted, isLoading ->
            hasPhoneNumber && ageConfirmed && termsAccepted && !isLoading
        }
    ) { view.sendBtn.isEnabled = it }

    // Unlike the OTP binder, server errors show the server's own message followed by the error
    // type, such as "message (code X)".
    bind(control.errorCommand) { error ->
        val text = when (error) {
            is AuthPhoneInputControl.PhoneInputError.UnknownError -> context.getString(R.string.error_unknown_title)
            is AuthPhoneInputControl.PhoneInputError.NetworkError -> context.getString(R.string.error_network)
            is AuthPhoneInputControl.PhoneInputError.ServerError -> "${error.message} (code ${error.type})"
        }

        val snackbar = AudioCommentNotificationSnackbar.make(view.root, text)
        snackbar.show()
    }

    // The label is rebuilt from the base string on every emission, so older spans are dropped. A
    // null link leaves its phrase as plain text.
    bind(control.configLinks) { configLinks ->
        val text = SpannableStringBuilder(context.getString(R.string.auth_phone_privacy_checkbox))
        configLinks.termsLink?.let { configLink ->
            val termsSelection = context.getString(R.string.auth_phone_privacy_terms_of_use_link)
            text.linkifyText(termsSelection, configLink, onConfigLinkClicked)
        }
        configLinks.privacyLink?.let { configLink ->
            val policySelection = context.getString(R.string.auth_phone_privacy_policy_link)
            text.linkifyText(policySelection, configLink, onConfigLinkClicked)
        }
        view.termsAndConditionsCheck.text = text
    }
    // Without LinkMovementMethod, the ClickableSpans on the checkbox text would not receive taps.
    view.termsAndConditionsCheck.movementMethod = LinkMovementMethod.getInstance()
}

private fun SpannableStringBuilder.linkifyText(
    text: String,
    configLink: AuthPhoneInputControl.ConfigLinkModel,
    onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit
) {
    // Only the first occurrence of the phrase is linked. If the translated label does not contain
    // the phrase, indexOf returns -1 and no span is added.
    val start = indexOf(text)
    if (start > -1) {
        // The span covers exactly the phrase. Because it is EXCLUSIVE_EXCLUSIVE, text inserted at
        // either edge stays outside the link.
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onConfigLinkClicked(configLink)
            }
        }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
