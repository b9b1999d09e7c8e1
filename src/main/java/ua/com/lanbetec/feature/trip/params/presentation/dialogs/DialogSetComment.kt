/*
 * Bottom sheet for editing a comment: the field is prefilled with the initial comment, and the
 * apply button hands the current text to onDone. Focus and keyboard are requested in onExpanded,
 * not in onCreate.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.os.Bundle
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsSetCommentBinding

internal class DialogSetComment(
    context: Context,
    private val initialComment: String,
    private val onDone: (String) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsSetCommentBinding> by viewBindingInflateContentView(
        DialogBsSetCommentBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tapping outside the sheet does not cancel it.
        setCanceledOnTouchOutside(false)

        val comment = viewBinding.etComment
        comment.append(initialComment)

        // Null text is sent as an empty string; this listener does not dismiss the dialog itself.
        viewBinding.btnApplyComment.setOnClickListener { onDone(comment.text?.toString().orEmpty()) }
    }

    override fun onExpanded() {
        // Focus and keyboard are requested through postSafe on the field.
        viewBinding.etComment.postSafe {
            requestFocus(); showKeyboard()
        }
    }
}
