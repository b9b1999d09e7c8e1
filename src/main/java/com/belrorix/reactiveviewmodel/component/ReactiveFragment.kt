/*
 * Follows the same pattern as ReactiveActivity, but for fragments. Bindings and view-tagged
 * disposables end in onDestroyView, while disposables tagged with disposeOnDestroy survive view
 * recreation and end only in onDestroy.
 */
package com.belrorix.reactiveviewmodel.component

import android.app.Dialog
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.RvmViewComponent
import com.belrorix.reactiveviewmodel.core.property.Event
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.DialogControl
import com.belrorix.reactiveviewmodel.widget.DialogControlResult
import com.belrorix.reactiveviewmodel.widget.InputControl
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A fragment whose bindings live until its view is destroyed (tagged with disposeOnDestroy: until
 * the fragment is).
 */
abstract class ReactiveFragment private constructor(
    private val binder: RvmViewBinder
) : Fragment(), RvmViewComponent by binder {

    constructor() : this(RvmViewBinder())

    @JvmName("observeState")
    fun <T> observe(state: State<T>, block: (T) -> Unit) = state.observe(block)

    @JvmName("observeEvent")
    fun <T> observe(event: Event<T>, block: (T) -> Unit) = event.observe(block)

    @JvmName("bindDialogControl")
    fun <T, R> bindTo(control: DialogControl<T, R>, createDialog: (data: T, dc: DialogControlResult<R>) -> Dialog) =
            control.bindTo(createDialog)

    @JvmName("bindInputControl")
    fun bindTo(control: InputControl, editText: EditText) = control.bindTo(editText)

    @JvmName("disposeOnDestroyViewOf")
    fun disposeOnDestroyView(disposable: Disposable, tag: String) = disposable.disposeOnDestroyView(tag)

    /**
     * Runs each time the fragment's view is torn down while the fragment may live on. The next
     * view binds fresh subscriptions, and clearing the old ones stops them from writing to views
     * that are gone.
     */
    override fun onDestroyView() {
        binder.destroyView()
        super.onDestroyView()
    }

    /**
     * destroy runs destroyView again. By then the view sets are already empty, so the second pass
     * finds nothing more to end.
     */
    override fun onDestroy() {
        binder.destroy()
        super.onDestroy()
    }
}
