/*
 * Serves action teasers to the domain layer by passing each request unchanged to the injected data
 * source, with no caching or mapping.
 */
package de.cyvevia.framework.mediacontent.data.repository

import de.cyvevia.framework.mediacontent.data.sources.IActionTeaserDataSource
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.IActionTeaser
import de.cyvevia.framework.mediacontent.domain.repository.IActionTeaserRepository

import io.reactivex.Single

class ActionTeaserRepositoryImpl(private val networkActionTeaserDataSource: IActionTeaserDataSource) : IActionTeaserRepository {

    /**
     * The path is forwarded as given, and any error from the data source reaches the subscriber
     * unchanged.
     */
    override fun getActionTeaser(path: String): Single<out IActionTeaser> =
            networkActionTeaserDataSource.loadActionTeasers(path)
}
