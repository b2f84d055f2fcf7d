/*
 * List item that carries only a text label.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

data class PodcastDetailLabelItemModel(val label: String) : PodcastDetailItemModel()
