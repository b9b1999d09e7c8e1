/*
 * Caches a view binding for one activity, creating it through the factory on the first read and
 * clearing it when that activity is destroyed. After creating the binding it registers itself as
 * an application-wide lifecycle callback. Because of that it receives events for every activity
 * and filters them against the activity it holds weakly.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingProperty<A : ComponentActivity, out VB : ViewBinding>(
    private val viewBindingFactory: ViewBindingFactory<A, VB>
) : ReadOnlyProperty<A, VB>, Application.ActivityLifecycleCallbacks {

    private var binding: VB? = null
    /**
     * The reference is weak, so this field alone does not keep the activity reachable.
     */
    private var currentActivity: WeakReference<ComponentActivity>? = null

    override fun getValue(thisRef: A, property: KProperty<*>): VB {
        if (binding == null) { // Called first time.
            // isAtLeast(INITIALIZED) is false only in the DESTROYED state, so only a destroyed
            // activity is rejected here.
            if (!thisRef.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                throw IllegalStateException("Can't access the binding when Activity is not initialized i.e., before onCreate() or after onDestroy()")
            }
            currentActivity = WeakReference(thisRef)
            binding = viewBindingFactory.createViewBinding(thisRef)

            // Registration happens only when a binding is created, and onActivityDestroyed removes
            // it. This pairing keeps the callback from staying registered on the application.
            thisRef.application.registerActivityLifecycleCallbacks(this)
        }
        return binding!!
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destruction of any other activity is ignored; only the activity stored at the first read
        // drops the binding and unregisters the callback.
        if (activity == currentActivity?.get()) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            currentActivity = null
            binding = null
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
