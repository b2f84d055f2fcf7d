/*
 * Holds one default feed row, an episode with its zero-based position among total.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity

data class CommentFeedCommentItemModel(
    val episode: PodcastSeriesEntity.Episode,
    val position: Int,
    val total: Int,
) : CommentFeedItemModel()
