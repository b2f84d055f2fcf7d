/*
 * Runs as a started service bound to the injected audio player module. onCreate subscribes to the
 * module's media model, keeping the latest one for the notification text, and to its playing
 * state, which rebuilds the notification on every change. Notification taps come back as start
 * intents, media-button intents go to the media session, and the others go to the helper with this
 * service as the action callback. Clearing the subscriptions, releasing the session and the Wi-Fi
 * lock happen together in onDestroy.
 */
package de.cyvevia.framework.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import de.cyvevia.framework.audioplayer.R
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.modules.AudioPlayerModule
import de.cyvevia.framework.modules.IAudioPlayerModule
import de.cyvevia.framework.modules.models.PlayingStates
import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import io.reactivex.disposables.CompositeDisposable

/**
 * Keeps the audio player playing in the background: a foreground notification with previous,
 * play/pause, next and dismiss, and a media session that takes the media keys.
 */
class PlayerBackgroundService : Service(), IPlayerServiceActionCallback {

    @MVPInject
    private lateinit var audioPlayer: IAudioPlayerModule

    private lateinit var mediaSession: MediaSessionCompat
    private val disposable = CompositeDisposable()
    private var mediaModel: IMediaModel? = null

    override fun onCreate() {
        super.onCreate()
        // Injection must run first, because the subscriptions below read audioPlayer.
        MVPInjector.inject(this, this)
        mediaSession = PlayerBackgroundServiceHelper.createMediaSession(this)
        mediaSession.isActive = true
        disposable.addAll(
            audioPlayer.mediaModel.subscribe { mediaModel = it },
            audioPlayer.playing.subscribe { updateNotification(it) }
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media keys routed as start intents are handed to the session; a null intent is ignored.
        if (intent?.action == Intent.ACTION_MEDIA_BUTTON) {
            MediaButtonReceiver.handleIntent(mediaSession, intent)
        } else if (intent != null) {
            PlayerBackgroundServiceHelper.determineAction(intent, this)
        }
        // The system does not restart this service by itself after killing it; playback resumes
        // only through a new start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = Binder()

    override fun onDestroy() {
        // Subscriptions are cleared before the session is released, since updateNotification reads
        // the session token.
        disposable.clear()
        mediaSession.release()
        PlayerBackgroundServiceHelper.releaseWifiLock()
        super.onDestroy()
    }

    /**
     * If the injected module isn't an AudioPlayerModule, the toggle does nothing.
     */
    override fun onPlayPause() {
        (audioPlayer as? AudioPlayerModule)?.togglePlayPause()
    }

    override fun previous(fromUser: Boolean) {
        audioPlayer.skip(false)
    }

    override fun next(fromUser: Boolean) {
        audioPlayer.skip(true)
    }

    /**
     * Empties the player, removes the notification (true) and stops the service; the
     * notification's delete intent and its close action lead here through the same
     * "player.dismiss" intent.
     */
    override fun onDismiss() {
        audioPlayer.cleanPlayerContent()
        stopForeground(true)
        stopSelf()
    }

    /**
     * In the foreground while playing; the notification stays (dismissable) while paused.
     */
    private fun updateNotification(state: PlayingStates) {
        // A stopped player removes the notification instead of showing one.
        if (state == PlayingStates.STOPED) {
            stopForeground(true)
            return
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on; creating the same channel again has no effect, so
        // each call may repeat it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.player_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // Buffering counts as playing, so the service stays in the foreground while the stream
        // loads.
        val playing = state == PlayingStates.PLAYING || state == PlayingStates.BUFFERING
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(if (playing) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(mediaModel?.mediaContent?.title)
            .setContentText(mediaModel?.mediaContent?.topLine)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDeleteIntent(action("player.dismiss"))
            .addAction(android.R.drawable.ic_media_previous, getString(R.string.player_previous), action("player.previous"))
            .addAction(
                if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                getString(R.string.player_play_pause),
                action("player.toggle")
            )
            .addAction(android.R.drawable.ic_media_next, getString(R.string.player_next), action("player.next"))
            .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.player_close), action("player.dismiss"))
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(mediaSession.sessionToken).setShowActionsInCompactView(0, 1, 2))
            .build()
        // Both branches use the same id, so a paused update replaces the foreground notification;
        // stopForeground(false) keeps it visible but lets the user swipe it away.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            stopForeground(false)
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Each action string gives its own request code and intent action, so the five intents stay
     * separate PendingIntents; FLAG_UPDATE_CURRENT refreshes an existing one.
     */
    private fun action(action: String): PendingIntent = PendingIntent.getService(
        this, action.hashCode(), Intent(this, PlayerBackgroundService::class.java).setAction(action),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        private const val CHANNEL_ID = "audioPlayer"
        // One id shared by startForeground and notify, so every update replaces the same
        // notification.
        private const val NOTIFICATION_ID = 4711
    }
}
