/*
 * Rx mapping function that unwraps each StatusEntity into the Status it holds, so an entity stream
 * becomes a status stream.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import de.cyvevia.framework.audiocomments.recorder.model.Status
import de.cyvevia.framework.audiocomments.recorder.model.StatusEntity

import io.reactivex.functions.Function

internal object StatusExtractor : Function<StatusEntity, Status> {
    override fun apply(t: StatusEntity): Status {
        return t.status
    }
}
