/*
 * Binds one audio comment list row to the shared player and the comments module. Every
 * subscription is made in the constructor and added to the caller's CompositeDisposable, so
 * disposing it stops them all. Player content and playback streams drive selected and playing,
 * while the actions turn UI events into play, upload, delete and cancel calls. Deleting takes two
 * requests: the first sets deletionState, the second calls the module.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.audiocomments.recorder.ui.utils.defaultSchedulers
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.controls.dialog.DialogControl
import de.cyvevia.framework.models.media.MediaScheme
import de.cyvevia.framework.modules.IAudioPlayerModule

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AudioCommentItemControl(val comment: AudioCommentItemViewModel,
                              private val audioModule: IAudioPlayerModule,
                              internal val commentModule: IAudioCommentsModule,
                              compositeDisposable: CompositeDisposable) {
    /**
     * Set true by the first delete request and back to false only by deleteCancelAction; while it
     * is true, the next delete request calls the module.
     */
    val deletionState = State(false)

    val playing = State(false)
    val selected = State(false)

    val deleteInProgressDialog = DialogControl<Unit, Unit>()

    val playAction = Action<Unit>()
    val deleteAction = Action<Unit>()
    val deleteCancelAction = Action<Unit>()
    val cancelUploadAction = Action<Unit>()
    val uploadAction = Action<Unit>()

    val errorCommand = Command<CharSequence>()
    val registrationCommand = Command<Unit>()

    init {

        AudioPlayerHelper.contentModel.subscribe {
            // Matches by suffix, so a content id of "ep/abc" selects the comment whose id is
            // "abc".
            selected.set(it.contentId.endsWith(comment.commentId))
        }.addTo(compositeDisposable)


        AudioPlayerHelper.isPlaying().subscribe {
            // Reads selected only when isPlaying emits, so a selection change on its own does not
            // update playing until the next playback event.
            playing.set(selected.valueOrNull == true && it)
        }.addTo(compositeDisposable)

        playAction.relay.subscribe {
            // A comment waiting for registration is never played; playback pauses and
            // registrationCommand fires instead.
            if (comment.status.value != CommentStatus.WaitingForRegistration) {
                audioModule.play(MediaScheme(
                        MediaScheme.CONTENT_MODE_AUDIO_COMMENT,
                        comment.commentId,
                        AudioPlayerHelper.currentEpisodeId ?: ""
                        ,
                        comment.createTrackingModel()
                ), false, null)
            } else {
                audioModule.pause()
                registrationCommand.fire(Unit)
            }
        }.addTo(compositeDisposable)

        uploadAction.relay.subscribe {
            // Only canceled or failed uploads restart; presses in any other status do nothing.
            if (comment.status.value in arrayListOf(CommentStatus.UploadCanceled, CommentStatus.UploadFailed)) {
                commentModule.restartCommentUpload(comment.commentId)
            }
        }.addTo(compositeDisposable)

        // The first delete request only asks for confirmation; the second one actually deletes
        deleteAction
                .relay
                .flatMapCompletable {
                    if (deletionState.valueOrNull == true) {
                        // The second argument is false for WaitingForRegistration, UploadFailed
                        // and UploadCanceled, and true for every other status, such as Published.
                        commentModule.deleteAudioCommentById(comment.commentId, (comment.status.value in arrayListOf(CommentStatus.WaitingForRegistration, CommentStatus.UploadFailed, CommentStatus.UploadCanceled)).not())
                                .doOnSubscribe {
                                    deleteInProgressDialog.show(Unit)
                                }
                                .doOnEvent {
                                    // doOnEvent runs on both completion and error, so the dialog
                                    // closes either way.
                                    deleteInProgressDialog.dismiss()
                                }
                    } else {
                        Completable.create {
                            // This branch only records the request, so the next press reaches the
                            // delete branch.
                            deletionState.set(true)
                        }
                    }
                }.doOnError {
                    // Reports the failure, then retry resubscribes to the relay so later delete
                    // presses still work.
                    errorCommand.fire(it.message ?: "Error")
                }.retry()
                .defaultSchedulers()
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                        }
                )
                .addTo(compositeDisposable)

        deleteCancelAction.relay.subscribe {
            deletionState.set(false)
        }.addTo(compositeDisposable)

        cancelUploadAction.relay.subscribe {
            commentModule.cancelCommentUpload(comment.commentId)
        }.addTo(compositeDisposable)
    }
}
