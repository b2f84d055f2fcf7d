/*
 * Stores each emitted episode's id in AudioPlayerHelper.currentEpisodeId, which both track-playing
 * consumers read.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.functions.Consumer

internal object EpisodeIdSetter : Consumer<AudioPlayerHelper.EpisodeInfo> {
    override fun accept(episode: AudioPlayerHelper.EpisodeInfo) {
        AudioPlayerHelper.currentEpisodeId = episode.episodeId
    }
}
