/*
 * Queues a snackbar telling the user an upload failed whenever a failed status is emitted. The
 * error inside the status is not inspected, so the same message appears for every failure kind,
 * and for null.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar

import io.reactivex.functions.Consumer

class UploadFailedSnackbarConsumer(
    private val activity: AppCompatActivity,
    private val rootViewId: Int,
) : Consumer<Status.Failed?> {
    override fun accept(t: Status.Failed?) {
        // If the root view lookup returns null, no snackbar is created or queued.
        activity.findViewById<ViewGroup>(rootViewId)?.let {
            with(AudioPlayerHelper) {
                AudioCommentNotificationSnackbar.make(
                    it,
                    R.string.upload_failed_snackbar_title,
                    R.string.upload_failed_snackbar_message
                )
            .queue() }
        }
    }
}
