/*
 * Wraps a Kotlin function as an RxJava ObservableTransformer, so a lambda over Observable<Any> can
 * be used with compose; apply only invokes it on the upstream.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

internal class ObservableTransformerAdapter(
        private val function: (Observable<Any>) -> ObservableSource<Any>
) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> = function.invoke(upstream)
}
