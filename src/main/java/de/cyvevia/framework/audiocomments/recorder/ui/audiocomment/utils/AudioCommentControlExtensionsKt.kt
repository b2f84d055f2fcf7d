/*
 * Wraps Rx sources so that a shared State value tracks their lifecycle, and turns counts of whole
 * seconds into display text. Each toggleState sets the subscribe value when subscription starts,
 * sets a finishing value when the source ends, and sets a value built from the Throwable on error.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.utils

import de.cyvevia.framework.common.internal.bindings.State

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.Locale

import org.joda.time.Duration
import org.joda.time.PeriodType
import org.joda.time.format.PeriodFormat
import org.joda.time.format.PeriodFormatter

/**
 * The Single and Completable variants also set disposeComplete on dispose, so a cancelled call
 * leaves the same state as a finished one.
 */
internal fun <T, R> Single<R>.toggleState(
    state: State<T>,
    subscribe: T,
    disposeComplete: T,
    error: (Throwable) -> T
): Single<R> {
    return this
            .doOnSubscribe { state.set(subscribe) }
            .doOnSuccess { state.set(disposeComplete) }
            .doOnDispose { state.set(disposeComplete) }
            .doOnError { state.set(error(it)) }
}

internal fun <T> Completable.toggleState(
    state: State<T>,
    subscribe: T,
    disposeComplete: T,
    error: (Throwable) -> T
): Completable {
    return this
            .doOnSubscribe { state.set(subscribe) }
            .doOnComplete { state.set(disposeComplete) }
            .doOnDispose { state.set(disposeComplete) }
            .doOnError { state.set(error(it)) }
}

internal fun <T, R> Observable<R>.toggleState(
    state: State<T>,
    subscribe: T,
    terminate: T,
    error: (Throwable) -> T
): Observable<R> {
    return this
            .doOnSubscribe { state.set(subscribe) }
            .doOnTerminate { state.set(terminate) }
            .doOnError { state.set(error(it)) }
}

internal fun Long.formatSecondsForAccessibility(
    periodFormatter: PeriodFormatter = PeriodFormat.getDefault().withLocale(Locale.getDefault())
) : String {

    val periodType = PeriodType.standard().withMillisRemoved()
    // The standard type keeps only the precise time fields, so 125 becomes 2 minutes and 5
    // seconds.
    val duration = Duration.standardSeconds(this).toPeriod(periodType)
    return periodFormatter.print(duration)
}

/**
 * Returns duration in form minutes:seconds.
 */
internal fun Long.formatDuration() : String {
    val min = this / 60
    val sec = this % 60
    // 125 gives 2:05. Minutes are not folded into hours, so 3725 gives 62:05.
    return String.format("%d:%02d", min, sec)
}
