/*
 * Produces a live list of the current user's audio comments by merging comments recorded on the
 * device with those already uploaded, then keeps each entry's status current from local upload
 * events. Remote comments and local snapshots are mapped to UserCommentEntity separately and
 * joined into a map keyed by id. Each later local status event rewrites the matching entry's State
 * in place. Local comments whose episode is not among the given series' episodes become Archived.
 * A new list is emitted only when the set of ids changes, so status changes reach observers
 * through State rather than through a new list.
 */
package de.cyvevia.framework.audiocomments.mycomments

import android.media.MediaMetadataRetriever

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.mycomments.GetAllCommentsForCurrentUserUseCase.CommentStatus
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentEpisodeState
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment.UserAudioCommentPublishStatus
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity
import de.cyvevia.framework.common.internal.bindings.State
import de.cyvevia.framework.models.media.CommentRemoteStatus

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import org.joda.time.DateTime

import kotlin.math.roundToLong

class GetAllCommentsForCurrentUserUseCase(
    audioCommentsModule: IAudioCommentsModule,
    seriesId: String
) {

    /**
     * Exists only while localCommentsStatus has an upstream subscription; getAudioDuration reads
     * it.
     */
    private lateinit var mediaMetadataRetriever: MediaMetadataRetriever

    /**
     * Shared so the upstream is subscribed once; the retriever is created when that subscription
     * starts and released when the last subscriber disposes.
     */
    internal val localCommentsStatus: Observable<StatusEntity> = audioCommentsModule.getLocalAudioCommentsStatus(true)
        .doOnSubscribe { mediaMetadataRetriever = MediaMetadataRetriever() }
        .doOnDispose { mediaMetadataRetriever.release() }
        .share()

    /**
     * Server-side comments without the Deleted ones; an upstream error becomes one empty list, so
     * the combined stream can still emit.
     */
    private val remoteUserComments: Observable<List<UserCommentEntity>> = audioCommentsModule.uploadedCommentsStatusesForCurrentUser
        .map { commentsList -> commentsList.filter { it.status != UserAudioCommentPublishStatus.Deleted }.map { map(it) } }
        .onErrorReturnItem(emptyList())

    /**
     * Joins local snapshots with a single-entry map from seriesId to its non-null episode ids,
     * leaving out Created and Deleted comments. It starts with an empty list, so the combined
     * stream need not wait for the local sources.
     */
    private val localUserComments: Observable<List<UserCommentEntity>> = Observables.combineLatest(
        audioCommentsModule.localAudioCommentsStatusSnapshots,
        audioCommentsModule.getSeriesDetails(seriesId).map { series -> mapOf(seriesId to series.episodes.mapNotNull { ep -> ep.id }.toSet()) }
    ) { localComments, allEpisodesToShow ->
        localComments.filter { it.status != Status.Created && it.status != Status.Deleted }.map {
            // A comment counts as current only when its seriesId is this seriesId and its episode
            // is listed; any other comment, including one from another series, is shown as
            // Archived.
            if (allEpisodesToShow[it.commentEntity.seriesId]?.contains(it.commentEntity.episodeId) == true) map(it.commentEntity, it.status)
            else mapArchived(it.commentEntity)
        }
    }
        .startWith(emptyList<UserCommentEntity>())

    /**
     * Local entries come first in the union, so when a local and a remote entry share an id,
     * associateBy keeps the remote one.
     */
    val comments: Observable<List<UserCommentEntity>> = Observables.combineLatest(localUserComments, remoteUserComments) { local, remote -> local.union(remote) }
        .switchMap { comments ->
            val mutableCommentsMap: MutableMap<String, UserCommentEntity> = comments.associateBy { it.id }.toMutableMap()

            // switchMap drops the previous status subscription whenever the combined list changes,
            // and startWith emits the fresh map at once. The same map object is re-emitted after
            // each event, so the later distinctUntilChanged on keys passes only a new map with a
            // different id set.
            return@switchMap localCommentsStatus
                .doOnNext { comment ->
                    if (comment.status != Status.Created && comment.status != Status.Deleted) {
                        // Events for ids not in the current map are ignored.
                        mutableCommentsMap[comment.commentEntity.id]?.let {
                            // Statuses settled by the server are not overwritten by local upload
                            // events: an entry showing Published stays Published even if a later
                            // Uploaded event arrives.
                            when (it.status.valueOrNull) {
                                CommentStatus.Published,
                                is CommentStatus.Rejected,
                                is CommentStatus.Archived -> Unit // don't do anything

                                else -> it.status.set(map(comment.status))
                            }
                        }
                    }

                }
                .map { mutableCommentsMap }
                .startWith(mutableCommentsMap)
        }
        .distinctUntilChanged { it.keys }
        .map { it.values.toList() }
        .share()

    /**
     * Maps a remote comment to an entity; a duration of 12.4 seconds rounds to 12.
     */
    private fun map(comment: UserAudioComment): UserCommentEntity {
        return UserCommentEntity(
            id = comment.id,
            episodeId = comment.episodeId,
            title = comment.title,
            uri = comment.audioFilePath,
            duration = comment.durationInSeconds.roundToLong(),
            recordedAt = comment.recordedAt,
            status = State(map(comment.status, comment.episodeState))
        )
    }

    /**
     * timestamp is multiplied by 1000 to give DateTime milliseconds, so 60 becomes 60000; a null
     * note becomes an empty title.
     */
    private fun map(comment: LocalAudioCommentEntity, status: Status): UserCommentEntity {
        return UserCommentEntity(
            id = comment.id,
            episodeId = comment.episodeId,
            title = comment.note ?: "",
            uri = comment.uri,
            duration = getAudioDuration(comment.uri),
            recordedAt = DateTime(comment.timestamp * 1000),
            status = State(map(status))
        )
    }

    /**
     * Uses the same fields as the local mapping but a fixed Archived status, with no upload status
     * involved.
     */
    private fun mapArchived(comment: LocalAudioCommentEntity): UserCommentEntity {
        return UserCommentEntity(
            id = comment.id,
            episodeId = comment.episodeId,
            title = comment.note ?: "",
            uri = comment.uri,
            duration = getAudioDuration(comment.uri),
            recordedAt = DateTime(comment.timestamp * 1000),
            status = State(CommentStatus.Archived)
        )
    }

    private fun map(
        publishStatus: UserAudioCommentPublishStatus,
        episodeState: UserAudioCommentEpisodeState
    ): CommentStatus {
        // An archived episode overrides the publish status, so an approved comment on an archived
        // episode shows as Archived.
        return if (episodeState == UserAudioCommentEpisodeState.Archived) CommentStatus.Archived
        else when (publishStatus) {
            is UserAudioCommentPublishStatus.Approved -> CommentStatus.Published
            is UserAudioCommentPublishStatus.Deleted -> CommentStatus.WaitingForApproval
            is UserAudioCommentPublishStatus.Rejected -> CommentStatus.Rejected(
                when (publishStatus.type) {
                    // RejectionType None carries no message; the other types pass reasonText, or
                    // an empty string when it is null.
                    UserAudioCommentPublishStatus.RejectionType.None -> RejectionReason.Unknown
                    UserAudioCommentPublishStatus.RejectionType.Inappropriate -> RejectionReason.Inappropriate(publishStatus.reasonText ?: "")
                    UserAudioCommentPublishStatus.RejectionType.CommentsClosed -> RejectionReason.CommentsClosed(publishStatus.reasonText ?: "")
                    UserAudioCommentPublishStatus.RejectionType.Custom -> RejectionReason.Custom(publishStatus.reasonText ?: "")
                }
            )
        }
    }

    /**
     * Pending and Uploading both show as in progress; any status not listed here, other than
     * Failed, falls through to UploadCanceled.
     */
    private fun map(status: Status): CommentStatus {
        return when (status) {
            Status.Pending -> CommentStatus.UploadInProgress
            Status.Uploading -> CommentStatus.UploadInProgress
            Status.Uploaded -> CommentStatus.WaitingForApproval
            is Status.Failed -> CommentStatus.UploadFailed
            else -> CommentStatus.UploadCanceled
        }
    }

    /**
     * Reads the duration in milliseconds and truncates it to whole seconds, so 90500 becomes 90;
     * any exception, including a missing or non-numeric value, returns 0.
     */
    private fun getAudioDuration(audioUri: String): Long =
        try {
            mediaMetadataRetriever.setDataSource(audioUri)
            mediaMetadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                .toLong() / 1000
        } catch (e: Exception) {
            0
        }

    /**
     * status is a State holder, so the comments stream can change it in place without emitting a
     * new list.
     */
    data class UserCommentEntity(
        val id: String,
        val episodeId: String,
        val title: String,
        val uri: String,
        val duration: Long,
        val recordedAt: DateTime,
        val status: State<CommentStatus>
    )

    /**
     * Rejected is the only case that carries data, namely its reason.
     */
    sealed class CommentStatus {
        object Published : CommentStatus()
        object UploadInProgress : CommentStatus()
        object UploadCanceled : CommentStatus()
        object UploadFailed : CommentStatus()
        object WaitingForApproval : CommentStatus()
        object Archived : CommentStatus()
        data class Rejected(val reason: RejectionReason) : CommentStatus()
    }

    sealed class RejectionReason {
        data class CommentsClosed(val message: String) : RejectionReason()
        data class Inappropriate(val message: String) : RejectionReason()
        data class Custom(val message: String) : RejectionReason()
        object Unknown : RejectionReason()
    }
}

/**
 * Statuses the server already knows map to remote, and those still in the upload pipeline map to
 * local. The when is exhaustive over the sealed class, so a new case needs a branch here.
 */
@CommentRemoteStatus
fun GetAllCommentsForCurrentUserUseCase.CommentStatus.mapToRemoteStatus(): String {
    return when (this) {
        CommentStatus.Published,
        CommentStatus.WaitingForApproval,
        CommentStatus.Archived,
        is CommentStatus.Rejected -> "remote"
        CommentStatus.UploadCanceled,
        CommentStatus.UploadFailed,
        CommentStatus.UploadInProgress -> "local"
    }
}
