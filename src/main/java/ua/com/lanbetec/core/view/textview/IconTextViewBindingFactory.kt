/*
 * Supplies the view binding for IconTextView by inflating its layout with the host view group's
 * context and that view group as parent.
 */
package ua.com.lanbetec.core.view.textview

import android.view.LayoutInflater
import android.view.ViewGroup
import ua.com.lanbetec.core.view.databinding.LayoutIconTextViewBinding
import ua.com.lanbetec.viewbindingdelegate.ViewBindingFactory

internal class IconTextViewBindingFactory : ViewBindingFactory<ViewGroup, LayoutIconTextViewBinding> {
    override fun createViewBinding(it: ViewGroup): LayoutIconTextViewBinding {
        return LayoutIconTextViewBinding.inflate(LayoutInflater.from(it.context), it)
    }
}
