package com.belrorix.reactiveviewmodel.core.property

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A one-shot message from the view model to the view. Values sent while no view observes are
 * kept and delivered, once, to the next view that subscribes.
 */
open class Event<T> internal constructor() {

    private val lock = Any()
    private val subject = PublishSubject.create<T>()
    private val viewSubject = PublishSubject.create<T>()
    private val pending = ArrayDeque<T>()
    private var viewObservers = 0

    /** True when delivered values stay pending until confirmed (see ConfirmationEvent). */
    internal open val keepUntilConfirmed: Boolean = false

    val observable: Observable<T> = subject.hide()

    @get:JvmName("consumer")
    val consumer: Consumer<T> = Consumer { value ->
        synchronized(lock) {
            if (viewObservers == 0 || keepUntilConfirmed) pending.addLast(value)
            subject.onNext(value)
            if (viewObservers > 0) viewSubject.onNext(value)
        }
    }

    val viewFlowable: Flowable<T> = Flowable.create({ emitter ->
        synchronized(lock) {
            viewObservers++
            pending.forEach(emitter::onNext)
            if (!keepUntilConfirmed) pending.clear()
            val disposable = viewSubject.subscribe(emitter::onNext)
            emitter.setCancellable {
                synchronized(lock) {
                    viewObservers--
                    disposable.dispose()
                }
            }
        }
    }, BackpressureStrategy.BUFFER)

    fun getConsumer(): Consumer<T> = consumer

    internal fun clearPending() = synchronized(lock) { pending.clear() }
}
