/*
 * Holds one fragment's view binding, creating it on the first property read and clearing it when
 * that fragment's view is destroyed. getValue registers this object as lifecycle callbacks on the
 * parent fragment manager, and onFragmentViewDestroyed unregisters it and resets both fields. The
 * next read after a new view is created therefore builds a fresh binding.
 */
package ua.com.lanbetec.viewbindingdelegate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingProperty<F : Fragment, VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<F, VB>
) : FragmentManager.FragmentLifecycleCallbacks(), ReadOnlyProperty<F, VB> {

    private var binding: VB? = null
    private var currentFragment: WeakReference<Fragment>? = null

    override fun getValue(thisRef: F, property: KProperty<*>): VB {
        if (binding == null) {
            // Fails early when the fragment's view has not been created yet
            thisRef.viewLifecycleOwner.toString()
            currentFragment = WeakReference(thisRef)
            binding = viewBindingFactory.createViewBinding(thisRef)
            // Runs only when no binding is cached, so each created binding registers once; false
            // limits callbacks to fragments this manager holds directly.
            thisRef.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        }
        return checkNotNull(binding)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        // Compares against the weakly held fragment, so events for other fragments in the same
        // manager are ignored.
        if (f == currentFragment?.get()) {
            fm.unregisterFragmentLifecycleCallbacks(this)
            currentFragment = null
            binding = null
        }
    }
}
