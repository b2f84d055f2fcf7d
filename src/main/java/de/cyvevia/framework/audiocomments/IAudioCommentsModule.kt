package de.cyvevia.framework.audiocomments

import com.gojuno.koptional.Optional
import de.cyvevia.framework.audiocomments.podcast.model.PodcastAudioCommentEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity
import de.cyvevia.framework.audiocomments.publishing.AudioCommentPublishStatusTracker
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Entry point for recording, storing, uploading and listing audio comments, with results delivered
 * as RxJava streams.
 */
interface IAudioCommentsModule {

    fun getAudioCommentPublishStatusTracker(): AudioCommentPublishStatusTracker

    /**
     * Creates a new local audio comment which is associated to the specified series and episode. The resulting local audio
     * comment is not yet persisted in any data storage.
     *
     * @param seriesId The id of the podcast series
     * @param episodeId The id of the podcast episode where the comment is related to.
     * @return A single delivering a new [LocalAudioCommentEntity].
     */
    fun createNewAudioComment(seriesId: String, episodeId: String): Single<LocalAudioCommentEntity>

    /**
     * Saves the specified local audio comment. During processing of the data, the last modification date of this
     * audio comment is automatically updated to the current time.
     *
     * @param audioCommentEntity The comment to save.
     * @return Completes when the local audio comment has been saved.
     */
    fun saveAudioComment(audioCommentEntity: LocalAudioCommentEntity): Completable

    /**
     * Emits single StatusEntity values, whereas localAudioCommentsStatusSnapshots delivers whole
     * lists.
     */
    fun getLocalAudioCommentsStatus(initial:Boolean): Observable<StatusEntity>

    /**
     * Returns an observable delivering a list of the audio comments which are related to the specified episode,
     * mapped by the given mappers.
     *
     * @param episodeId The id of the episode
     * @return Returns an observable delivering a list of the mapped audio comments which are related to the specified episode.
     */
    fun <T> getEpisodeComments(
        episodeId: String,
        localCommentMapper: (LocalAudioCommentEntity, UserAudioComment?) -> T?,
        remoteCommentMapper: (PodcastAudioCommentEntity, UserAudioComment?) -> T
    ): Observable<List<T>>

    /**
     * Returns an observable delivering all currently persisted local audio comments.
     *
     * @return An observable delivering all currently persisted local audio comments.
     */
    val localAudioComments: Observable<List<LocalAudioCommentEntity>>

    /**
     * Gibt den Upload Status von lokalen Kommentaren zurück
     */
    val localAudioCommentsStatusSnapshots:  Observable<List<StatusEntity>>

    /**
     * Triggers an upload process which uploads all locally stored audio comments and syncs them with the backend.
     */
    fun uploadPendingComments(attempt : Int): Completable

    /**
     * Clears all locally stored user data and triggers uploading the request to delete the user on the backend server.
     */
    fun deleteCurrentUser(): Completable

    /**
     * remote defaults to true when only the id is given.
     */
    fun deleteAudioCommentById(id : String, remote : Boolean = true): Completable

    /**
     * Returns Unit rather than a Completable, so callers get no completion or error signal.
     */
    fun restartCommentUpload(commentId: String)

    /**
     * A Maybe may complete without a value, so callers must handle the case where no comment is
     * found.
     */
    fun getAudioCommentById(id: String): Maybe<LocalAudioCommentEntity>

    /**
     * RxJava 2 cannot emit null, so a missing episode arrives as an empty Optional, while series
     * details below have no such wrapper.
     */
    fun getEpisodeDetails(episodeId: String): Observable<Optional<PodcastEpisodeEntity>>

    fun getSeriesDetails(seriesId: String): Observable<PodcastSeriesEntity>

    val uploadedCommentsStatusesForCurrentUser: Observable<List<UserAudioComment>>

    fun recordAudioComment(audioCommentEntity: LocalAudioCommentEntity): Completable

    /**
     * Delivers one list and then ends, unlike the Observable-based getters, which can keep
     * emitting.
     */
    fun getMoreCommentsForEpisode(episodeId: String): Single<List<PodcastAudioCommentEntity>>

    fun cancelCommentUpload(commentId: String): Unit

    /**
     * Fire-and-forget: there is no stream to observe success or failure.
     */
    fun startUploadJob(): Unit

}
