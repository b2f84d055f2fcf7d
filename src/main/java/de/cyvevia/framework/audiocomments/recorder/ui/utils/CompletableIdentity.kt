/*
 * Returns the given Completable unchanged, as a Function where an operator expects a
 * CompletableSource.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object CompletableIdentity : Function<Completable, CompletableSource> {
    override fun apply(it: Completable): Completable {
        return it
    }
}
