/*
 * Builds a binding for the object that owns the delegated property.
 */
package ua.com.lanbetec.viewbindingdelegate

import androidx.viewbinding.ViewBinding

interface ViewBindingFactory<C, VB : ViewBinding> {
    fun createViewBinding(thisRef: C): VB
}
