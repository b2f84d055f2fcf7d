/*
 * Feed entry holding only a text label; not a data class, so equality is by reference.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

class PodcastFeedItemLabelModel(var label: String) : PodcastFeedItemModel()
