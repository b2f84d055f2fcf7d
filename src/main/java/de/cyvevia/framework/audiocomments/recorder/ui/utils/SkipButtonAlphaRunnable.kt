/*
 * Dims the view to 0.2 alpha when index is zero or negative, otherwise sets it fully opaque.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.view.View

class SkipButtonAlphaRunnable(private val view: View, private val index: Int) : Runnable {
    override fun run() {
        view.alpha = if(index <= 0) {
            0.2f
        } else {
            1.0f
        }
    }
}
