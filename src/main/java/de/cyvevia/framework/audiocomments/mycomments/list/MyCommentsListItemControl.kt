/*
 * Wraps one of the current user's comments for a list row, turning row actions into calls on the
 * shared audio player and the audio comments module, and exposing playback and deletion state for
 * the row. All subscriptions are made in init and added to the caller's CompositeDisposable, which
 * owns their lifetime. The shared player's state is narrowed to this row by comparing the player's
 * current audio id with the entity id. Playback transitions are reported to the tracking module
 * with one parameter map. Deleting takes two steps: the first request only arms the row, and the
 * second runs the deletion behind a progress dialog.
 */
package de.cyvevia.framework.audiocomments.mycomments.list

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus.UploadCanceled
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus.UploadFailed
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus.UploadInProgress
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.UserCommentEntity
import de.cyvevia.framework.audiocomments.mycomments.mapToRemoteStatus
import de.cyvevia.framework.common.internal.bindings.Action
import de.cyvevia.framework.common.internal.bindings.Command
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.common.internal.bindings.fire
import de.cyvevia.framework.common.internal.controls.dialog.DialogControl
import de.cyvevia.framework.modules.ITrackingModule
import de.cyvevia.framework.tracking.TrackingEventType

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Item control for one entry of the comments list
 */
class MyCommentsListItemControl(
	seriesId: String,
	val entity: UserCommentEntity,
	private val audioCommentsModule: IAudioCommentsModule,
	val trackingModule: ITrackingModule,
	audioPlayerControl: MyCommentAudioPlayerControl,
	compositeDisposable: CompositeDisposable
) {
	
	val playbackState = State(MyCommentAudioPlayerControl.PlaybackState.Stopped)
	val inDeletionState = State(false)
	val togglePlayerAction = Action<Unit>()
	val restartUploadAction = Action<Unit>()
	val deleteAction = Action<Unit>()
	val cancelDeletionAction = Action<Unit>()
	val cancelUploadAction = Action<Unit>()
	val deleteInProgressDialog = DialogControl<Unit, Unit>()
	
	/**
	 * The last playback state this row derived, compared with each new player state to detect a
	 * change from Playing to Stopped for stop tracking.
	 */
	private var currentState: MyCommentAudioPlayerControl.PlaybackState = MyCommentAudioPlayerControl.PlaybackState.Stopped
	
	val errorCommand = Command<CharSequence>()

	private val trackingUuid = "f7e3ec6f-3318-487b-bd21-9bf2205460a8"

	/**
	 * Evaluated once at construction, so status-derived values such as the remote status reflect
	 * the entity status at that moment.
	 */
	private val extraTrackingParams = hashMapOf(
		"audio.type" to 5.toString(),
		"tracking.audio.comment.serie" to seriesId,
		"tracking.audio.comment.episode" to entity.episodeId,
		"tracking.audio.comment.title" to entity.episodeId,
		"tracking.audio.comment.remote.status" to entity.status.value.mapToRemoteStatus(),
		"tracking.audio.comment.comment.uuid" to entity.id,
		"rm.duration" to entity.duration.toString(),
		"rm.isbuffering" to false.toString(),
		"rm.label" to trackingUuid,
	)
	
	init {
		togglePlayerAction.relay
			.map { MyCommentAudioPlayerControl.PlayAudioActionPayload(entity.id, entity.uri) }
			.subscribe({
				// The decision uses this row's own state, so while another comment plays this row
				// reads Stopped and pressing it fires a play request for this comment rather than
				// a stop.
				if (playbackState.value == MyCommentAudioPlayerControl.PlaybackState.Stopped) {
					trackingModule.trackAction(TrackingEventType.AV_PLAYER_USER_START, payload = extraTrackingParams)
					trackingModule.trackAction(TrackingEventType.AV_PLAYER_PLAY, payload = extraTrackingParams)
					audioPlayerControl.playAudioAction.fire(it)
				} else {
					audioPlayerControl.stopPlaybackAction.fire()
				}
			})
			.addTo(compositeDisposable)
		
		audioPlayerControl.state
			.relay
			.map { state ->
				if (currentState == MyCommentAudioPlayerControl.PlaybackState.Playing && state == MyCommentAudioPlayerControl.PlaybackState.Stopped) {
					// Checks the raw player state before it is narrowed to this row, so a stop is
					// tracked whenever this row was Playing and the shared player reports Stopped.
					trackingModule.trackAction(TrackingEventType.AV_PLAYER_STOP, payload = extraTrackingParams)
				}
				// A state that belongs to another audio id is shown here as Stopped.
				currentState = if (entity.id == audioPlayerControl.currentAudioId.valueOrNull) state else MyCommentAudioPlayerControl.PlaybackState.Stopped
				currentState
			}
			.subscribe(playbackState.relay)
			.addTo(compositeDisposable)

		restartUploadAction
			.relay
			.subscribe {
				audioCommentsModule.restartCommentUpload(entity.id)
			}
			.addTo(compositeDisposable)

		// The first delete request only switches into the deletion state; the next one performs the deletion
		deleteAction
			.relay
			.switchMap {
				// On the first press the row is armed and nothing is emitted; Observable.never
				// holds the stream until the next press makes switchMap move on.
				if (!inDeletionState.value) {
					inDeletionState.set(true)
					Observable.never<Unit>()
				}
				else if (entity.status.value == UploadInProgress) {
					errorCommand.fire("")
					Observable.just(Unit)
				}
				else {
					Observable.just(Unit)
				}
			}
			.doOnNext {
				// Shown before the delete call; the doOnEach below dismisses it on a value, on
				// completion and on an error.
				deleteInProgressDialog.show(Unit)
			}
			.flatMap {
				// remote is false only for UploadCanceled or UploadFailed; any other status,
				// including UploadInProgress, passes true.
				audioCommentsModule
					.deleteAudioCommentById(
						entity.id,
						remote = !(entity.status.value in listOf(UploadCanceled, UploadFailed))
					)
					.toObservable<Unit>()
			}
			.doOnEach {
				// After an error, the retry further down resubscribes the whole chain to
				// deleteAction, so later delete presses are still handled.
				deleteInProgressDialog.dismiss()
			}
			.doOnError { e ->
				errorCommand.fire(e.message ?: "Error")
			}
			.retry()
			.subscribe()
			.addTo(compositeDisposable)

		cancelDeletionAction
			.relay
			.subscribe {
				inDeletionState.set(false)
			}
			.addTo(compositeDisposable)

		cancelUploadAction
			.relay
			.subscribe {
				audioCommentsModule.cancelCommentUpload(entity.id)
			}
			.addTo(compositeDisposable)
	}
	
	/**
	 * Equality and the hashCode below depend only on entity, so two controls wrapping equal
	 * entities are equal whatever modules or player they hold.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		
		other as MyCommentsListItemControl
		
		if (entity != other.entity) return false
		
		return true
	}
	
	override fun hashCode(): Int = entity.hashCode()
}
