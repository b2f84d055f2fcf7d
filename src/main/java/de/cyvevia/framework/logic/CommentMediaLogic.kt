/*
 * Wraps another IMediaLogic and passes calls through to it, except for audio lookups whose content
 * id starts with the comment prefix. For those lookups, the last path segment of the id is
 * searched in AudioPlayerHelper's play list. A CommentMediaModel is then built from that entry and
 * from the current episode's details, which are fetched synchronously from the injected comments
 * module. Injection of this object and of the wrapped logic both happen in init, so commentModule
 * can be used only after construction.
 */
package de.cyvevia.framework.logic

import android.content.Context

import de.renvivex.mvplib.annotations.MVPInject
import de.renvivex.mvplib.injection.MVPInjector
import de.cyvevia.framework.audiocomments.IAudioCommentsModule
import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.logic.model.CommentMediaModel
import de.cyvevia.framework.models.media.IMediaDownloads
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.models.media.IMediaStreams
import de.cyvevia.framework.models.media.ITrackInfo
import de.cyvevia.framework.models.media.IVoteResult
import de.cyvevia.framework.parcerableModels.media.video.MediaContentModel
import de.cyvevia.framework.parcerableModels.media.video.MediaStreamModel
import de.cyvevia.framework.parcerableModels.media.video.MediaSubTitle
import de.cyvevia.framework.parcerableModels.media.video.PlaylistInfoModel

class CommentMediaLogic(context: Context, private val mediaLogic: IMediaLogic) : IMediaLogic {

    /**
     * Wraps a newly created MediaLogic for the same context.
     */
    constructor(context: Context) : this(context, MediaLogic(context))

    /**
     * Module used to load the podcast episode details
     */
    @MVPInject
    private lateinit var commentModule: IAudioCommentsModule

    init {
        MVPInjector.inject(context, this)
        // The wrapped logic is injected here too, even when the caller passes it in.
        MVPInjector.inject(context, mediaLogic)
    }

    override fun postVote(contentId: String?, trackInfo: ITrackInfo?, upVote: Boolean): IVoteResult {
        return mediaLogic.postVote(contentId, trackInfo, upVote)
    }

    override fun getLastSuccessfullyVotedUpTitleId(): String = mediaLogic.lastSuccessfullyVotedUpTitleId

    override fun getLastSuccessfullyVotedDownTitleId(): String =
        mediaLogic.lastSuccessfullyVotedDownTitleId

    /**
     * Example: "audioComment/123" matches the prefix, and splitting on "/" leaves "123", which
     * must equal an entry id in the play list or a RuntimeException is thrown. A null id or any
     * other id goes to the wrapped logic.
     */
    override fun getAudioModel(contentId: String?): IMediaModel =
        if (contentId != null && contentId.startsWith(COMMENT_PREFIX)) {
            val audioId = contentId.split("/").last()
            val commentEntity = AudioPlayerHelper.playList.find { it.id == audioId }
                ?: throw RuntimeException("Could not find comment with id '$audioId'")
            buildCommentMediaModel(commentEntity)
        } else {
            mediaLogic.getAudioModel(contentId)
        }

    override fun getAudioModels(contentId: String?): List<IMediaModel> {
        return mediaLogic.getAudioModels(contentId)
    }

    override fun getVideoModel(contentId: String?): IMediaModel {
        return mediaLogic.getVideoModel(contentId)
    }

    private fun buildCommentMediaModel(
        commentEntity: AudioPlayerHelper.AudioCommentEntity,
        playList: List<IMediaModel> = emptyList()
    ): IMediaModel {
        // Throws when no episode is current. blockingLast waits on the calling thread until the
        // details stream completes.
        val episodeId = AudioPlayerHelper.currentEpisodeId ?: throw Exception("no episodeId")
        val episodeDetails = commentModule.getEpisodeDetails(episodeId).blockingLast().toNullable()
        return if (episodeDetails != null) {
            // The comment's URI serves as its stream URL, and the episode title is passed in two
            // positions of the content model.
            CommentMediaModel(
                mType = COMMENT_PREFIX,
                mSophoraId = commentEntity.id,
                mHtmlUrl = "",
                mMediaContent = MediaContentModel(
                    MediaStreamModel(getSimpleStreamModel(commentEntity.uri)),
                    PlaylistInfoModel(timeFormat = "", type = ""),
                    commentEntity.title,
                    episodeDetails.title,
                    episodeDetails.title,
                    "text",
                    "right",
                    "transmission",
                    commentEntity.durationSeconds.toInt(),
                    playList,
                    commentEntity.image,
                    null,
                    null,
                    ArrayList<MediaSubTitle>(),
                    ""
                ),
                episodeId = episodeId
            )
        } else {
            // Missing episode details yield a model that holds only the episode id, with null
            // content, instead of an error.
            CommentMediaModel(
                mType = null,
                mSophoraId = null,
                mHtmlUrl = null,
                mMediaContent = null,
                episodeId = episodeId
            )
        }
    }

    /**
     * Every quality level resolves to the same URL, and no downloads are offered.
     */
    private fun getSimpleStreamModel(url: String) = object : IMediaStreams {
        override fun getLowQualityUrl() = url
        override fun getAdaptiveStreamingUrl() = url
        override fun getDownloads(): List<IMediaDownloads> = ArrayList()
        override fun getHighQualityUrl() = url
    }

    override fun getTrackInformation(contentId: String?): List<ITrackInfo> {
        return mediaLogic.getTrackInformation(contentId)
    }

    companion object {
        /**
         * Content ids beginning with this value are routed to comment handling, and the same value
         * becomes the model type.
         */
        const val COMMENT_PREFIX = "audioComment"
    }
}
