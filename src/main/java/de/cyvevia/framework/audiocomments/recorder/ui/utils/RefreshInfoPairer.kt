/*
 * Pairs each loaded episode details Optional with the refresh info it was requested for, so the
 * refresh info travels with the result down the stream.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import com.gojuno.koptional.Optional

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity

import io.reactivex.functions.Function

internal class RefreshInfoPairer(
        val refreshInfo: AudioPlayerHelper.RefreshInfo
) : Function<Optional<PodcastEpisodeEntity>, Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?>> {
    override fun apply(details: Optional<PodcastEpisodeEntity>): Pair<AudioPlayerHelper.RefreshInfo, Optional<PodcastEpisodeEntity>?> {
        return refreshInfo to details
    }
}
