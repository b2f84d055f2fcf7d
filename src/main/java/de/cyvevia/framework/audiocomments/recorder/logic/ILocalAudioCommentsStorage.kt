/*
 * Declares RxJava-based storage for local audio comments. It can read all comments, read one by
 * id, create one for a series and episode, and update, delete or clear them.
 */
package de.cyvevia.framework.audiocomments.recorder.logic

import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface ILocalAudioCommentsStorage {
    fun getAll(): Single<List<LocalAudioCommentEntity>>
    fun getById(id: String): Maybe<LocalAudioCommentEntity>
    fun create(seriesId: String, episodeId: String): Single<LocalAudioCommentEntity>
    fun update(comment: LocalAudioCommentEntity): Completable
    fun delete(comment: LocalAudioCommentEntity): Completable
    fun clearAll(): Completable
}
