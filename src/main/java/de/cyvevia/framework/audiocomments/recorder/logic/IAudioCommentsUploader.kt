/*
 * Declares an upload of pending comments that runs as an RxJava Completable and takes an attempt
 * number.
 */
package de.cyvevia.framework.audiocomments.recorder.logic

import io.reactivex.Completable

interface IAudioCommentsUploader {
    fun uploadPendingComments(attempt: Int): Completable
}
