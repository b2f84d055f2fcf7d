/*
 * Network model of the podcast overview page, implementing IPodcastPage directly. podcasts is the
 * only field declared non-null.
 */
package de.cyvevia.framework.mediacontent.data.sources.network.models.podcast

import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage

class ApiPodcastPage(override val type: String?,
                     override val subtype: String?,
                     override val sophoraId: String?,
                     override val docType: String?,
                     override val title: String?,
                     override val podcasts: List<ApiPodcastItem>) : IPodcastPage
