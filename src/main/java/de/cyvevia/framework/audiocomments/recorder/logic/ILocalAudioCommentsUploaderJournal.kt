/*
 * Declares a journal of upload statuses. publishStatus records a Status for a comment and returns
 * a Completable. statusSnapshot emits whole lists of StatusEntity, while statusUpdates emits them
 * one at a time.
 */
package de.cyvevia.framework.audiocomments.recorder.logic

import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity
import io.reactivex.Completable
import io.reactivex.Observable

interface ILocalAudioCommentsUploaderJournal {
    fun publishStatus(
        audioComment: LocalAudioCommentEntity,
        status: Status
    ): Completable
    val statusSnapshot: Observable<List<StatusEntity>>
    val statusUpdates: Observable<StatusEntity>
    fun clearAll(): Completable
}
