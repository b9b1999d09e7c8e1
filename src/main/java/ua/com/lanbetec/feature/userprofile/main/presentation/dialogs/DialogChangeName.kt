/*
 * Shows a bottom sheet where the user edits a name and passes the trimmed result to onSave.
 * onCreate attaches a text watcher that enables the save button only when the trimmed text is not
 * empty and differs from initialName, then appends the initial name. dismiss detaches the watcher,
 * and onExpanded focuses the field and opens the keyboard.
 */
package ua.com.lanbetec.feature.userprofile.main.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextWatcher

import androidx.core.widget.addTextChangedListener

import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.userprofile.databinding.DialogBsChangeNameBinding

class DialogChangeName(
    context: Context,
    private val initialName: String,
    private val onSave: (String) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsChangeNameBinding> by viewBindingInflateContentView(
        DialogBsChangeNameBinding::inflate
    ) {

    /**
     * Kept so that dismiss can remove this exact listener. It is assigned in onCreate before the
     * dialog can be showing.
     */
    private lateinit var nameTextWatcher: TextWatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike DialogChangeEmail, this sheet turns off dismissal by tapping outside it.
        setCanceledOnTouchOutside(false)

        val viewBinding = viewBinding

        viewBinding.etName.addTextChangedListener(
            onTextChanged = { text, _, _, _ ->
                val trimText = text?.toString().orEmpty().trim()
                viewBinding.btnSaveName.isEnabled = trimText.isNotEmpty() && trimText != initialName
            }
        ).also { nameTextWatcher = it }

        viewBinding.tilName.setEndIconOnClickListener {
            viewBinding.etName.setText("")
        }

        viewBinding.btnSaveName.setOnClickListener {
            val value = viewBinding.etName.text?.toString()?.trim().orEmpty()
            onSave(value)
        }

        // Added after the watcher is attached, so the watcher fires once and sets the initial
        // disabled state.
        viewBinding.etName.append(initialName)
    }

    override fun dismiss() {
        if (isShowing) {
            viewBinding.etName.removeTextChangedListener(nameTextWatcher)
        }
        super.dismiss()
    }

    override fun onExpanded() {
        viewBinding.etName.run {
            // Deferred through postSafe so that focus and the keyboard are requested after the
            // expand callback returns.
            postSafe {
                requestFocus()
                showKeyboard()
            }
        }
    }

}
