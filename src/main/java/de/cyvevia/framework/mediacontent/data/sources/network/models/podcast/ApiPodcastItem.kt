/*
 * Network model of one podcast entry on the overview page. It implements IPodcastItem directly, so
 * no mapping is needed.
 */
package de.cyvevia.framework.mediacontent.data.sources.network.models.podcast

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastItem
import de.cyvevia.framework.networking.model.media.ApiMediaImage

/**
 * apiLink is a plain String, not an ApiLink object. audioCount may be null.
 */
class ApiPodcastItem(override val sophoraId: String?,
                     override val topline: String?,
                     override val title: String?,
                     override val shortTitle: String?,
                     override val text: String?,
                     override val image: ApiMediaImage?,
                     override val audioCount: Int?,
                     override val apiLink: String?) : IPodcastItem
