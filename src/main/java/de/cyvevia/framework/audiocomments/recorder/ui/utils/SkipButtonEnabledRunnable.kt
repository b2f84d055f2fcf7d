/*
 * Sets full opacity only when index is non-negative and below the playlist's last index. For
 * example, with three items, index 1 gives 1.0 and index 2 gives 0.2.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.View

class SkipButtonEnabledRunnable(private val view: View, private val index: Int) : Runnable {
    override fun run() {
        view.alpha = if(index < 0 || AudioPlayerHelper.playList.lastIndex <= index) {
            0.2f
        } else {
            1.0f
        }
    }
}
