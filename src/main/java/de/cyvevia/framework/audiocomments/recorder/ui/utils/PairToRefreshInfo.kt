/*
 * Drops the signal half of the pair and builds a refresh info from its episode info with false as
 * the second argument.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.functions.Function

internal object PairToRefreshInfo : Function<Pair<Unit, AudioPlayerHelper.EpisodeInfo>, AudioPlayerHelper.RefreshInfo> {
    override fun apply(pair: Pair<Unit, AudioPlayerHelper.EpisodeInfo>): AudioPlayerHelper.RefreshInfo {
        return AudioPlayerHelper.RefreshInfo(pair.second, false)
    }
}
