package de.cyvevia.framework.mediacontent.di

import de.cyvevia.framework.mediacontent.data.di.MediaContentDataDi
import de.cyvevia.framework.mediacontent.domain.di.MediaContentDomainDi
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ActionTeaserConfig
import de.cyvevia.framework.mediacontent.ui.di.MediaContentUiDi

/**
 * Entry point for the MediaContent module dependency injection.
 * Initialize MediaContent with its dependencies by adding these modules
 * into your KoinApplication on initialization of your Kotlin app, e.g. like this:
 * `startKoin { modules(*MediaContentDi(actionTeaserConfig).modules) }`
 *
 * Retrieve your dependency by injecting it, e.g. by calling `inject<PodcastUseCase>()`
 */
class MediaContentDi(actionTeaserConfig: ActionTeaserConfig) {
    /**
     * An array so it can be spread with `*` into Koin's vararg `modules(...)`. The data and domain
     * modules are shared objects, while the UI module is built anew with each config.
     */
    val modules = arrayOf(
        MediaContentDataDi.module,
        MediaContentDomainDi.module,
        MediaContentUiDi(actionTeaserConfig).module,
    )
}
