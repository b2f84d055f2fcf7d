/*
 * Data-binding adapter that drives a Lottie animation from the player state. The view is shown
 * only for the current item while playing or paused, and it is hidden for buffering, stopped, null
 * or any other state.
 */
package de.velralin.androidapp.bindings

import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView

import de.cyvevia.framework.common.internal.utils.setVisible
import de.cyvevia.framework.modules.models.PlayingStates

@BindingAdapter("playerState", "isCurrent")
fun setLottieState(lottie: LottieAnimationView, playerState: PlayingStates?, isCurrent: Boolean) {
    when (playerState) {
        PlayingStates.PLAYING -> {
            lottie.setVisible(isCurrent)
            lottie.playAnimation()
        }
        PlayingStates.PAUSED -> {
            lottie.setVisible(isCurrent)
            lottie.pauseAnimation()
        }
        PlayingStates.BUFFERING -> {
            // Buffering hides the view but neither plays nor pauses the animation.
            lottie.setVisible(false)
        }
        PlayingStates.STOPED -> lottie.setVisible(false)
        else -> lottie.setVisible(false)
    }
}
