/*
 * Wraps showing a notification snackbar as a Completable: subscribing shows it, any dismissal
 * completes the stream, and disposing detaches the dismissal listener.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import com.google.android.material.snackbar.BaseTransientBottomBar
import de.cyvevia.framework.audiocomments.recorder.ui.AudioCommentNotificationSnackbar
import io.reactivex.Completable

fun AudioCommentNotificationSnackbar.toCompletable(): Completable {
    return Completable.create { emitter ->

        val callback = object : BaseTransientBottomBar.BaseCallback<AudioCommentNotificationSnackbar>() {
            override fun onDismissed(transientBottomBar: AudioCommentNotificationSnackbar?, event: Int) {
                if (!emitter.isDisposed) { emitter.onComplete() }
            }
        }

        this.addCallback(callback)
        // Removing the callback on disposal keeps a later dismissal from reaching this
        // subscription's emitter.
        emitter.setCancellable {
            this.removeCallback(callback)
        }
    }.doOnSubscribe { this.show() }
}
