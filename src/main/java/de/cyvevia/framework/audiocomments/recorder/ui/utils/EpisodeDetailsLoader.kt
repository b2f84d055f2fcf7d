/*
 * Looks up the details of the episode named in a refresh info through the shared comments module.
 * It pairs each result with that refresh info, so later steps have both.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import com.gojuno.koptional.Optional

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object EpisodeDetailsLoader : Function<AudioPlayerHelper.RefreshInfo, Observable<Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?>>> {
    override fun apply(refreshInfo: AudioPlayerHelper.RefreshInfo): Observable<Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?>> {
        // The Optional may be empty; SomeEpisodeFilter later drops such pairs.
        return AudioPlayerHelper.commentsModule.getEpisodeDetails(refreshInfo.episodeInfo.episodeId).map(RefreshInfoPairer(refreshInfo))
    }
}
