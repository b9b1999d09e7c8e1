/*
 * A base ViewModel that creates the reactive properties its subclasses expose (states, events,
 * confirmation events and actions) and collects the subscriptions registered with it so they all
 * end in onCleared. The property methods only construct the objects. The methods that take a
 * property as their first argument, and the call forms, are shorthand over those objects for Java
 * and Kotlin callers.
 */
package com.belrorix.reactiveviewmodel.core

import androidx.lifecycle.ViewModel
import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.ConfirmationEvent
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Base view model: makes the states, events and actions the view binds to and disposes the
 * subscriptions registered with disposeOnCleared when cleared.
 */
abstract class ReactiveViewModel : ViewModel() {

    /**
     * Holds every disposable given to disposeOnCleared until onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Both arguments are passed straight to State, and each is null when not given.
     */
    fun <T> state(initialValue: T? = null, debounceInterval: Long? = null): State<T> =
            State(initialValue, debounceInterval)

    fun <T> event(): Event<T> = Event()

    fun eventNone(): Event<Unit> = Event()

    fun <T> confirmationEvent(): ConfirmationEvent<T> = ConfirmationEvent()

    fun confirmationEventNone(): ConfirmationEvent<Unit> = ConfirmationEvent()

    fun <T> action(debounceInterval: Long? = null): Action<T> = Action(debounceInterval)

    fun actionNone(): Action<Unit> = Action()

    /**
     * Returns the same disposable, so it can close a subscribe chain.
     */
    fun Disposable.disposeOnCleared(): Disposable = apply { disposables.add(this) }

    @JvmName("disposeOnClearedOf")
    fun disposeOnCleared(disposable: Disposable): Disposable = disposable.disposeOnCleared()

    // Forms that take the property as the first argument.

    fun <T> setValue(state: State<T>, value: T) = state.setValue(value)

    fun <T> setValueIfChanged(state: State<T>, value: T) = state.setValueIfChanged(value)

    fun <T> getObservable(state: State<T>): Observable<T> = state.observable

    fun <T> getObservable(action: Action<T>): Observable<T> = action.observable

    fun <T> getConsumer(event: Event<T>): Consumer<T> = event.consumer

    /**
     * Each JVM name is shared by two overloads, which differ in parameter count and so stay
     * distinct on the JVM.
     */
    @JvmName("callEvent")
    fun <T> call(event: Event<T>, value: T) = event.call(value)

    @JvmName("callEvent")
    fun call(event: Event<Unit>) = event.call()

    @JvmName("callAction")
    fun <T> call(action: Action<T>, value: T) = action.call(value)

    @JvmName("callAction")
    fun call(action: Action<Unit>) = action.call()

    /**
     * Member forms of the call extensions, so subclasses can use them without importing the
     * top-level ones.
     */
    infix fun <T> Event<T>.call(value: T) = consumer.accept(value)

    fun Event<Unit>.call() = consumer.accept(Unit)

    infix fun <T> Action<T>.call(value: T) = consumer.accept(value)

    fun Action<Unit>.call() = consumer.accept(Unit)

    /**
     * clear leaves the set usable, so a disposable added after this is kept rather than disposed
     * at once.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
