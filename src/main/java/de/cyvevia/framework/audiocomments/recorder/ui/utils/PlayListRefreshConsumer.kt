/*
 * Receives a new playlist, may start playback from it, then stores it as
 * AudioPlayerHelper.playList, the list NextTrackPlayer walks.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.functions.Consumer

internal object PlayListRefreshConsumer : Consumer<Pair<AudioPlayerHelper.RefreshInfo, List<AudioPlayerHelper.AudioCommentEntity>>> {
    override fun accept(result: Pair<AudioPlayerHelper.RefreshInfo, List<AudioPlayerHelper.AudioCommentEntity>>) {
        val (refreshInfo, playList) = result

        // The isNotEmpty check matters because first() throws on an empty list.
        if (refreshInfo.autoStart && playList.isNotEmpty()) {
            AudioPlayerHelper.audioModule.play(
                    with(AudioPlayerHelper) { (
                            playList.firstOrNull {
                                // Prefers the comment named in the current episode info and falls
                                // back to the first entry when no item matches.
                                it.id == AudioPlayerHelper.currentEpisodeInfo.value?.commentId
                            } ?: playList.first()).toMediaScheme(AudioPlayerHelper.currentEpisodeId.orEmpty()) },
                    true,
                    mutableMapOf()
            )
        }
        // The list is stored even when nothing is played.
        AudioPlayerHelper.playList = playList
    }
}
