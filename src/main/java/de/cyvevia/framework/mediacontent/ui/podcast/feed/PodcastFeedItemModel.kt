/*
 * Sealed root for the featured, label and default podcast feed rows.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.feed

sealed class PodcastFeedItemModel
