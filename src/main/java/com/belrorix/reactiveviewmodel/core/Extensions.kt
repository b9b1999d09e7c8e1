/*
 * Adds shorthand for firing actions and events, for tying an action to view clicks, and for
 * reporting a reactive source's running state to a Boolean consumer. The call forms push a value
 * into the property's consumer. Each bindProgress wraps an RxJava source so that subscribing sends
 * true and ending sends false.
 */
@file:JvmName("RvmExtensions")

package com.belrorix.reactiveviewmodel.core

import android.view.View
import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

/**
 * Infix form, so a value can be sent as "action call value".
 */
infix fun <T> Action<T>.call(value: T) = consumer.accept(value)

fun Action<Unit>.call() = consumer.accept(Unit)

infix fun <T> Event<T>.call(value: T) = consumer.accept(value)

fun Event<Unit>.call() = consumer.accept(Unit)

/**
 * Fires the action on each click of the view, then runs afterClick.
 */
fun Action<Unit>.bindOnClick(view: View, afterClick: (() -> Unit)? = null) =
        view.setOnClickListener {
            // The action is fired first, then afterClick runs if given.
            call()
            afterClick?.invoke()
        }

/**
 * Fires the action with the given value on each click of the view.
 */
fun <T> Action<T>.bindOnClick(view: View, value: T) =
        view.setOnClickListener { call(value) }

// The progress consumer gets true on subscribe and false when the source ends or is disposed.

fun <T> Observable<T>.bindProgress(progressConsumer: Consumer<Boolean>): Observable<T> =
        doOnSubscribe { progressConsumer.accept(true) }.doFinally { progressConsumer.accept(false) }

/**
 * doFinally runs once on completion, error or dispose, so a failed or cancelled source also ends
 * with false.
 */
fun <T> Flowable<T>.bindProgress(progressConsumer: Consumer<Boolean>): Flowable<T> =
        doOnSubscribe { progressConsumer.accept(true) }.doFinally { progressConsumer.accept(false) }

fun <T> Single<T>.bindProgress(progressConsumer: Consumer<Boolean>): Single<T> =
        doOnSubscribe { progressConsumer.accept(true) }.doFinally { progressConsumer.accept(false) }

fun <T> Maybe<T>.bindProgress(progressConsumer: Consumer<Boolean>): Maybe<T> =
        doOnSubscribe { progressConsumer.accept(true) }.doFinally { progressConsumer.accept(false) }

fun Completable.bindProgress(progressConsumer: Consumer<Boolean>): Completable =
        doOnSubscribe { progressConsumer.accept(true) }.doFinally { progressConsumer.accept(false) }

/**
 * Same as bindProgress for Single, but limited to non-null value types.
 */
fun <T : Any> Single<T>.bindProgressAny(progressConsumer: Consumer<Boolean>): Single<T> =
        bindProgress(progressConsumer)
