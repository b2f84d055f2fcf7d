/*
 * Wraps one media model as an episode row in the podcast detail list.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import de.cyvevia.framework.models.media.IMediaModel

data class PodcastDetailEpisodeItemModel(val mediaModel: IMediaModel):PodcastDetailItemModel()
