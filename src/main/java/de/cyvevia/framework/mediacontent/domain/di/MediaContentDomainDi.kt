/*
 * Declares the Koin module for the domain use cases; each one is built with a single dependency
 * that Koin resolves from the other loaded modules.
 */
package de.cyvevia.framework.mediacontent.domain.di

import de.cyvevia.framework.mediacontent.domain.usecases.ActionTeaserUseCase
import de.cyvevia.framework.mediacontent.domain.usecases.CommentsUseCase
import de.cyvevia.framework.mediacontent.domain.usecases.PodcastUseCase
import org.koin.dsl.module

/**
 * Dependency Injection for the shared media content domain
 */
object MediaContentDomainDi {
    val module = module {
        // Factory scope gives every injection a fresh instance.
        factory { PodcastUseCase(get()) }
        factory { CommentsUseCase(get()) }
        factory { ActionTeaserUseCase(get()) }
    }
}
