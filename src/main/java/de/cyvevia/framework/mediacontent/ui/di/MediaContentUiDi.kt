/*
 * Builds a Koin module that registers the audio player helper as one shared definition, plus
 * factories for the media content view models, with each constructor argument resolved by get().
 * The action teaser config is taken from this class's constructor instead of being looked up in
 * the graph.
 */
package de.cyvevia.framework.mediacontent.ui.di

import de.cyvevia.framework.audiocomments.recorder.ui.utils.AudioPlayerHelper
import de.cyvevia.framework.mediacontent.domain.models.actionteaser.ActionTeaserConfig
import de.cyvevia.framework.mediacontent.ui.actionteaser.ActionTeaserViewModel
import de.cyvevia.framework.mediacontent.ui.podcast.comments.CommentFeedViewModel
import de.cyvevia.framework.mediacontent.ui.podcast.detail.PodcastDetailViewModel
import de.cyvevia.framework.mediacontent.ui.podcast.feed.PodcastFeedViewModel
import de.cyvevia.framework.mediacontent.ui.radio.RadioFeedViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class MediaContentUiDi(actionTeaserConfig: ActionTeaserConfig) {

    val module = module {
        single { AudioPlayerHelper }
        viewModel { PodcastFeedViewModel(get(), get()) }
        viewModel { PodcastDetailViewModel(get(), get()) }
        viewModel { CommentFeedViewModel(get(), get()) }
        viewModel { RadioFeedViewModel(get()) }
        // The two get() calls resolve the use case and the Context from the graph.
        viewModel { ActionTeaserViewModel(get(), actionTeaserConfig, get()) }
    }
}
