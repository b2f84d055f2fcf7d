/*
 * Opens the phone-authentication dialog when a failed status arrives. The status value itself is
 * never read, so null is accepted.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.auth.ui.EPISODE_INFO
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl

import io.reactivex.functions.Consumer

class PhoneAuthDialogConsumer(
    private val activity: AppCompatActivity,
    private val onConfigLinkClicked: (AuthPhoneInputControl.ConfigLinkModel) -> Unit,
) : Consumer<Status.Failed?> {
    override fun accept(t: Status.Failed?) {
        // avoid showing a second dialog if one is already present
        val isFragmentShowing =
            activity.supportFragmentManager.fragments.any { it is PhoneAuthDialogFragment }
        // The check goes by fragment type, not by tag. Because showNow commits synchronously, a
        // second call right after this one finds the fragment and skips.
        if (!isFragmentShowing) {
            PhoneAuthDialogFragment().apply {
                // The qualified this passes the consumer's callback into the dialog, rather than
                // assigning the dialog's own property to itself.
                onConfigLinkClicked = this@PhoneAuthDialogConsumer.onConfigLinkClicked
                // When no episode info is set, the dialog gets no arguments at all, not an empty
                // Bundle.
                AudioPlayerHelper.currentEpisodeInfo.value?.let { episodeInfo ->
                    arguments = Bundle().apply {
                        putParcelable(EPISODE_INFO, episodeInfo)
                    }
                }


            }.showNow(
                activity.supportFragmentManager,
                "PhoneAuthDialogFragment"
            )
        }
    }
}
