/*
 * Previews a recorded audio comment before it is kept. Each comment pushed to audioCommentToPlay
 * replaces the MediaPlayer, which is prepared synchronously and started at once, while the
 * comment's note and timestamp fill the title and timestamp states. Entering Playing starts a 200
 * ms main-thread ticker that refreshes playbackTime, and toggle, seek, fast-forward and rewind act
 * on whichever player exists. Save releases the player and stores a copy with the edited title on
 * the io scheduler, reporting Saving, Saved or Error, while cancel releases it and reports
 * Canceled. Every subscription and a final release join the given CompositeDisposable.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview

import android.media.MediaPlayer

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.controls.textinput.TextInputControl

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Plays the recorded comment back with a MediaPlayer, lets the user give it a title, then saves
 * (send) or drops (close) it. The player lives on the main thread.
 */
class AudioCommentPreviewControl(
    private val audioCommentsModule: IAudioCommentsModule,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Error carries the exception from building the player or from saving.
     */
    sealed class AudioCommentPreviewControlState {
        object Paused : AudioCommentPreviewControlState()
        object Playing : AudioCommentPreviewControlState()
        object Saving : AudioCommentPreviewControlState()
        object Saved : AudioCommentPreviewControlState()
        object Canceled : AudioCommentPreviewControlState()
        data class Error(val throwable: Throwable) : AudioCommentPreviewControlState()
    }

    /**
     * Whole seconds, truncated from milliseconds; e.g. 12,750 ms of 61,999 ms gives (12, 61).
     */
    data class PlaybackTime(val currentSeconds: Int, val totalSeconds: Int)

    /**
     * Created without a value, so observers and the ticker get nothing until the first comment
     * plays or fails.
     */
    val state = State<AudioCommentPreviewControlState>()
    val audioCommentToPlay = Action<LocalAudioCommentEntity>()
    val audioTitle = TextInputControl("")
    /**
     * Stays (0, 0) until a player has been prepared.
     */
    val playbackTime = State(PlaybackTime(0, 0))
    /**
     * In seconds, as the comment stores it.
     */
    val recordingTimestamp = State<Long>()

    /**
     * Absolute position in seconds; seekTo multiplies by 1000, so 7 seeks to 7,000 ms.
     */
    val seekToSecondsAction = Action<Int>()
    val togglePlaybackAction = Action<Unit>()
    val fastForwardAction = Action<Unit>()
    val rewindAction = Action<Unit>()
    val saveAction = Action<Unit>()
    val cancelAction = Action<Unit>()

    /**
     * Null before the first comment, when building a player threw, and after save, cancel or
     * disposal; every use goes through a null check.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The comment last received; save uses it and does nothing while it is null.
     */
    private var audioComment: LocalAudioCommentEntity? = null

    init {
        audioCommentToPlay.relay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { comment ->
                audioComment = comment
                recordingTimestamp.set(comment.timestamp)
                audioTitle.text.set(comment.note ?: "")
                // The previous player is released before a new one is built, so only one holds the
                // audio at a time.
                releasePlayer()
                try {
                    mediaPlayer = MediaPlayer().apply {
                        setDataSource(comment.uri)
                        setOnCompletionListener {
                            // Rewinding on completion means the next toggle plays from the start.
                            it.seekTo(0)
                            state.set(AudioCommentPreviewControlState.Paused)
                            updatePlaybackTime()
                        }
                        // A seek ends later; the time shown follows when it has.
                        setOnSeekCompleteListener { updatePlaybackTime() }
                        // prepare blocks until the source is ready, so the duration read right
                        // after is valid.
                        prepare()
                    }
                    updatePlaybackTime()
                    play()
                } catch (e: Exception) {
                    // The assignment never happens when setDataSource or prepare throws, so
                    // mediaPlayer stays null and the failure shows only as Error.
                    state.set(AudioCommentPreviewControlState.Error(e))
                }
            }
            .addTo(compositeDisposable)

        // The position is read five times a second while playing.
        state.relay
            .switchMap {
                // switchMap drops the previous ticker on every state change, so leaving Playing
                // stops the updates and re-entering starts a fresh interval.
                if (it == AudioCommentPreviewControlState.Playing) {
                    Observable.interval(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                } else {
                    Observable.empty()
                }
            }
            .subscribe { updatePlaybackTime() }
            .addTo(compositeDisposable)

        togglePlaybackAction.relay
            .subscribe {
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        // Pausing sets Paused here, while play() sets Playing.
                        player.pause()
                        state.set(AudioCommentPreviewControlState.Paused)
                    } else {
                        play()
                    }
                }
            }
            .addTo(compositeDisposable)

        seekToSecondsAction.relay
            .subscribe { seekTo(it * 1000) }
            .addTo(compositeDisposable)

        // Skips 5 s ahead, capped at the duration; at 58,000 ms of 60,000 it seeks to 60,000.
        fastForwardAction.relay
            .subscribe { mediaPlayer?.let { seekTo(minOf(it.currentPosition + SKIP_MILLIS, it.duration)) } }
            .addTo(compositeDisposable)

        // Skips 5 s back, floored at 0; at 3,000 ms it seeks to 0.
        rewindAction.relay
            .subscribe { mediaPlayer?.let { seekTo(maxOf(it.currentPosition - SKIP_MILLIS, 0)) } }
            .addTo(compositeDisposable)

        // The typed title becomes the comment's note.
        saveAction.relay
            .flatMapCompletable {
                // Without a received comment the save completes and the state stays as it was.
                val comment = audioComment ?: return@flatMapCompletable Completable.complete()
                releasePlayer()
                // The error is reported as Error and then swallowed by onErrorComplete, so the
                // save stream stays subscribed and accepts later saves.
                audioCommentsModule.saveAudioComment(comment.copy(note = audioTitle.text.value.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { state.set(AudioCommentPreviewControlState.Saving) }
                    .doOnComplete { state.set(AudioCommentPreviewControlState.Saved) }
                    .doOnError { state.set(AudioCommentPreviewControlState.Error(it)) }
                    .onErrorComplete()
            }
            .subscribe()
            .addTo(compositeDisposable)

        cancelAction.relay
            .subscribe {
                releasePlayer()
                // The player is gone after cancel; only a new comment builds another.
                state.set(AudioCommentPreviewControlState.Canceled)
            }
            .addTo(compositeDisposable)

        // Disposing the CompositeDisposable releases the player too.
        Disposables.fromAction { releasePlayer() }.addTo(compositeDisposable)
    }

    private fun play() {
        mediaPlayer?.start()
        state.set(AudioCommentPreviewControlState.Playing)
    }

    /**
     * The time is read at once and read again by the seek-complete listener once the seek has
     * ended.
     */
    private fun seekTo(millis: Int) {
        mediaPlayer?.seekTo(millis)
        updatePlaybackTime()
    }

    private fun updatePlaybackTime() {
        mediaPlayer?.let { playbackTime.set(PlaybackTime(it.currentPosition / 1000, it.duration / 1000)) }
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    companion object {
        /**
         * Step in milliseconds for fast-forward and rewind.
         */
        private const val SKIP_MILLIS = 5000
    }
}
