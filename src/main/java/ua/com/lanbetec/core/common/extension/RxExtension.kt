/*
 * Extension functions over RxJava 3 types that shorten scheduler switching, turn errors into empty
 * results, run a Single or Maybe blockingly, retry or repeat after a fixed delay, append a
 * constant value after a Completable, and debounce with a default interval. The functions are
 * independent and read no shared state except DEF_DEBOUNCE_INTERVAL. Where they sit in a chain
 * matters: observeOn helpers move only the operators below them, and subscribeOn helpers move the
 * subscription upstream.
 */
package ua.com.lanbetec.core.common.extension

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Read each time debounce() is called without an argument, so reassigning it affects later calls
 * but not chains already built.
 */
var DEF_DEBOUNCE_INTERVAL = 300L

/**
 * Only downstream operators and subscriber callbacks run on the Android main thread.
 */
fun <R> Observable<R>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())!!
fun <R> Maybe<R>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())!!
fun <R> Flowable<R>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())!!
fun <R> Single<R>.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())!!
fun Completable.observeOnMainThread() = observeOn(AndroidSchedulers.mainThread())!!

fun <R> Observable<R>.observeOnIO() = observeOn(Schedulers.io())!!
fun <R> Maybe<R>.observeOnIO() = observeOn(Schedulers.io())!!
fun <R> Flowable<R>.observeOnIO() = observeOn(Schedulers.io())!!
fun <R> Single<R>.observeOnIO() = observeOn(Schedulers.io())!!
fun Completable.observeOnIO() = observeOn(Schedulers.io())!!

/**
 * The subscription, and so the work of a cold source, starts on the IO pool.
 */
fun <R> Observable<R>.subscribeOnIO() = subscribeOn(Schedulers.io())!!
fun <R> Maybe<R>.subscribeOnIO() = subscribeOn(Schedulers.io())!!
fun <R> Flowable<R>.subscribeOnIO() = subscribeOn(Schedulers.io())!!
fun <R> Single<R>.subscribeOnIO() = subscribeOn(Schedulers.io())!!
fun Completable.subscribeOnIO() = subscribeOn(Schedulers.io())!!

/**
 * A success becomes one item then completion, and a failure becomes completion with no items, so
 * callers cannot tell failure from nothing.
 */
fun <R> Single<R>.safe() = toObservable().onErrorResumeWith(Observable.empty())!!
fun Completable.safe() = onErrorComplete()!!
fun <R> Observable<R>.safe() = onErrorResumeWith(Observable.empty())!!

// Blocks on the source at subscription time; a wrapped runtime exception is replaced by its cause.
fun <R> Single<R>.sync() =
        Single.defer {
            try {
                // blockingGet() blocks the thread performing the subscription until the source
                // terminates.
                Single.just(blockingGet())!!
            } catch (e: RuntimeException) {
                // Any RuntimeException that has a cause is replaced by that cause, not only
                // wrappers from blockingGet(). One without a cause passes through unchanged.
                Single.error(e.cause ?: e)!!
            } catch (e: Throwable) {
                Single.error(e)!!
            }
        }!!

fun <R> Maybe<R>.sync() =
        Maybe.defer {
            try {
                // An empty Maybe makes blockingGet() return null, and the result is then an empty Maybe.
                blockingGet()?.let { Maybe.just(it)!! } ?: Maybe.empty<R>()!!
            } catch (e: RuntimeException) {
                Maybe.error(e.cause ?: e)!!
            } catch (e: Throwable) {
                Maybe.error(e)!!
            }
        }!!

/**
 * Every error schedules a resubscription after the delay, with no limit. For example, with a
 * 2-second delay, three failures give three resubscriptions, each about 2 seconds after its
 * failure.
 */
fun <R> Single<R>.retryInterval(delay: Long, timeUnit: TimeUnit) =
        retryWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

fun <R> Maybe<R>.retryInterval(delay: Long, timeUnit: TimeUnit) =
        retryWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

fun  Completable.retryInterval(delay: Long, timeUnit: TimeUnit) =
        retryWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

fun <R> Observable<R>.retryInterval(delay: Long, timeUnit: TimeUnit) =
        retryWhen { it.flatMap { Observable.timer(delay, timeUnit) }!! }!!

fun <R> Flowable<R>.repeatInterval(delay: Long, timeUnit: TimeUnit) =
        repeatWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

/**
 * If the predicate rejects an error, that error ends the stream without further retries.
 */
fun <R> Single<R>.retryInterval(delay: Long, timeUnit: TimeUnit, predicate: (Throwable) -> Boolean) =
        retryWhen { it.flatMap { err -> if (predicate(err)) Flowable.timer(delay, timeUnit)!! else Flowable.error(err)!! }!! }!!

fun <R> Maybe<R>.retryInterval(delay: Long, timeUnit: TimeUnit, predicate: (Throwable) -> Boolean) =
        retryWhen { it.flatMap { err -> if (predicate(err)) Flowable.timer(delay, timeUnit)!! else Flowable.error(err)!! }!! }!!

fun Completable.retryInterval(delay: Long, timeUnit: TimeUnit, predicate: (Throwable) -> Boolean) =
        retryWhen { it.flatMap { err -> if (predicate(err)) Flowable.timer(delay, timeUnit)!! else Flowable.error(err)!! }!! }!!

fun <R> Observable<R>.retryInterval(delay: Long, timeUnit: TimeUnit, predicate: (Throwable) -> Boolean) =
        retryWhen { it.flatMap { err -> if (predicate(err)) Observable.timer(delay, timeUnit)!! else Observable.error(err)!! }!! }!!

fun <R> Flowable<R>.retryInterval(delay: Long, timeUnit: TimeUnit, predicate: (Throwable) -> Boolean) =
        retryWhen { it.flatMap { err -> if (predicate(err)) Flowable.timer(delay, timeUnit)!! else Flowable.error(err)!! }!! }!!

/**
 * After each success the source is subscribed again once the delay elapses, until the subscriber
 * disposes.
 */
fun <R> Single<R>.repeatInterval(delay: Long, timeUnit: TimeUnit) =
        repeatWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

fun <R> Maybe<R>.repeatInterval(delay: Long, timeUnit: TimeUnit) =
        repeatWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

fun <R> Observable<R>.repeatInterval(delay: Long, timeUnit: TimeUnit) =
        repeatWhen { it.flatMap { Observable.timer(delay, timeUnit) }!! }!!

fun Completable.repeatInterval(delay: Long, timeUnit: TimeUnit) =
        repeatWhen { it.flatMap { Flowable.timer(delay, timeUnit) }!! }!!

// Repeats at most `times` times; the counter is shared across all repeat signals of one subscription.
fun <R> Maybe<R>.repeatInterval(times: Int, delay: Long, timeUnit: TimeUnit) =
        repeatWhen {
            // repeatWhen calls this handler once per subscription, so each subscriber gets its own
            // counter.
            var ct = 0

            // With times = 2, the first two completions raise ct to 1 and then 2 and schedule a
            // repeat each. At the third, takeWhile stops the handler, so the source runs three
            // times in all.
            it.takeWhile { ct < times }.flatMap {
                if (ct < times) {
                    ct++
                    Flowable.timer(delay, timeUnit)
                }
                else Flowable.empty()
            }!!
        }!!

/**
 * The value is emitted only after the Completable completes; if it fails, the error passes through
 * and no value is emitted.
 */
fun <R : Any> Completable.andReturnS(value: R) = andThen(Single.just(value))!!
fun <R : Any> Completable.andReturnM(value: R) = andThen(Maybe.just(value))!!
fun <R : Any> Completable.andReturnO(value: R) = andThen(Observable.just(value))!!
fun <R : Any> Completable.andReturnF(value: R) = andThen(Flowable.just(value))!!

/**
 * Emits an item only after intervalMs milliseconds pass with no newer item.
 */
fun <T> Observable<T>.debounce(intervalMs: Long = DEF_DEBOUNCE_INTERVAL) =
        debounce(intervalMs, TimeUnit.MILLISECONDS)!!
