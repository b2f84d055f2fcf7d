/*
 * Records an audio comment through the module and publishes the recorder's state and elapsed
 * seconds to the UI. Pushing an entity into audioCommentToRecord starts a recording. Pushing
 * another entity switches away from the previous recording, and stopRecordingAction ends the
 * current one. When that recording's stream is disposed, finishRecordingCommand fires with the
 * entity. A second chain turns each state change into a seconds counter. Both subscriptions are
 * added to the supplied CompositeDisposable, so disposing it tears down the whole control.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.recorder

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.toggleState
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class AudioCommentRecorderControl(
        audioCommentsModule: IAudioCommentsModule,
        private val compositeDisposable: CompositeDisposable
) {

    /**
     * Recording and Recorded are singletons; only Error carries data, namely the cause and a
     * category.
     */
    sealed class AudioCommentRecorderControlState {
        object Recording : AudioCommentRecorderControlState()
        object Recorded : AudioCommentRecorderControlState()
        data class Error(val type: AudioCommentRecorderErrorType, val throwable: Throwable) : AudioCommentRecorderControlState()
    }

    enum class AudioCommentRecorderErrorType {
        UnableToRecordAudio,
        UnknownError
    }

    val state = State<AudioCommentRecorderControlState>()
    val durationSeconds = State<Long>()
    val audioCommentToRecord = Action<LocalAudioCommentEntity>()
    val startRecordingAction = Action<Unit>()
    val stopRecordingAction = Action<Unit>()
    val finishRecordingCommand = Command<LocalAudioCommentEntity>()

    init {
        // switchMap disposes the previous recording stream when a new entity arrives, which also
        // triggers that stream's doOnDispose.
        audioCommentToRecord.relay
                .switchMap { localAudioComment ->
                    audioCommentsModule.recordAudioComment(localAudioComment)
                            .toggleState(
                                    state = state,
                                    subscribe = AudioCommentRecorderControlState.Recording,
                                    disposeComplete = AudioCommentRecorderControlState.Recorded,
                                    error = {
                                        AudioCommentRecorderControlState.Error(AudioCommentRecorderErrorType.UnableToRecordAudio, it) }
                            )
                            .toObservable<Unit>()
                            .doOnDispose {
                                // doOnDispose runs on disposal, not on normal completion or error.
                                // Disposal happens through takeUntil on stop, through a switch to
                                // a new entity, or through clearing the CompositeDisposable.
                                finishRecordingCommand.fire(localAudioComment)
                            }
                            .takeUntil(stopRecordingAction.relay)

                }
                .subscribeBy(onError = {
                    state.set(AudioCommentRecorderControlState.Error(AudioCommentRecorderErrorType.UnknownError, it))
                })
                .untilDisposed()

        // Entering Recording starts a fresh count, for example 0 at once, then 1 after one second
        // and 2 after two. Any other state switches to an empty stream, so durationSeconds keeps
        // its last value.
        state.relay
                .switchMap { state ->
                    if (state is AudioCommentRecorderControlState.Recording) {
                        Observable.interval(1, TimeUnit.SECONDS)
                                .map { it + 1 }//compensate for starting with 0
                                .startWith(0L)
                    } else {
                        Observable.empty()
                    }
                }
                .startWith(0L)
                .subscribe(durationSeconds.relay)
                .untilDisposed()
    }

    /**
     * Ties the subscription's lifetime to the owner's CompositeDisposable.
     */
    private fun Disposable.untilDisposed() {
        compositeDisposable.add(this)
    }

}
