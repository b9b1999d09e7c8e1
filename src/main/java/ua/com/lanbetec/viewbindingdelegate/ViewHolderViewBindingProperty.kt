/*
 * Caches a RecyclerView view holder's binding: the factory runs on the first read, and every later
 * read returns that same instance, since nothing clears it.
 */
package ua.com.lanbetec.viewbindingdelegate

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewHolderViewBindingProperty<VH : RecyclerView.ViewHolder, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<VH, VB>
) : ReadOnlyProperty<VH, VB> {

    private var binding: VB? = null

    override fun getValue(thisRef: VH, property: KProperty<*>): VB {
        if (binding == null) binding = viewBindingFactory.createViewBinding(thisRef)
        return checkNotNull(binding)
    }
}
