/*
 * When a signal arrives, starts the playlist entry that follows the content now playing.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.functions.Consumer

internal object NextTrackPlayer : Consumer<Unit> {
    override fun accept(it: Unit) {
        // Does nothing after onPlayerFinished cleared shouldContinue, or before any content model
        // was received.
        if (!AudioPlayerHelper.shouldContinue || !AudioPlayerHelper.contentModel.hasValue()) return
        val currentTrack = AudioPlayerHelper.playList.indexOfFirst { it.id == AudioPlayerHelper.contentModel.value?.contentId }
        // Stops if the current item is not in the list (-1) or is the last one; with 3 items,
        // index 2 returns.
        if (currentTrack < 0 || currentTrack >= AudioPlayerHelper.playList.size - 1) return
        // Plays with false as the second argument, where PlayListRefreshConsumer passes true.
        AudioPlayerHelper.audioModule.play(
                with(AudioPlayerHelper) { (
                        AudioPlayerHelper.playList[currentTrack + 1]).toMediaScheme(AudioPlayerHelper.currentEpisodeId.orEmpty()) },
                false,
                mutableMapOf()
        )
    }
}
