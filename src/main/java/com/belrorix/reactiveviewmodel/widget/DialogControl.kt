package com.belrorix.reactiveviewmodel.widget

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * What the dialog factory gets to answer: a result, or a dismissal without one.
 */
interface DialogControlResult<R> {
    fun sendResult(result: R)
    fun dismiss()
}

/**
 * A dialog owned by the view model: show/showForResult display it with data in the bound view
 * (again after the view is re-created), dismiss closes it. showForResult emits the result and
 * completes empty when the dialog is dismissed without one; disposing it closes the dialog.
 */
class DialogControl<T, R> internal constructor() {

    internal inner class Displayed(val data: T, private val emitter: MaybeEmitter<R>?) : DialogControlResult<R> {
        override fun sendResult(result: R) {
            if (close(this)) emitter?.onSuccess(result)
        }

        override fun dismiss() {
            if (close(this)) emitter?.onComplete()
        }
    }

    private val displayed = BehaviorSubject.createDefault<Any>(Hidden)

    /** The displayed dialog (a Displayed) or Hidden. */
    internal val display: Observable<Any> = displayed.hide()

    fun show(data: T) = replace(Displayed(data, null))

    fun showForResult(data: T, dismissOnDispose: Boolean = true): Maybe<R> = Maybe.create { emitter ->
        val dialog = Displayed(data, emitter)
        replace(dialog)
        if (dismissOnDispose) emitter.setCancellable { close(dialog) }
    }

    fun dismiss() {
        @Suppress("UNCHECKED_CAST")
        (displayed.value as? DialogControl<T, R>.Displayed)?.dismiss()
    }

    private fun replace(dialog: Displayed) {
        dismiss()
        displayed.onNext(dialog)
    }

    @Synchronized
    private fun close(dialog: Displayed): Boolean =
            (displayed.value === dialog).also { if (it) displayed.onNext(Hidden) }

    internal object Hidden
}

fun <T, R> dialogControl(): DialogControl<T, R> = DialogControl()
