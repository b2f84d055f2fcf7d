/*
 * Runs one audio comment from microphone permission through recording and preview to an end state.
 * The first onViewBound call chains the steps: a permission grant creates a comment entity on the
 * IO scheduler, and that entity goes to the recorder. The recorder's finish command hands the
 * entity to the preview, and the preview's Saved, Canceled or Error states settle this control's
 * state. Every subscription goes into the compositeDisposable passed in, which the sub-controls
 * share, so disposing it stops the whole flow.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment

import android.Manifest

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.AudioCommentPreviewControl
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview.AudioCommentPreviewControl.AudioCommentPreviewControlState
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.recorder.AudioCommentRecorderControl
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils.toggleState
import de.cyvevia.framework.audiocomments.recorder.ui.utils.trackRecordSending
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.controls.permissions.RuntimePermissionControl
import de.cyvevia.framework.modules.ITrackingModule

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AudioCommentControl(
    val seriesId: String,
    val episodeId: String,
    private val audioCommentsModule: IAudioCommentsModule,
    private val trackingModule: ITrackingModule,
    private val compositeDisposable: CompositeDisposable) {

  sealed class AudioCommentControlState {

    object Initializing : AudioCommentControlState()

    object Recording : AudioCommentControlState()

    object Playing : AudioCommentControlState()

    object Finished : AudioCommentControlState()


    /**
     * Carries the failing step's type and cause; the binder hides both panes in this state.
     */
    data class Error(val type: AudioCommentErrorType, val throwable: Throwable) : AudioCommentControlState()
  }

  enum class AudioCommentErrorType {
    UnableToCreateAudioFile,
    AudioPreviewError
  }

  val state = State<AudioCommentControlState>()

  /**
   * Relays the created entity on to the recorder.
   */
  val audioCommentEntity = State<LocalAudioCommentEntity>()

  val recordAudioPermissionControl = RuntimePermissionControl(Manifest.permission.RECORD_AUDIO)

  val audioCommentRecorderControl = AudioCommentRecorderControl(audioCommentsModule, compositeDisposable)

  val audioCommentPreviewControl = AudioCommentPreviewControl(audioCommentsModule, compositeDisposable)


  /**
   * Guards onViewBound so a rebind after a configuration change does not add duplicate
   * subscriptions.
   */
  private var viewBound = false

  /**
   * Sets up the subscriptions on the first call only; a view bound again after a configuration
   * change finds them in place.
   */
  fun onViewBound() {
    if (viewBound) return
    viewBound = true

    recordAudioPermissionControl.request()
        .flatMap { result ->

          when (result) {

            is RuntimePermissionControl.PermissionsResult.Granted -> {

              audioCommentsModule
                  .createNewAudioComment(seriesId, episodeId)
                  .subscribeOn(Schedulers.io())
            }

            else -> {

              // On denial the flow ends here; Single.never keeps anything from reaching
              // audioCommentEntity.
              state.set(AudioCommentControlState.Finished)

              Single.never<LocalAudioCommentEntity>()
            }
          }
        }
        .toggleState(state,
            AudioCommentControlState.Initializing,
            AudioCommentControlState.Recording) {

          AudioCommentControlState.Error(AudioCommentErrorType.UnableToCreateAudioFile, it)
        }
        .subscribe(audioCommentEntity.relay)
        .untilDisposed()

    // Each entity emitted is forwarded as the recorder's next comment to record.
    audioCommentEntity.relay
        .subscribe(audioCommentRecorderControl.audioCommentToRecord.relay)
        .untilDisposed()

    // Tracking and the switch to Playing run in doOnNext, before the finished entity reaches the
    // preview.
    audioCommentRecorderControl.finishRecordingCommand.relay
        .doOnNext {

          // The string literal is a tracking label and is passed on as written.
          trackRecordSending(trackingModule, "Übermittlung", seriesId, episodeId)

          state.set(AudioCommentControlState.Playing)
        }
        .subscribe(audioCommentPreviewControl.audioCommentToPlay.relay)
        .untilDisposed()

    // Canceled and Saved both end the flow with Finished. Only Saved also sends the second
    // tracking event.
    audioCommentPreviewControl.state.relay
        .filter { it == AudioCommentPreviewControlState.Canceled || it == AudioCommentPreviewControlState.Saved }
        .subscribe {

          if (it == AudioCommentPreviewControlState.Saved)
            trackRecordSending(trackingModule, "Bestätigung", seriesId, episodeId)

          state.set(AudioCommentControlState.Finished)
        }
        .untilDisposed()

    // Preview errors keep their throwable but are tagged as AudioPreviewError.
    audioCommentPreviewControl.state.relay
        .ofType(AudioCommentPreviewControlState.Error::class.java)
        .subscribe {

          state.set(AudioCommentControlState.Error(AudioCommentErrorType.AudioPreviewError, it.throwable))
        }
        .untilDisposed()
  }

  /**
   * Ties a subscription's lifetime to the shared compositeDisposable instead of keeping the
   * handle.
   */
  private fun Disposable.untilDisposed() {
    compositeDisposable.add(this)
  }
}
