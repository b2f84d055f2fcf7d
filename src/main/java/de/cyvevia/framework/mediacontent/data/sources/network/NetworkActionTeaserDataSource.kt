/*
 * Loads action teasers over the network through an IActionTeaserApi client that is created once at
 * construction and reused for every call.
 */
package de.cyvevia.framework.mediacontent.data.sources.network

import de.cyvevia.framework.mediacontent.data.sources.IActionTeaserDataSource
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser

import io.reactivex.Single

class NetworkActionTeaserDataSource(restClientProvider: IRestClientProvider) : IActionTeaserDataSource {

    private val restClient = restClientProvider.createRestClient(IActionTeaserApi::class.java)

    /**
     * Because of covariance, Single<ApiActionTeaser> is returned as Single<out IActionTeaser>
     * without any mapping.
     */
    override fun loadActionTeasers(path: String): Single<out IActionTeaser> =
            restClient.loadActionTeasers(path)

}
