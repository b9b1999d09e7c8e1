/*
 * Keeps the subscriptions that tie view-model states, events and controls to Android views, in
 * three groups. viewDisposables holds the bindings, and viewTagged and tagged hold caller
 * disposables keyed by a tag. Every observe here subscribes through subscribeOnView, which
 * delivers values on the main thread and adds the subscription to viewDisposables. Each listener
 * set on a view gets a matching Disposable that removes it. The host calls destroyView to clear
 * the view-scoped groups, and destroy to clear those plus the tagged ones.
 */
package com.belrorix.reactiveviewmodel.component

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import com.belrorix.reactiveviewmodel.core.RvmViewComponent
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.BaseVisualControl
import com.belrorix.reactiveviewmodel.widget.DialogControl
import com.belrorix.reactiveviewmodel.widget.DialogControlResult
import com.belrorix.reactiveviewmodel.widget.InputControl
import com.belrorix.reactiveviewmodel.widget.RatingControl
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The RvmViewComponent work shared by ReactiveFragment and ReactiveActivity; the host calls
 * destroyView and destroy from its lifecycle.
 */
internal class RvmViewBinder : RvmViewComponent {

    /**
     * Emptied later with clear rather than dispose, so the same set keeps working for the next
     * view.
     */
    private val viewDisposables = CompositeDisposable()
    private val viewTagged = HashMap<String, Disposable>()
    private val tagged = HashMap<String, Disposable>()

    /**
     * Values are moved to the main thread because the blocks touch views.
     */
    private fun <T> Flowable<T>.subscribeOnView(block: (T) -> Unit) {
        viewDisposables.add(observeOn(AndroidSchedulers.mainThread()).subscribe(block))
    }

    override fun <T> State<T>.observe(block: (T) -> Unit) = viewFlowable.subscribeOnView(block)

    override fun <T> Event<T>.observe(block: (T) -> Unit) = viewFlowable.subscribeOnView(block)

    /**
     * At most one dialog is open per binding: each new display value first closes the current
     * dialog.
     */
    override fun <T, R> DialogControl<T, R>.bindTo(createDialog: (data: T, dc: DialogControlResult<R>) -> Dialog) {
        var dialog: Dialog? = null
        // Removes the dismiss listener before dismissing, so closing the dialog from code does not
        // report dc.dismiss back to the control.
        val closeDialog = {
            dialog?.setOnDismissListener(null)
            dialog?.dismiss()
            dialog = null
        }
        // LATEST keeps only the newest display value if the main thread falls behind.
        display.toFlowable(BackpressureStrategy.LATEST).subscribeOnView { displayed ->
            closeDialog()
            // Any value that is not Displayed only closes the dialog and opens nothing new.
            @Suppress("UNCHECKED_CAST")
            (displayed as? DialogControl<T, R>.Displayed)?.let { dc ->
                dialog = createDialog(dc.data, dc).apply {
                    // Closed by the user (back, outside touch): the control is dismissed without a result.
                    setOnDismissListener { dc.dismiss() }
                    show()
                }
            }
        }
        // Closes any open dialog when the view's bindings are cleared.
        viewDisposables.add(Disposable.fromAction(closeDialog))
    }

    override fun InputControl.bindTo(editText: EditText) {
        bindText(editText)
        // An empty error string is turned into null, which clears the field's error instead of
        // showing an empty one.
        error.observe { editText.error = it.ifEmpty { null } }
        bindVisual(editText)
    }

    override fun InputControl.bindTo(view: TextInputLayout, clearViewOnHide: Boolean) {
        // Throws IllegalArgumentException when the layout holds no EditText.
        val editText = requireNotNull(view.editText) { "TextInputLayout has no EditText" }
        bindText(editText)
        error.observe { view.error = it.ifEmpty { null } }
        bindVisual(view)
        if (clearViewOnHide) {
            // Any visibility other than VISIBLE, INVISIBLE included, empties the field.
            visibility.observe { if (it != BaseVisualControl.Visibility.VISIBLE) editText.text?.clear() }
        }
    }

    /** Shows value in the field and sends what the user types to actionChangeValue. */
    private fun InputControl.bindText(editText: EditText) {
        // Set while the binding writes the field, so the watcher does not send the view model's
        // own value back as user input.
        var updating = false
        value.observe { text ->
            if (editText.text.toString() != text) {
                updating = true
                editText.setText(text)
                editText.setSelection(editText.length())
                updating = false
            }
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!updating) actionChangeValue.consumer.accept(s.toString())
            }
        }
        editText.addTextChangedListener(watcher)
        // The watcher is removed together with the view's bindings, so an old field stops feeding
        // the action.
        viewDisposables.add(Disposable.fromAction { editText.removeTextChangedListener(watcher) })
    }

    override fun RatingControl.bindTo(ratingBar: RatingBar) {
        // Compares first so that a value which came from the bar is not written back to it.
        value.observe { if (ratingBar.rating != it) ratingBar.rating = it }
        bindVisual(ratingBar)
        // Only changes made by the user reach the state. Changes made by the binding above come
        // with fromUser false, so they do not loop back.
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) value.setValue(rating) }
        viewDisposables.add(Disposable.fromAction { ratingBar.onRatingBarChangeListener = null })
    }

    private fun BaseVisualControl.bindVisual(view: View) {
        enabled.observe { view.isEnabled = it }
        visibility.observe {
            view.visibility = when (it) {
                BaseVisualControl.Visibility.VISIBLE -> View.VISIBLE
                BaseVisualControl.Visibility.INVISIBLE -> View.INVISIBLE
                BaseVisualControl.Visibility.GONE -> View.GONE
            }
        }
    }

    /**
     * A second disposable under the same tag replaces the first, which is disposed at once. For
     * example, with two loads tagged "load", starting the second one ends the first.
     */
    override fun Disposable.disposeOnDestroyView(tag: String) {
        viewTagged.put(tag, this)?.dispose()
    }

    override fun Disposable.disposeOnDestroy(tag: String) {
        tagged.put(tag, this)?.dispose()
    }

    /**
     * Calling this again finds empty collections and does nothing more.
     */
    fun destroyView() {
        viewDisposables.clear()
        viewTagged.values.forEach { it.dispose() }
        viewTagged.clear()
    }

    fun destroy() {
        destroyView()
        tagged.values.forEach { it.dispose() }
        tagged.clear()
    }
}
