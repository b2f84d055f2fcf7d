/*
 * Stores each local audio comment's upload status in SharedPreferences as an integer keyed by the
 * comment id. statusSnapshot rebuilds the full list from storage when subscribed and again on each
 * refreshTrigger emission. statusUpdates pushes each change made through publishStatus.
 * publishStatus writes the value before emitting it, so a later snapshot agrees with what live
 * subscribers saw. clearAll only wipes storage and emits nothing.
 */
package de.cyvevia.framework.audiocomments.recorder.data

import android.content.SharedPreferences

import de.cyvevia.framework.audiocomments.recorder.logic.ILocalAudioCommentsUploaderJournal
import de.cyvevia.framework.audiocomments.recorder.model.AudioUploadFailure
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class LocalAudioCommentsUploaderSharedPrefsJournal(
        private val allComments: Single<List<LocalAudioCommentEntity>>,
        internal val sharedPreferences: SharedPreferences,
        private val refreshTrigger: Observable<Unit>
) : ILocalAudioCommentsUploaderJournal {

    /**
     * Serialized so that publishStatus may call onNext from several threads at once; as a
     * PublishSubject it replays nothing, so subscribers only receive changes made after they
     * subscribe.
     */
    private val emitter: Subject<StatusEntity> = PublishSubject.create<StatusEntity>().toSerialized()

    override val statusSnapshot: Observable<List<StatusEntity>> get() {
        // startWith gives one read right away, and comments with no stored key are dropped, so the
        // 0 default of getInt is never used.
        return refreshTrigger.startWith(Unit)
                .flatMapSingle { allComments }
                .map { comments ->
                    comments.asSequence()
                            .filter { sharedPreferences.contains(it.id) }
                            .map { StatusEntity(it, toStatus(sharedPreferences.getInt(it.id, 0))) }
                            .toList() }
    }

    override val statusUpdates: Observable<StatusEntity> get() {
        return emitter
    }

    override fun publishStatus(audioComment: LocalAudioCommentEntity, status: Status): Completable {
        return Completable.fromAction {
            sharedPreferences.edit().putInt(audioComment.id, toInt(status)).apply()
            emitter.onNext(StatusEntity(audioComment, status))
        }
    }

    override fun clearAll(): Completable {
        return Completable.fromAction {
            sharedPreferences.edit().clear().apply()
        }
    }

    // Status codes as persisted in the shared preferences
    private fun toInt(status: Status): Int {
        return when (status) {
            Status.Created -> 1
            Status.Pending -> 2
            Status.Uploaded -> 3
            Status.Deleted -> 4
            is Status.Uploading -> 5
            is Status.Failed -> 6
            Status.UploadCanceled -> 7
            Status.Saved -> 8
        }
    }

    /**
     * Failed is stored without its reason, so code 6 always reads back as Failed(Unknown), and an
     * unknown code falls back to Created.
     */
    internal fun toStatus(int: Int): Status {
        return when (int) {
            1 -> Status.Created
            2 -> Status.Pending
            3 -> Status.Uploaded
            4 -> Status.Deleted
            5 -> Status.Uploading
            6 -> Status.Failed(AudioUploadFailure.Unknown)
            7 -> Status.UploadCanceled
            8 -> Status.Saved
            else -> Status.Created
        }
    }
}
