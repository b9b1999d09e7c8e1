/*
 * Bottom sheet for editing entrance text: the field starts with initialEntries appended, and the
 * apply button passes its current text to onDone. Focus and the keyboard are requested only from
 * onExpanded.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.os.Bundle
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsSetEntranceBinding

internal class DialogSetEntrance(
    context: Context,
    private val initialEntries: String,
    private val onDone: (String) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsSetEntranceBinding> by viewBindingInflateContentView(
        DialogBsSetEntranceBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An outside tap does not cancel the sheet.
        setCanceledOnTouchOutside(false)

        viewBinding.etEntrance.append(initialEntries)

        // Text is read again at each click, and null becomes an empty string; the dialog is not
        // dismissed here.
        viewBinding.btnApplyEntrance.setOnClickListener { onDone(viewBinding.etEntrance.text?.toString().orEmpty()) }
    }

    override fun onExpanded() {
        // Focus and keyboard go through postSafe, as in the comment dialog.
        viewBinding.etEntrance.postSafe {
            requestFocus(); showKeyboard()
        }
    }
}
