/*
 * Holds media values passed in at construction and serves them through the IMediaModel getters.
 * Because the properties are var, the getters return any later reassignment.
 */
package de.cyvevia.framework.logic.model

import de.cyvevia.framework.models.media.CommentTrackingModel
import de.cyvevia.framework.models.media.IMediaContent
import de.cyvevia.framework.models.media.IMediaModel
import de.cyvevia.framework.parcerableModels.media.video.MediaContentModel

/**
 * episodeId and commentTrackingModel are extra data beyond the getters overridden here.
 */
class CommentMediaModel(var mType: String?,
                        var mSophoraId: String?,
                        var mHtmlUrl: String?,
                        var mMediaContent: MediaContentModel?,
                        var episodeId: String,
                        var commentTrackingModel: CommentTrackingModel? = null) : IMediaModel {
    override fun getSophoraId() = mSophoraId

    override fun getHtmlUrl() = mHtmlUrl

    override fun getType() = mType

    override fun getMediaContent(): IMediaContent? = mMediaContent
}
