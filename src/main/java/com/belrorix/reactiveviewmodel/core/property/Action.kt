package com.belrorix.reactiveviewmodel.core.property

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A relay the view fires and the view model observes. With debounceInterval (ms) set, values
 * following the last passed one within that interval are dropped (repeated clicks).
 */
class Action<T> internal constructor(debounceInterval: Long? = null) {

    private val subject = PublishSubject.create<T>().toSerialized()

    @get:JvmName("consumer")
    val consumer: Consumer<T> = Consumer { subject.onNext(it) }

    val observable: Observable<T> = subject.hide().let {
        if (debounceInterval != null) it.throttleFirst(debounceInterval, TimeUnit.MILLISECONDS) else it
    }

    fun getConsumer(): Consumer<T> = consumer
}
