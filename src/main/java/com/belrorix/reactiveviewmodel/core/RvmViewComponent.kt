package com.belrorix.reactiveviewmodel.core

import android.app.Dialog
import android.widget.EditText
import android.widget.RatingBar
import com.belrorix.reactiveviewmodel.core.property.Action
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.DialogControl
import com.belrorix.reactiveviewmodel.widget.DialogControlResult
import com.belrorix.reactiveviewmodel.widget.InputControl
import com.belrorix.reactiveviewmodel.widget.RatingControl
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The view side: renders states and events of the view model on the main thread and binds its
 * controls, for as long as the view lives.
 */
interface RvmViewComponent {

    fun <T> State<T>.observe(block: (T) -> Unit)

    fun <T> Event<T>.observe(block: (T) -> Unit)

    /** Shows the dialog made by createDialog while the view model displays the control. */
    infix fun <T, R> DialogControl<T, R>.bindTo(createDialog: (data: T, dc: DialogControlResult<R>) -> Dialog)

    fun InputControl.bindTo(editText: EditText)

    fun InputControl.bindTo(view: TextInputLayout, clearViewOnHide: Boolean = false)

    fun RatingControl.bindTo(ratingBar: RatingBar)

    /** Disposed with the view; a disposable registered earlier under the same tag is disposed now. */
    fun Disposable.disposeOnDestroyView(tag: String)

    fun Disposable.disposeOnDestroy(tag: String)

    infix fun <T> Action<T>.call(value: T) = consumer.accept(value)

    fun Action<Unit>.call() = consumer.accept(Unit)
}
