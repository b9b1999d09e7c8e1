/*
 * Builds delegates that give a custom ViewGroup a cached view binding, either by binding an
 * existing view, the group itself by default, or by inflating with a LayoutInflater from the
 * group's context. Both wrap a lambda in a ViewBindingFactory passed to
 * ViewGroupViewBindingProperty.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

fun <VG : ViewGroup, VB : ViewBinding> VG.viewGroupViewBindingBind(
    bind: (View) -> VB,
    rootViewProvider: VG.() -> View = { this }
): ReadOnlyProperty<VG, VB> {
    return ViewGroupViewBindingProperty(object : ViewBindingFactory<VG, VB> {
        override fun createViewBinding(thisRef: VG): VB = bind(thisRef.rootViewProvider())
    })
}

fun <VG : ViewGroup, VB : ViewBinding> VG.viewGroupViewBindingInflate(
    inflate: (LayoutInflater, ViewGroup) -> VB
): ReadOnlyProperty<VG, VB> {
    return ViewGroupViewBindingProperty(object : ViewBindingFactory<VG, VB> {
        override fun createViewBinding(thisRef: VG): VB {
            val inflater = LayoutInflater.from(thisRef.context)
            // The group is passed as parent; whether the view is attached depends on the given
            // function.
            return inflate(inflater, thisRef)
        }
    })
}
