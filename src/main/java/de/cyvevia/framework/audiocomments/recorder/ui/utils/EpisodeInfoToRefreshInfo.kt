/*
 * Builds a refresh info from an episode info with true as the second argument, where
 * PairToRefreshInfo passes false.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.functions.Function

internal object EpisodeInfoToRefreshInfo : Function<AudioPlayerHelper.EpisodeInfo, AudioPlayerHelper.RefreshInfo> {
    override fun apply(t: AudioPlayerHelper.EpisodeInfo): AudioPlayerHelper.RefreshInfo {
        return AudioPlayerHelper.RefreshInfo(t, true)
    }
}
