/*
 * A bottom sheet for editing a +380 phone number. The stored prefix is stripped, the remaining
 * nine digits are typed through an input mask, and Save passes the prefixed number to onSave. The
 * mask listener keeps inputPhone in sync and toggles Save. It is installed in onCreate and
 * detached in dismiss.
 */
package ua.com.lanbetec.feature.userprofile.main.presentation.dialogs

import android.content.Context
import android.os.Bundle
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.userprofile.databinding.DialogBsChangePhoneBinding

internal class DialogChangePhone(
    context: Context,
    private var initialPhone: String,
    private val onSave: (String) -> Unit,
) : AppBottomSheetDialog(context),
    ViewBindingContentView<DialogBsChangePhoneBinding> by viewBindingInflateContentView(DialogBsChangePhoneBinding::inflate) {

    private lateinit var phoneTextWatcher: MaskedTextChangedListener
    /**
     * Unformatted digits taken from the mask, e.g. "501234567" for the shown "50 123 45 67".
     */
    private var inputPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)

        // Kept as local digits so it can be compared with the mask's extracted value;
        // "+380501234567" becomes "501234567".
        initialPhone = initialPhone.removePrefix("+380")

        phoneTextWatcher = MaskedTextChangedListener.installOn(
            viewBinding.etPhone, "[00] [000] [00] [00]", autocomplete = true, valueListener = object :
                MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                ) {
                    inputPhone = extractedValue
                    // Save is enabled only when all nine mask digits are filled and they differ
                    // from the starting number.
                    viewBinding.btnSavePhone.isEnabled = maskFilled && inputPhone != initialPhone
                }
            })
        // The prefix is shown beside the field rather than typed, which keeps it out of the masked
        // value.
        viewBinding.tilPhone.setPrefixText("+380 ")
        viewBinding.tilPhone.setEndIconOnClickListener {
            viewBinding.etPhone.setText("")
        }

        viewBinding.etPhone.hint = phoneTextWatcher.placeholder()
        viewBinding.btnSavePhone.setOnClickListener {
            onSave("+380" + inputPhone)
        }
        // Appended after the listener is installed, so inputPhone is filled and Save starts
        // disabled for an unchanged number.
        viewBinding.etPhone.append(initialPhone)
    }

    override fun dismiss() {
        if (isShowing) {
            // Detaches the mask listener from the field only while the dialog is showing.
            viewBinding.etPhone.removeTextChangedListener(phoneTextWatcher)
        }
        super.dismiss()
    }

    override fun onExpanded() {
        viewBinding.etPhone.postSafe {
            requestFocus()
            showKeyboard()
        }
    }
}
