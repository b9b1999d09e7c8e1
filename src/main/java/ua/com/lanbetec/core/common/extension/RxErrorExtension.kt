/*
 * Lets Rx streams swallow chosen errors: consumeError builds ErrorConsumers, and
 * applyErrorConsumer on each stream type asks its consumers in order, ending the stream empty when
 * one handles the error and re-emitting it otherwise. Single and Completable become Maybe so they
 * can finish without a value.
 */
package ua.com.lanbetec.core.common.extension

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

inline fun <reified T : Throwable> consumeError(
    noinline handler: (T) -> Unit = {}
): ErrorConsumer<T> {
    // The reified T makes the is-check work at runtime; the default handler ignores the error.
    return consumeError({ this is T }, handler)
}

fun <T : Throwable> consumeError(
    predicate: Throwable.() -> Boolean,
    handler: (T) -> Unit
): ErrorConsumer<T> {
    return ErrorConsumer(predicate, handler)
}

fun consumeAllErrors(
    handler: (Throwable) -> Unit = {}
): ErrorConsumer<Throwable> {
    // Matches every Throwable; placed before other consumers it handles errors they would have
    // caught, since the first match wins.
    return ErrorConsumer({ true }, handler)
}

fun <T> Observable<T>.applyErrorConsumer(
    vararg consumer: ErrorConsumer<*>
): Observable<T> {
    return onErrorResumeNext {
        if (consumer.consume(it)) {
            Observable.empty()
        } else {
            Observable.error(it)
        }
    }
}

fun <T> Flowable<T>.applyErrorConsumer(
    vararg consumer: ErrorConsumer<*>
): Flowable<T> {
    return onErrorResumeNext {
        if (consumer.consume(it)) {
            Flowable.empty()
        } else {
            Flowable.error(it)
        }
    }
}

fun <T> Single<T>.applyErrorConsumer(
    vararg consumer: ErrorConsumer<*>
): Maybe<T> {
    return toMaybe().onErrorResumeNext {
        if (consumer.consume(it)) {
            Maybe.empty()
        } else {
            Maybe.error(it)
        }
    }
}

fun <T> Maybe<T>.applyErrorConsumer(
    vararg consumer: ErrorConsumer<*>
): Maybe<T> {
    return onErrorResumeNext {
        if (consumer.consume(it)) {
            Maybe.empty()
        } else {
            Maybe.error(it)
        }
    }
}

fun Completable.applyErrorConsumer(
    vararg consumer: ErrorConsumer<*>
): Maybe<Unit> {
    // Maps completion to a Unit value so success stays distinguishable from a consumed error,
    // which completes empty.
    return andThen(Maybe.just(Unit)).onErrorResumeNext {
        if (consumer.consume(it)) {
            Maybe.empty()
        } else {
            Maybe.error(it)
        }
    }
}

/**
 * Stops at the first consumer that matches, so at most one handler runs per error.
 */
private fun Array<out ErrorConsumer<*>>.consume(
    error: Throwable
): Boolean = any { it.consume(error) }
