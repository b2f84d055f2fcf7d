/*
 * Shows a snackbar saying an audio comment has been processed each time a Unit is emitted. The
 * snackbar carries a right-arrow icon, and its action is MyCommentsClickListener, which opens the
 * user's comment list. It is queued rather than shown at once.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar

import io.reactivex.functions.Consumer

class AudioCommentProcessedSnackbarConsumer(
    private val activity: AppCompatActivity,
    private val rootViewId: Int,
) : Consumer<Unit> {
    override fun accept(t: Unit?) {
        // If the activity has no view with rootViewId, nothing is shown and no error is raised.
        activity.findViewById<ViewGroup>(rootViewId)?.let {
            // Inside this scope, the queue() call below resolves against AudioPlayerHelper.
            with(AudioPlayerHelper) {
                AudioCommentNotificationSnackbar.make(
                    it,
                    R.string.audio_comment_processed_snackbar_title,
                    R.string.audio_comment_processed_snackbar_message,
                    0,
                    R.drawable.ic_arrow_right
                ).apply {
                    setAction(MyCommentsClickListener)
                }
            .queue() }
        }
    }
}
