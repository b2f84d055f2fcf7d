/*
 * List item that wraps one media model, used as the header entry.
 */
package de.cyvevia.framework.mediacontent.ui.podcast.detail

import de.cyvevia.framework.models.media.IMediaModel

data class PodcastDetailHeaderItemModel(val mediaModel: IMediaModel) : PodcastDetailItemModel()
