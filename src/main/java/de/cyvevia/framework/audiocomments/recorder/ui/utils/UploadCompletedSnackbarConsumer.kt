/*
 * Queues a snackbar announcing a finished upload each time an uploaded status is emitted. The
 * status content is never read, so a null value still produces the snackbar.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar

import io.reactivex.functions.Consumer

class UploadCompletedSnackbarConsumer(
    private val activity: AppCompatActivity,
    private val rootViewId: Int,
) : Consumer<Status.Uploaded?> {
    override fun accept(t: Status.Uploaded?) {
        // When no view with rootViewId exists in the activity, the emission is silently ignored.
        activity.findViewById<ViewGroup>(rootViewId)?.let {
            with(AudioPlayerHelper) {
                AudioCommentNotificationSnackbar.make(
                    it,
                    R.string.upload_completed_snackbar_title,
                    R.string.upload_completed_snackbar_message
                )
            .queue() }
        }
    }
}
