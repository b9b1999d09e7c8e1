/*
 * Offers the same three ways to build a cached view binding as the activity helpers, but for a
 * Dialog. A binding can inflate a layout with the dialog's inflater, bind a root view, or bind the
 * view with a given id. Each helper passes its factory to DialogViewBindingProperty, which calls
 * it on the first read.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

fun <D : Dialog, VB : ViewBinding> D.dialogViewBindingInflate(inflate: (LayoutInflater) -> VB): ReadOnlyProperty<D, VB> {
    return DialogViewBindingProperty(object : ViewBindingFactory<D, VB> {
        override fun createViewBinding(it: D): VB {
            return inflate(it.layoutInflater)
        }
    })
}

/**
 * By default it binds the dialog window's decor view; the !! throws if the dialog has no window.
 */
fun <D : Dialog, VB : ViewBinding> D.dialogViewBindingBind(bind: (View) -> VB, rootViewProvider: (D) -> View = {it.window!!.decorView}): ReadOnlyProperty<D, VB> {
    return DialogViewBindingProperty(object : ViewBindingFactory<D, VB> {
        override fun createViewBinding(it: D): VB {
            return bind(rootViewProvider(it))
        }
    })
}

fun <D : Dialog, VB : ViewBinding> D.dialogViewBindingBindById(bind: (View) -> VB, @IdRes rootViewId: Int): ReadOnlyProperty<D, VB> {
    return DialogViewBindingProperty(object : ViewBindingFactory<D, VB> {
        override fun createViewBinding(it: D): VB {
            // The !! throws if the dialog has no view with rootViewId when the property is first
            // read.
            return bind(this@dialogViewBindingBindById.findViewById<View>(rootViewId)!!)
        }
    })
}
