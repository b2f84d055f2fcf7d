package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.preview

import android.media.MediaPlayer
import kotlin.Pair

/**
 * Unpacks a (value, player) pair and passes it to [body] with the player first.
 */
class PreviewPlayerCallback(private val body: (player: MediaPlayer, error: Any?) -> Unit) : (Pair<Any?, MediaPlayer>) -> Unit {

	override fun invoke(p: Pair<Any?, MediaPlayer>) {
		// The pair's first element binds to error and its second to player.
		val (error, player) = p

		this.body(player, error)
	}
}
