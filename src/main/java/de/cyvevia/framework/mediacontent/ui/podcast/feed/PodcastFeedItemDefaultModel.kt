/*
 * Wraps one podcast item as a default entry in the feed list.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastItem

data class PodcastFeedItemDefaultModel(var item: IPodcastItem) : PodcastFeedItemModel()
