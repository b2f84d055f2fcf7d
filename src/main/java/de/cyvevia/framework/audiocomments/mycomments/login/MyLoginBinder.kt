/*
 * Wires a login view to MyLoginControl: login button clicks go into the control's loginAction, and
 * the control's goToLoginCommand opens the phone-auth dialog. The footer is first built from the
 * HTML footer string with its first underlined part clickable, then rebuilt on each configLinks
 * emission with the terms-of-use link text made clickable instead. Taps on either link, and on
 * config links inside the dialog, reach the caller's onConfigLinkClicked.
 */
package de.cyvevia.framework.audiocomments.mycomments.login

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.jakewharton.rxbinding3.view.clicks
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.databinding.ViewMyLoginBinding
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl.ConfigLinkModel
import de.cyvevia.framework.common.internal.bindings.binders.UiBinder
import de.cyvevia.framework.common.internal.bindings.extensions.bind
import de.cyvevia.framework.common.internal.utils.getActivityFromContext

fun UiBinder.bindMyLogin(
    control: MyLoginControl,
    binding: ViewMyLoginBinding,
    onConfigLinkClicked: (ConfigLinkModel) -> Unit
) {
    val context = binding.root.context

    bind(
        binding.loginBtn.clicks(),
        control.loginAction
    )

    binding.accountHintTV.text = HtmlCompat.fromHtml(
        context.getString(
            R.string.my_comments_login_message
        ),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

    binding.loginFooterTxt.let {
        // Reads configLinks without waiting: until the control's config load has set a value,
        // termsLink is null and tapping the clickable part does nothing.
        it.text = makeFooterText(context, control.configLinks.valueOrNull?.termsLink, onConfigLinkClicked)
        // A ClickableSpan only receives taps when the TextView uses a LinkMovementMethod.
        it.movementMethod = LinkMovementMethod.getInstance()
    }

    bind(control.goToLoginCommand) {
        // When no activity is found from the context, the null-safe chain skips showing the
        // dialog.
        context.getActivityFromContext()?.supportFragmentManager?.let {
            PhoneAuthDialogFragment().apply {
                // Hands the caller's callback to the dialog, so links tapped there reach the same
                // handler.
                this.onConfigLinkClicked = onConfigLinkClicked
            }.show(it, "PhoneAuthDialogFragment")
        }
    }

    // Each emission replaces the footer set above; the resource string is used as is, not
    // HTML-parsed, and a null termsLink leaves the footer without any link.
    bind(control.configLinks) { configLinks ->
        val baseLine = context.getString(R.string.my_comments_login_footer)
        val spannableSentence = SpannableStringBuilder(baseLine)

        configLinks.termsLink?.let { termsLink ->
            linkifyText(
                spannableSentence,
                context.getString(R.string.auth_phone_privacy_terms_of_use_link),
                termsLink,
                onConfigLinkClicked
            )
        }
        binding.loginFooterTxt.text = spannableSentence
    }
    binding.loginFooterTxt.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Builds the login footer text and makes its first underlined part clickable.
 * @param onNavigateToTermsOfUseClick the callback that is called with [configLink] when that part is clicked.
 */
fun makeFooterText(
    ctx: Context,
    configLink: ConfigLinkModel?,
    onNavigateToTermsOfUseClick: ((ConfigLinkModel) -> Unit)?
): CharSequence {
    val text = SpannableString.valueOf(
        HtmlCompat.fromHtml(
            ctx.getString(R.string.my_comments_login_footer),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    )
    val underlineSpans = text.getSpans(0, text.length, UnderlineSpan::class.java)
    // Only the first underline becomes clickable; with no underline the text is returned without a
    // link, and a null configLink makes the tap a no-op.
    underlineSpans.firstOrNull()?.let {
        val start = text.getSpanStart(it)
        val end = text.getSpanEnd(it)
        text.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    configLink?.let { link ->
                        onNavigateToTermsOfUseClick?.invoke(link)
                    }
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return text
}

private fun linkifyText(
    spannableLine: SpannableStringBuilder,
    word: String,
    configLink: ConfigLinkModel,
    onNavigateToTermsOfUseClick: (ConfigLinkModel) -> Unit
) {
    // Only the first occurrence is linked, e.g. "Terms" in "Read the Terms" starts at 9, so the
    // span covers 9 until 14; a missing word gives -1 and adds nothing.
    val startIndex = spannableLine.indexOf(word)
    if (startIndex > -1) {
        spannableLine.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onNavigateToTermsOfUseClick(configLink)
                }
            },
            startIndex,
            startIndex + word.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
