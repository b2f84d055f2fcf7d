/*
 * Rx filter that lets a failed status through only when its error is an
 * AudioUploadFailure.Unauthorized instance. It drops every other kind of failure.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.audiocomments.recorder.model.AudioUploadFailure
import de.cyvevia.framework.audiocomments.recorder.model.Status

import io.reactivex.functions.Predicate

internal object UnauthorizedFailurePredicate : Predicate<Status.Failed> {
    override fun test(t: Status.Failed): Boolean {
        return t.error is AudioUploadFailure.Unauthorized
    }
}
