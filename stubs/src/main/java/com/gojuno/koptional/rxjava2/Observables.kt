// Stand-in for Koptional's RxJava 2 extensions (com.gojuno.koptional.rxjava2): only filterSome.
package com.gojuno.koptional.rxjava2

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Observable

/** Passes on the values of Some and drops None. */
fun <T : Any> Observable<out Optional<T>>.filterSome(): Observable<T> =
    filter { it is Some }.map { (it as Some).value }
