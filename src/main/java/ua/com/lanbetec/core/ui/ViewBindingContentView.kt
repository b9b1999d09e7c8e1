/*
 * Returns the root of an existing binding and ignores the inflater and parent, so viewBinding must
 * be ready before createContentView is called.
 */
package ua.com.lanbetec.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface ViewBindingContentView<VB : ViewBinding> : ContentViewFactory {

    val viewBinding: VB

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        return viewBinding.root
    }
}
