/*
 * Posts and cancels notifications through the system NotificationManager. Before posting on
 * Android 8 and later, notify makes sure a high-importance channel exists, taken from the
 * NotificationChannelInfo entry that matches the notification's channel id.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

internal object NotificationUtils {

    fun notify(context: Context, id: Int, notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannel(manager, notification)
        manager.notify(id, notification)
    }

    fun cancel(context: Context, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    private fun createNotificationChannel(notificationManager: NotificationManager, notification: Notification) {
        // Notification channels are only available on Android 8 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = notification.channelId
            // An id with no matching entry resolves to Default, so the channel ensured is
            // "default" even when the notification names another id.
            val channelInfo = NotificationChannelInfo.findById(channelId)
            // A channel is created only when it is missing, so repeated notify calls do not create
            // it again.
            if (notificationManager.getNotificationChannel(channelInfo.id) == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(channelInfo.id, channelInfo.channelName, NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }
    }

    enum class NotificationChannelInfo(val id: String, val channelName: String) {
        Default("default", "Default");

        companion object {
            fun findById(id: String): NotificationChannelInfo {
                // "default" returns Default, and so does any other string.
                return values().firstOrNull { it.id == id } ?: Default
            }
        }
    }
}
