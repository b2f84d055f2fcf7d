package de.cyvevia.framework.models.media

/**
 * What the tracking needs to know about a played audio comment.
 */
data class CommentTrackingModel(
    val seriesId: String?,
    val episodeId: String?,
    val commentId: String,
    val title: String,
    @CommentRemoteStatus val remoteStatus: String
)
