/*
 * Inflates a binding on each createContentView call and keeps it until onClearContentViewFactory;
 * viewBindingInflateContentView exposes it.
 */
package ua.com.lanbetec.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class ViewBindingInflateContentViewDelegate<VB : ViewBinding>(
    val viewBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : ViewBindingContentView<VB> {

    private var _viewBinding: VB? = null
    /**
     * Throws IllegalStateException before the first createContentView call and after clearing.
     */
    override val viewBinding: VB
        get() = _viewBinding
            ?: error("ViewBinding is not initialized")

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        // This assignment must come first, because the inherited createContentView reads
        // viewBinding and would otherwise throw. attachToRoot false leaves adding the view to the
        // caller.
        _viewBinding = viewBindingInflater(layoutInflater, parent, false)
        return super.createContentView(layoutInflater, parent)
    }

    override fun onClearContentViewFactory() {
        // Drops the binding so its views are no longer referenced from here.
        _viewBinding = null
        super.onClearContentViewFactory()
    }
}

/**
 * Content view of a screen or dialog made by its ViewBinding's inflate function.
 */
fun <VB : ViewBinding> viewBindingInflateContentView(
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
): ViewBindingContentView<VB> = ViewBindingInflateContentViewDelegate(inflater)
