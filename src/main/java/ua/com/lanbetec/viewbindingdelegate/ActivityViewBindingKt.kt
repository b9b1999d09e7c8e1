/*
 * Builds cached view-binding delegates for activities in three ways: inflating a new layout,
 * binding an existing root view, or binding the view with a given id. Each helper wraps its way in
 * a ViewBindingFactory and passes it to ActivityViewBindingProperty. That property runs the
 * factory on the first read of the delegated property.
 */
package ua.com.lanbetec.viewbindingdelegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBindingInflate(inflate: (LayoutInflater) -> VB): ReadOnlyProperty<A, VB> {
    return ActivityViewBindingProperty(object : ViewBindingFactory<A, VB> {
        override fun createViewBinding(it: A): VB {
            return inflate(it.layoutInflater)
        }
    })
}

/**
 * By default the root is the single child of the activity's content frame, so binding throws if
 * that frame does not hold exactly one view when the property is first read.
 */
fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBindingBind(bind: (View) -> VB, rootViewProvider: (A) -> View = Activity::findRootView): ReadOnlyProperty<A, VB> {
    return ActivityViewBindingProperty(object : ViewBindingFactory<A, VB> {
        override fun createViewBinding(it: A): VB {
            return bind(rootViewProvider(it))
        }
    })
}

/**
 * The !! throws a NullPointerException if no view with rootViewId exists at the time of the first
 * read.
 */
fun <A : ComponentActivity, VB : ViewBinding> A.activityViewBindingBindById(bind: (View) -> VB, @IdRes rootViewId: Int): ReadOnlyProperty<A, VB> {
    return ActivityViewBindingProperty(object : ViewBindingFactory<A, VB> {
        override fun createViewBinding(it: A): VB {
            return bind(this@activityViewBindingBindById.findViewById<View>(rootViewId)!!)
        }
    })
}

/**
 * Throws IllegalStateException if the content frame is missing or holds zero or several children;
 * for example, two children gives "Content view has [2] children".
 */
fun Activity.findRootView(): View {
    val contentViewGroup = findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
        ?: throw IllegalStateException("Activity content is null")

    if (contentViewGroup.childCount != 1) {
        throw IllegalStateException("Content view has [${contentViewGroup.childCount}] children, expected only one child")
    }

    return contentViewGroup.getChildAt(0)
}
