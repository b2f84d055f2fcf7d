/*
 * Builds the list of audio comment view models for one episode and keeps their statuses current.
 * Comments from the module are mapped to view models and are reloaded whenever any local comment
 * reports Pending; local comments read their duration through a MediaMetadataRetriever that exists
 * only while the stream is subscribed. Each loaded map is then patched in place from local upload
 * statuses and from the login state, and the shared result is exposed through getComments. The
 * property initializers read each other, so localCommentsStatus must stay above episodeComments
 * and episodeComments above comments.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list

import android.media.MediaMetadataRetriever

import com.gojuno.koptional.Some

import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.podcast.model.PodcastAudioCommentEntity
import de.cyvevia.framework.audiocomments.publishing.model.UserAudioComment
import de.cyvevia.framework.audiocomments.recorder.model.LocalAudioCommentEntity
import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity
import de.cyvevia.framework.auth.logic.AuthManager
import de.cyvevia.framework.auth.logic.IAuthManager
import de.cyvevia.framework.common.internal.bindings.State

import io.reactivex.Observable

import kotlin.math.roundToLong

class GetAllCommentsForEpisodeUseCase(
        audioCommentsModule: IAudioCommentsModule,
        val authManager: IAuthManager,
        val seriesId: String?,
        val episodeId: String
) {
    /**
     * Created on subscribe and released on dispose of episodeComments, so getAudioDuration can
     * only work while the list is subscribed; a call outside that window throws inside
     * getAudioDuration's try and yields 0.
     */
    private lateinit var mediaMetadataRetriever: MediaMetadataRetriever

    fun getComments(): Observable<List<AudioCommentItemViewModel>> = comments

    /**
     * Upload status updates of the local comments.
     */
    internal val localCommentsStatus: Observable<StatusEntity> = audioCommentsModule.getLocalAudioCommentsStatus(true)

    /**
     * Each Pending status triggers a fresh load, and switchMap drops any load still running. The
     * result is keyed by commentId, so for duplicate ids the later entry wins.
     */
    private val episodeComments = localCommentsStatus
            .filter { it.status == Status.Pending }
            .map { }
            .startWith(Unit) // make sure next operator will run initially before receiving upload status
            .switchMap { episodeCommentViewModels }
            .doOnSubscribe {
                mediaMetadataRetriever = MediaMetadataRetriever()
            }
            .doOnDispose {
                mediaMetadataRetriever.release()
            }
            .map { allComments ->
                allComments.associateBy { it.commentId }
            }

    /**
     * For each new map, statuses and login state mutate the State objects of that same map instead
     * of building a new one.
     */
    private val comments = episodeComments
            .distinctUntilChanged()
            .switchMap { commentsMap ->
                localCommentsStatus
                        // use side effect to update states in commentsMap
                        .doOnNext { entity ->
                            // local status
                            if (entity.commentEntity.episodeId == episodeId
                                    && entity.status != Status.Created && entity.status != Status.Deleted) {
                                // Comments missing from the map, such as those of other episodes
                                // or approved local ones left out by the local mapper, are
                                // ignored.
                                commentsMap[entity.commentEntity.id]?.let {
                                    // only update if not already published or rejected
                                    if (it.status.valueOrNull !is CommentStatus.Published
                                            && it.status.valueOrNull !is CommentStatus.Rejected) {
                                        it.status.set(entity.status.map())
                                    }
                                }
                            }
                        }
                        .switchMap { authManager.userTokens() }
                        .map {
                            // Runs for every token emission, so a logout while subscribed
                            // downgrades every comment that is not yet Published or Rejected.
                            if (it !is Some<AuthManager.AuthUserData>) {
                                // the user is not logged in: update all comments to WaitingForRegistration
                                commentsMap.values.forEach {
                                    // only update if not already published or rejected
                                    if (it.status.valueOrNull !is CommentStatus.Published
                                            && it.status.valueOrNull !is CommentStatus.Rejected) {
                                        it.status.set(CommentStatus.WaitingForRegistration)
                                    }
                                }
                            }
                            // The same map instance is returned, so the distinctUntilChanged below
                            // sees identical State references and suppresses this emission; only a
                            // new map from a reload, whose States are new instances, gets past it.
                            commentsMap
                        }
                        // emit the current map before any status update arrives
                        .startWith(commentsMap)
            }
            .distinctUntilChanged { old, new ->
                // only need to notify the view model if the map size or a status changed
                old.size == new.size && old.values.map { it.status }.zip(new.values.map { it.status })
                        .all { pair -> pair.first === pair.second }
            }
            .map { it.values.toList() }
            .share()

    /**
     * The lambdas in episodeComments read this property only at subscription time, so its place
     * after them in the class is safe.
     */
    private val episodeCommentViewModels = audioCommentsModule.getEpisodeComments(
            episodeId = episodeId,
            localCommentMapper = { comment, publishedComment ->
                // user comments should only appear once in the list, not twice (pending version and published version)
                if (publishedComment?.status is UserAudioComment.UserAudioCommentPublishStatus.Approved) {
                    // don't return local comment
                    return@getEpisodeComments null
                }
                comment.toViewModel(
                        // show rejected comments until they are deleted locally
                        status = publishedComment?.status?.map() ?: CommentStatus.UploadInProgress
                )
            },
            remoteCommentMapper = { comment, publishedComment ->
                comment.toViewModel(publishedComment != null)
            })

    /**
     * Status is wrapped in a new State here, which is what lets the distinctUntilChanged in
     * comments recognise a reloaded map.
     */
    private fun LocalAudioCommentEntity.toViewModel(status: CommentStatus) =
            AudioCommentItemViewModel(
                    type = CommentType.UserComment(isLocal = true),
                    commentId = id,
                    seriesId = this.seriesId,
                    episodeId = this.episodeId,
                    title = note ?: "",
                    subTitle = "",
                    uri = uri,
                    duration = getAudioDuration(uri),
                    status = State(status)
            )

    /**
     * Series and episode come from this use case rather than the entity; remote comments always
     * start as Published. The duration is rounded, so 12.5 seconds becomes 13.
     */
    private fun PodcastAudioCommentEntity.toViewModel(isUserComment: Boolean) =
            AudioCommentItemViewModel(
                    type = type.map(isUserComment),
                    commentId = id,
                    seriesId = this@GetAllCommentsForEpisodeUseCase.seriesId,
                    episodeId = this@GetAllCommentsForEpisodeUseCase.episodeId,
                    title = title,
                    subTitle = description ?: "",
                    uri = uri,
                    duration = durationInSeconds.roundToLong(),
                    status = State(CommentStatus.Published)
            )

    /**
     * In the comments stream Created and Deleted never reach this, because they are filtered out
     * first; any other status falls into UploadCanceled.
     */
    private fun Status.map(): CommentStatus = when (this) {
        Status.Pending -> CommentStatus.UploadInProgress
        Status.Uploading -> CommentStatus.UploadInProgress
        Status.Uploaded -> CommentStatus.WaitingForApproval
        is Status.Failed -> CommentStatus.UploadFailed
        else -> CommentStatus.UploadCanceled
    }

    /**
     * A publish status of Deleted maps to WaitingForApproval, not to a removal.
     */
    private fun UserAudioComment.UserAudioCommentPublishStatus.map(): CommentStatus = when (this) {
        UserAudioComment.UserAudioCommentPublishStatus.Approved -> CommentStatus.Published
        UserAudioComment.UserAudioCommentPublishStatus.Deleted -> CommentStatus.WaitingForApproval
        is UserAudioComment.UserAudioCommentPublishStatus.Rejected -> {
            // A Custom rejection without reasonText gets an empty string, so Custom always carries
            // text.
            CommentStatus.Rejected(
                    reason = when (type) {
                        UserAudioComment.UserAudioCommentPublishStatus.RejectionType.None -> RejectionReason.Unknown
                        UserAudioComment.UserAudioCommentPublishStatus.RejectionType.Inappropriate -> RejectionReason.Inappropriate
                        UserAudioComment.UserAudioCommentPublishStatus.RejectionType.CommentsClosed -> RejectionReason.CommentsClosed
                        UserAudioComment.UserAudioCommentPublishStatus.RejectionType.Custom -> RejectionReason.Custom(reasonText
                                ?: "")
                    }
            )
        }
    }

    /**
     * The when has no else branch, so a new Type constant fails to compile until it is mapped
     * here.
     */
    private fun PodcastAudioCommentEntity.Type.map(userComment: Boolean): CommentType = when (this) {
        // isUserComment is true only when a published record matched this podcast comment, and
        // such an entry is marked isLocal = false.
        PodcastAudioCommentEntity.Type.UserComment -> if (userComment) CommentType.UserComment(isLocal = false) else CommentType.DefaultComment
        PodcastAudioCommentEntity.Type.UserCommentReply -> CommentType.Answer
        PodcastAudioCommentEntity.Type.EditorialComment -> CommentType.Answer
        PodcastAudioCommentEntity.Type.EditorialUserComment -> CommentType.DefaultComment
        PodcastAudioCommentEntity.Type.ContentIntro -> CommentType.Intro
        PodcastAudioCommentEntity.Type.ContentOutro -> CommentType.Outro
        PodcastAudioCommentEntity.Type.ContentOther -> CommentType.DefaultComment
    }

    /**
     * Returns whole seconds, truncated: a 2999 ms file gives 2.
     */
    private fun getAudioDuration(audioUri: String): Long {
        return try {
            mediaMetadataRetriever.setDataSource(audioUri)
            val duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration entry makes toLong throw, and a non-numeric one throws
            // NumberFormatException; both are caught below.
            duration.toLong() / 1000
        } catch (e: Exception) {
            // Any failure, including a retriever that is uninitialized or already released, is
            // reported as a zero duration instead of breaking the list.
            0
        }
    }
}
