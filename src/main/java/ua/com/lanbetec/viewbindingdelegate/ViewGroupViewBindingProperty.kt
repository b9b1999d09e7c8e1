/*
 * Caches the binding made on the first read and returns it on every later read; nothing clears it,
 * so it lives as long as this delegate.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewGroupViewBindingProperty<VG : ViewGroup, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<VG, VB>
) : ReadOnlyProperty<VG, VB> {
    private var binding: VB? = null

    override fun getValue(thisRef: VG, property: KProperty<*>): VB {
        if (binding == null) {
            binding = viewBindingFactory.createViewBinding(thisRef)
        }
        return checkNotNull(binding)
    }
}
