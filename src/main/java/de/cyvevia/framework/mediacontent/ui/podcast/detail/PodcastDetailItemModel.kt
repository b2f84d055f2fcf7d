/*
 * Sealed base of the detail list items, so a when over them can be exhaustive.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

sealed class PodcastDetailItemModel
