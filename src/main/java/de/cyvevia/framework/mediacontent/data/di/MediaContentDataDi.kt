/*
 * Declares a Koin module that binds the podcast and action-teaser repository interfaces as
 * singletons. Each repository wraps a network data source, and each data source is built from an
 * IRestClientProvider resolved from the same Koin graph.
 */
package de.cyvevia.framework.mediacontent.data.di

import de.cyvevia.framework.mediacontent.data.repository.ActionTeaserRepositoryImpl
import de.cyvevia.framework.mediacontent.data.repository.PodcastRepositoryImpl
import de.cyvevia.framework.mediacontent.data.sources.IActionTeaserDataSource
import de.cyvevia.framework.mediacontent.data.sources.IPodcastDataSource
import de.cyvevia.framework.mediacontent.data.sources.network.IRestClientProvider
import de.cyvevia.framework.mediacontent.data.sources.network.NetworkActionTeaserDataSource
import de.cyvevia.framework.mediacontent.data.sources.network.NetworkPodcastDataSource
import de.cyvevia.framework.mediacontent.domain.repository.IActionTeaserRepository
import de.cyvevia.framework.mediacontent.domain.repository.IPodcastRepository
import org.koin.dsl.module

object MediaContentDataDi {

    /**
     * Koin runs each factory lambda on first request, so a repository may be declared before its
     * data source.
     */
    val module = module {

        /**
         * podcast
         */
        single<IPodcastRepository> { PodcastRepositoryImpl(get<IPodcastDataSource>()) }
        // single gives one instance per Koin container, shared by every consumer of the interface.
        single<IPodcastDataSource> { NetworkPodcastDataSource(get<IRestClientProvider>()) }

        /**
         * action Teaser
         */
        single<IActionTeaserRepository> { ActionTeaserRepositoryImpl(get<IActionTeaserDataSource>()) }
        // This mirrors the podcast wiring, and the same IRestClientProvider instance serves both
        // data sources only if it is itself registered as single.
        single<IActionTeaserDataSource> { NetworkActionTeaserDataSource(get<IRestClientProvider>()) }

    }
}
