package com.belrorix.reactiveviewmodel.core.property

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * A value the view model owns and the view renders: it keeps the latest value and gives it to
 * every new subscriber. The view's stream is debounced by debounceInterval (ms) when one is set.
 */
class State<T> internal constructor(initialValue: T? = null, debounceInterval: Long? = null) {

    private val subject: BehaviorSubject<T> =
            if (initialValue != null) BehaviorSubject.createDefault(initialValue) else BehaviorSubject.create()
    private val serialized = subject.toSerialized()

    val value: T?
        get() = subject.value

    val valueNonNull: T
        get() = subject.value ?: throw IllegalStateException("State has no value")

    val hasValue: Boolean
        get() = subject.hasValue()

    @get:JvmName("consumer")
    val consumer: Consumer<T> = Consumer { serialized.onNext(it) }

    val observable: Observable<T> = subject.hide()

    val viewFlowable: Flowable<T> = observable.toFlowable(BackpressureStrategy.LATEST).let {
        if (debounceInterval != null) it.debounce(debounceInterval, TimeUnit.MILLISECONDS) else it
    }

    fun getConsumer(): Consumer<T> = consumer

    fun setValue(value: T) = consumer.accept(value)

    fun setValueIfChanged(value: T) {
        if (!hasValue || subject.value != value) setValue(value)
    }
}
