/*
 * Builds read-only delegates that give a Fragment a lazily created view binding, either by binding
 * an existing root view or by inflating a layout against a parent group. Both paths wrap a lambda
 * in a ViewBindingFactory and pass it to FragmentViewBindingProperty, which decides when to call
 * it and when to drop the result.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Field
import kotlin.properties.ReadOnlyProperty

/**
 * Resolved once, on first use; getDeclaredField throws if Fragment has no such field.
 */
private val fragmentContainerField: Field by lazy {
    Fragment::class.java.getDeclaredField("mContainer").also { it.isAccessible = true }
}

fun <F : Fragment, VB : ViewBinding> F.fragmentViewBindingBind(
    bind: (View) -> VB,
    rootViewProvider: F.() -> View = Fragment::requireView
): ReadOnlyProperty<F, VB> {
    return FragmentViewBindingProperty(object : ViewBindingFactory<F, VB> {
        override fun createViewBinding(thisRef: F): VB = bind(thisRef.rootViewProvider())
    })
}

fun <F : Fragment, VB : ViewBinding> F.fragmentViewBindingInflate(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    parentViewProvider: F.() -> ViewGroup = Fragment::getFragmentContainer
): ReadOnlyProperty<F, VB> {
    return FragmentViewBindingProperty(object : ViewBindingFactory<F, VB> {
        override fun createViewBinding(thisRef: F): VB {
            // The parent defaults to the fragment's container, read reflectively from that private
            // field.
            return inflate(thisRef.layoutInflater, thisRef.parentViewProvider(), false)
        }
    })
}

/**
 * The cast throws when the field holds null, as for a fragment without a container.
 */
fun Fragment.getFragmentContainer(): ViewGroup =
    fragmentContainerField[this] as ViewGroup
