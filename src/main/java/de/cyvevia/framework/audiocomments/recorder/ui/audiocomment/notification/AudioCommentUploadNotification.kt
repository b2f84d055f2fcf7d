/*
 * Builds a notification on the default channel, with the play icon and an upload-failed title. It
 * then hands the notification to NotificationUtils with a fixed numeric id for posting.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.notification

import android.content.Context

import androidx.core.app.NotificationCompat

import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.audiocomments.recorder.ui.utils.NotificationUtils

object AudioCommentUploadNotification {

    fun displayFailureNotification(context: Context) {
        NotificationCompat.Builder(
            context,
            NotificationUtils.NotificationChannelInfo.Default.id
        )
            .setSmallIcon(R.drawable.ic_play)
            .setContentTitle(context.getString(R.string.upload_failed_notification_message))
            .build()
            .let {
                // The id is a literal constant, so every call passes the same value.
                NotificationUtils.notify(
                    context,
                    985364,
                    it
                )
            }
    }
}
