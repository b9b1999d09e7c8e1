/*
 * Bottom sheet for multi-selecting options: each MaterialTextView child of llOptions is one option
 * identified by its tag. Its selected state and a tinted check icon are set from selectedOptions
 * and flipped on tap. On apply, the tags of the selected views are passed to onDone.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.params.R
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsSetOptionsBinding

internal class DialogSetOptions(
    context: Context,
    private val selectedOptions: List<String>,
    private val onDone: (List<String>) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsSetOptionsBinding> by viewBindingInflateContentView(
        DialogBsSetOptionsBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)

        val viewGroup = viewBinding.llOptions
        viewGroup.dividerDrawable.setTint(viewGroup.context.getColorFromRes(R.color.color_divider))

        // A view starts selected when its tag equals any entry; for selectedOptions ["a"], a view
        // tagged "a" gets the check icon and others stay plain.
        viewGroup.children.filterIsInstance<MaterialTextView>().forEach { textView ->
            setSelection(textView, selectedOptions.any { it == textView.tag })
            textView.setOnClickListener { toggleSelect(textView) }
        }

        viewBinding.btnApplyOptions.setOnClickListener {
            // The result is built from each view's isSelected at click time, in layout order.
            // Views with non-String tags are dropped, and with nothing selected an empty list is
            // sent.
            onDone(
                viewBinding.llOptions.children
                    .filterIsInstance<MaterialTextView>()
                    .filter { textView -> textView.isSelected }
                    .mapNotNull { textView -> textView.tag as? String }
                    .toList()
            )
        }
    }

    private fun toggleSelect(textView: MaterialTextView) =
        setSelection(textView, !textView.isSelected)

    /**
     * isSelected is the only selection state. The check icon is only decoration.
     */
    private fun setSelection(textView: MaterialTextView, isSelected: Boolean) {
        textView.isSelected = isSelected
        val icon =
            if (isSelected) ContextCompat.getDrawable(textView.context, R.drawable.ic_check)?.also {
                it.setTint(textView.context.getColorFromAttr(R.attr.colorAccent))
            } else null
        // The icon sits in the end slot. Null clears it when the option is deselected.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }
}
