/*
 * Puts each list of comments emitted for one episode into a triple with the refresh info and the
 * episode details. Only the first list keeps the caller's autoStart value. The counter is shared
 * across calls and records how many lists have passed.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.AudioCommentItemViewModel

import io.reactivex.functions.Function

import java.util.concurrent.atomic.AtomicInteger

/**
 * The counter must be shared by every apply call of one load; EpisodeCommentsLoader creates a new
 * one for each load.
 */
internal class CommentsRefreshMapper(
        val counter: AtomicInteger,
        val refreshInfo: AudioPlayerHelper.RefreshInfo,
        val episodeDetails: PodcastEpisodeEntity
) : Function<List<AudioCommentItemViewModel>, Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity?, List<AudioCommentItemViewModel>>> {
    override fun apply(comments: List<AudioCommentItemViewModel>): Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity?, List<AudioCommentItemViewModel>> {
        // getAndIncrement returns the old value, so only the first call sees 0; the second and
        // third calls see 1 and 2 and take the else branch.
        return if (counter.getAndIncrement() == 0) {
            Triple(refreshInfo, episodeDetails, comments)
        } else {
            // Later lists carry a copy with autoStart false, so at most the first list of a load
            // can have autoStart true.
            Triple(refreshInfo.copy(autoStart = false), episodeDetails, comments)
        }
    }
}
