/*
 * Turns a refresh info and the loaded episode details into a stream of comment lists, each wrapped
 * in a triple with both inputs. It builds a comments use case from the module and auth manager
 * held by AudioPlayerHelper, then maps every emission through CommentsRefreshMapper.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.AudioCommentItemViewModel
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.GetAllCommentsForEpisodeUseCase

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.atomic.AtomicInteger

internal object EpisodeCommentsLoader : Function<Pair<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity>,
        Observable<Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity?, List<AudioCommentItemViewModel>>>> {
    override fun apply(pair: Pair<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity>): Observable<Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity?, List<AudioCommentItemViewModel>>> {
        val (refreshInfo, episodeDetails) = pair
        // A new counter is made for each call, so autoStart survives only on the first comment
        // list of this load, not of the whole stream.
        val counter = AtomicInteger()

        return GetAllCommentsForEpisodeUseCase(
                AudioPlayerHelper.commentsModule,
                AudioPlayerHelper.authManager,
                episodeDetails.id,
                refreshInfo.episodeInfo.episodeId
        ).getComments().map(CommentsRefreshMapper(counter, refreshInfo, episodeDetails))
    }
}
