package de.cyvevia.framework.audiocomments.recorder.ui.utils

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Work upstream runs on the io scheduler, and items, completion and errors reach subscribers on
 * the Android main thread.
 */
internal fun <T> Observable<T>.defaultSchedulers(): Observable<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

internal fun <T> Single<T>.defaultSchedulers(): Single<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

internal fun Completable.defaultSchedulers(): Completable =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Returns an Observable that emits the first item emitted by the source Observable, executes the given function [onFirstAction] and then continues to stream unmodified elements.
 */
internal fun <T> Observable<T>.doOnFirst(onFirstAction: (T) -> Unit): Observable<T> =
    Observable.defer { var first = true; doOnNext { if (first) { first = false; onFirstAction(it) } } }
