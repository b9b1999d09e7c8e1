/*
 * Caches a Dialog's view binding by calling the factory on the first read and returning that same
 * binding on every later read. Unlike the activity version, it never clears the binding.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.app.Dialog
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DialogViewBindingProperty<D : Dialog, out VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<D, VB>
) : ReadOnlyProperty<D, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: D, property: KProperty<*>): VB {
        if (binding == null) {
            binding = viewBindingFactory.createViewBinding(thisRef)
        }
        return binding!!
    }
}
