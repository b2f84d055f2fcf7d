/*
 * Forwards player fragment events into the shared state and relays of AudioPlayerHelper. Idle
 * events feed nextRelay. Ready and finished events set shouldContinue to true and false. Playing
 * state and content model are pushed into their relays. For audio-comment content it also shows or
 * hides the skip buttons along with the mini player and refreshes them.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity

import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.audiocomments.R
import de.cyvevia.framework.common.internal.utils.setVisible
import de.cyvevia.framework.models.media.MediaScheme

import io.reactivex.disposables.CompositeDisposable

class PlayerEventsListener(
        private val playerDisposable: CompositeDisposable,
        @param:IdRes private val rootViewId: Int,
        private val onConfigLinkClicked: ((AuthPhoneInputControl.ConfigLinkModel) -> Unit),
        private val activity: AppCompatActivity
) : CommentsPlayerEventsEmitterFragment.EventsListener {
    override fun onMiniPlayerStateChanged(hidden: Boolean) {
        // Toggle the skip buttons with the mini player state for audio comments.
        if (AudioPlayerHelper.contentModel.value?.contentMode == MediaScheme.CONTENT_MODE_AUDIO_COMMENT) {
            // findViewById returns null when the layout lacks a button, and the safe call then
            // skips it.
            activity.findViewById<View>(R.id.nextButton)?.setVisible(!hidden)
            activity.findViewById<View>(R.id.previousButton)?.setVisible(!hidden)
            AudioPlayerHelper.updateSkipButtons(activity)
        }
    }

    /**
     * Sends one Unit for each idle event; whether the next track actually starts depends on
     * shouldContinue.
     */
    override fun onPlayerIdle() {
        // Signal that the next playlist item may be started.
        AudioPlayerHelper.nextRelay.accept(Unit)
    }

    override fun onPlayerReady() {
        // Set to true here and to false in onPlayerFinished; NextTrackPlayer checks it before
        // advancing.
        AudioPlayerHelper.shouldContinue = true
    }

    override fun onPlayerFinished() {
        AudioPlayerHelper.shouldContinue = false
    }

    override fun onPlayingStateChanged(playing: Boolean) {
        AudioPlayerHelper.playingState.accept(playing)
    }

    override fun onContentModelChanged(contentModel: MediaScheme) {
        AudioPlayerHelper.contentModel.accept(contentModel)
        // Runs after the relay is updated, so the skip buttons are refreshed with the new content
        // model already in the relay.
        AudioPlayerHelper.updateSkipButtons(activity)
    }
}
