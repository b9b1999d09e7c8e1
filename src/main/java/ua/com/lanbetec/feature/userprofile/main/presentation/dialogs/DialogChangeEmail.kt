/*
 * Shows a bottom sheet where the user edits an email address and passes the trimmed result to
 * onSave. onCreate first attaches a text watcher that controls the save button, then fills in the
 * initial email. dismiss detaches that watcher. onExpanded focuses the field and opens the
 * keyboard once the sheet is fully open.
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
import ua.com.lanbetec.feature.userprofile.databinding.DialogBsChangeEmailBinding

class DialogChangeEmail(
    context: Context,
    private val initialEmail: String,
    private val onSave: (String) -> Unit
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsChangeEmailBinding> by viewBindingInflateContentView(
        DialogBsChangeEmailBinding::inflate
    ) {

    /**
     * Holds the listener so that dismiss can remove the same instance. It is set in onCreate, so
     * dismiss only reads it while the dialog is showing.
     */
    private lateinit var emailTextWatcher: TextWatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = viewBinding

        viewBinding.etEmail.addTextChangedListener(
            onTextChanged = { text, _, _, _ ->
                val trimText = text?.toString().orEmpty().trim()
                viewBinding.btnSaveEmail.isEnabled =
                    trimText.isNotEmpty() && trimText != initialEmail
            }
        ).also { emailTextWatcher = it }

        viewBinding.tilEmail.setEndIconOnClickListener {
            viewBinding.etEmail.setText("")
        }
        viewBinding.btnSaveEmail.setOnClickListener {
            // Trimmed in the same way as the enable check, so the value passed on matches the one
            // that enabled the button.
            val value = viewBinding.etEmail.text?.toString()?.trim().orEmpty()
            onSave(value)
        }

        // Appended after the watcher is attached, so the watcher also sets the button's first
        // state and the cursor ends up after the text.
        viewBinding.etEmail.append(initialEmail)
    }

    override fun dismiss() {
        if (isShowing) {
            viewBinding.etEmail.removeTextChangedListener(emailTextWatcher)
        }
        super.dismiss()
    }

    override fun onExpanded() {
        viewBinding.etEmail.run {
            // Deferred through postSafe rather than run directly inside the expand callback.
            postSafe {
                requestFocus()
                showKeyboard()
            }
        }
    }

}
