/*
 * Plays one clip at a time through a single MediaPlayer, driven by two action relays. A play
 * action records the clip's id and uri, stops and resets the player, then prepares and starts the
 * new source synchronously. A stop action halts and resets the player. state follows the player
 * and falls back to Stopped when a clip completes. Both pipelines use retry, so an exception for
 * one payload resubscribes to the relay instead of ending the stream. The player is released when
 * the play subscription is disposed through the shared compositeDisposable.
 */
package de.cyvevia.framework.audiocomments.mycomments.list

import android.media.MediaPlayer
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.State
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class MyCommentAudioPlayerControl(
    compositeDisposable: CompositeDisposable
) {

    val state = State(PlaybackState.Stopped)
    /**
     * Set before the player is touched, so it names the requested clip even if starting that clip
     * throws.
     */
    val currentAudioId = State<String>()
    val currentAudioUri = State<String>()
    val playAudioAction = Action<PlayAudioActionPayload>()
    val stopPlaybackAction = Action<Unit>()

    private val mediaPlayer = MediaPlayer().apply {
        // Natural end of a clip is the only path to Stopped that does not come from an action.
        setOnCompletionListener { state.set(PlaybackState.Stopped) }
    }

    init {
        playAudioAction
            .relay
            .doOnNext {
                currentAudioId.set(it.audioId)
                currentAudioUri.set(it.audioUri)
            }
            .doOnNext {
                // A failure while stopping the previous clip is only printed, so the new source is
                // still tried; reset() runs either way and leaves the idle or error state behind.
                try {
                    mediaPlayer.stop()
                    state.set(PlaybackState.Stopped)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    mediaPlayer.reset()
                }
                mediaPlayer.setDataSource(it.audioUri)
                // Blocks until the source is ready. If it throws, start and the Playing update are
                // skipped and retry() resubscribes, so state keeps the Stopped value set above.
                mediaPlayer.prepare()
                mediaPlayer.start()
                state.set(PlaybackState.Playing)
            }
            .retry()
            .doOnDispose { mediaPlayer.release() }
            .subscribe()
            .addTo(compositeDisposable)

        // If stop() throws here, the reset and the state update below are skipped. retry() then
        // resubscribes, so later stop actions still run.
        stopPlaybackAction.relay
            .doOnNext {
                mediaPlayer.stop()
                mediaPlayer.reset()
                state.set(PlaybackState.Stopped)
            }
            .retry()
            .subscribe()
            .addTo(compositeDisposable)
    }

    /**
     * No paused state exists, because a new play action always restarts from a reset player.
     */
    enum class PlaybackState {
        Playing, Stopped
    }

    class PlayAudioActionPayload(val audioId: String, val audioUri: String)
}
