/*
 * Derives an episode's header image URL from its last imageUrls entry, with a blank fallback.
 */
@file:JvmName("CommentFeedAdapterKt")

package de.cyvevia.framework.mediacontent.ui.podcast.comments

import de.cyvevia.framework.audiocomments.podcast.model.PodcastSeriesEntity

val PodcastSeriesEntity.Episode.imageUrl: String
    get() = imageUrls?.entries?.lastOrNull()?.value ?: ""
