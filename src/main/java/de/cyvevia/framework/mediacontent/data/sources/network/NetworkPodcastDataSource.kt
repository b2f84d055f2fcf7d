/*
 * Fetches podcast data over the network through an IPodcastApi client that is created once at
 * construction. Each method forwards to one endpoint and returns the API model as its domain
 * interface through covariance.
 */
package de.cyvevia.framework.mediacontent.data.sources.network

import de.cyvevia.framework.mediacontent.data.sources.IPodcastDataSource
import de.cyvevia.framework.mediacontent.domain.models.podcast.IPodcastPage
import de.cyvevia.framework.models.media.IMediaModel

import io.reactivex.Single

class NetworkPodcastDataSource(restClientProvider: IRestClientProvider) : IPodcastDataSource {

    private val restClient = restClientProvider.createRestClient(IPodcastApi::class.java)

    override fun getPodcastPage(): Single<out IPodcastPage> =
            restClient.loadPodcastPage()

    override fun getPodcast(sophoraId: String): Single<out IMediaModel> =
            restClient.loadPodcast(sophoraId)
}
