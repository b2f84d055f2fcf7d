/*
 * Data for one featured feed entry: an episode plus its position and the total count.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.comments

import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity

data class CommentFeedFeaturedItemModel(
    val episode: PodcastSeriesEntity.Episode,

    val position: Int,

    val total: Int
) : CommentFeedItemModel()
