/*
 * Serves the podcast overview page and single podcasts to the domain layer, forwarding each call
 * unchanged to the injected data source.
 */
package de.cyvevia.framework.mediacontent.data.repository

import de.cyvevia.framework.mediacontent.data.sources.IPodcastDataSource
import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.mediacontent.domain.repository.IPodcastRepository
import de.cyvevia.framework.models.media.IMediaModel

import io.reactivex.Single

class PodcastRepositoryImpl(private val networkPodcastDataSource: IPodcastDataSource) : IPodcastRepository {

    override fun getPodcastPage(): Single<out IPodcastPage> = networkPodcastDataSource.getPodcastPage()

    /**
     * sophoraId is passed on as given, and no blank or null check happens here.
     */
    override fun getPodcast(sophoraId: String): Single<out IMediaModel> = networkPodcastDataSource.getPodcast(sophoraId)
}
