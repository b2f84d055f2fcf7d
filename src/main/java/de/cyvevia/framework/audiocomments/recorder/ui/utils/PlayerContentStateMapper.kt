/*
 * Turns a refresh info, an episode and that episode's comment view models into the pair the player
 * consumes. The pair holds the unchanged refresh info and one AudioCommentEntity per comment, in
 * input order. Each entity takes its id, uri, duration and title from its view model, plus a
 * tracking model derived from it.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.audiocomments.podcast.model.PodcastEpisodeEntity
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.AudioCommentItemViewModel
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.list.createTrackingModel
import de.cyvevia.framework.parcerableModels.media.image.MediaImageModel

import io.reactivex.functions.Function

internal object PlayerContentStateMapper :
    Function<Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity, List<AudioCommentItemViewModel>>, Pair<AudioPlayerHelper.RefreshInfo, List<AudioPlayerHelper.AudioCommentEntity>>> {
    override fun apply(t: Triple<AudioPlayerHelper.RefreshInfo, PodcastEpisodeEntity, List<AudioCommentItemViewModel>>): Pair<AudioPlayerHelper.RefreshInfo, List<AudioPlayerHelper.AudioCommentEntity>> {
        val refreshInfo = t.first
        val episode = t.second
        val audioComments = t.third
        // The image is built once per call and shared by every entity. It is built even when the
        // comment list is empty.
        val episodeImage: MediaImageModel = AudioPlayerHelper.buildImageModel(episode)
        val list = audioComments.map {
            AudioPlayerHelper.AudioCommentEntity(
                it.commentId,
                it.uri,
                it.duration,
                episodeImage,
                it.title,
                it.createTrackingModel()
            )
        }.toMutableList()
        // For an empty comment list, the result is refreshInfo paired with an empty list.
        return refreshInfo to list
    }
}
