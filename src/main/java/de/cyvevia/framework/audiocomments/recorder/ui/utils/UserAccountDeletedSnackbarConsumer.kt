/*
 * Queues a snackbar informing the user that their account was deleted, once per emitted Unit.
 * Unlike the processed-comment consumer, this one takes a non-null Unit.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar

import io.reactivex.functions.Consumer

class UserAccountDeletedSnackbarConsumer(
    private val activity: AppCompatActivity,
    private val rootViewId: Int,
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // A missing root view means the notice is skipped without error.
        activity.findViewById<ViewGroup>(rootViewId)?.let {
            with(AudioPlayerHelper) {
                AudioCommentNotificationSnackbar.make(
                    it,
                    R.string.user_account_deleted_title,
                    R.string.user_account_deleted_info
                )
            .queue() }
        }
    }
}
