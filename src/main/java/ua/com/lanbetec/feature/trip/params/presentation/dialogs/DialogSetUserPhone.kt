/*
 * Shows a bottom sheet where the user chooses between their own phone and another Ukrainian number
 * typed through an input mask. The two option views act as radio buttons: changeSelection keeps
 * lastSelection and each view's isSelected in step. The mask listener writes the digits into
 * inputPhone, and checkEnableApplyButton enables apply only when "self" is selected or the number
 * is complete. onDone receives an empty string for "self", or "+380" plus the digits for another
 * number.
 */
package ua.com.lanbetec.feature.trip.params.presentation.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.redmadrobot.inputmask.MaskedTextChangedListener
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.ui.utils.getColorFromRes
import ua.com.lanbetec.core.ui.utils.hideKeyboard
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.view.dialog.AppBottomSheetDialog
import ua.com.lanbetec.feature.trip.params.R
import ua.com.lanbetec.feature.trip.params.databinding.DialogBsSetUserPhoneBinding
import ua.com.lanbetec.feature.trip.params.presentation.entity.UserType

class DialogSetUserPhone(
        context: Context,
        private val initialUserType: UserType,
        private val onDone: (phone: String) -> Unit
) : AppBottomSheetDialog(context),
        ViewBindingContentView<DialogBsSetUserPhoneBinding> by viewBindingInflateContentView(DialogBsSetUserPhoneBinding::inflate) {

    /**
     * Holds the option currently marked as selected; it is null until the first changeSelection
     * call.
     */
    private var lastSelection: MaterialTextView? = null
    /**
     * Assigned in onCreate before the first changeSelection. checkEnableApplyButton reads it, so
     * that order must be kept.
     */
    private lateinit var maskedListener: MaskedTextChangedListener
    /**
     * Holds only the digits from the mask, with no prefix or spaces; it is empty until the user
     * types.
     */
    private var inputPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)

        val context = context
        with(viewBinding) {
            (llContent.dividerDrawable).setTint(context.getColorFromRes(R.color.color_divider))

            // The mask accepts nine digits. For example, "501234567" is shown as "50 123 45 67",
            // and extractedValue is "501234567".
            maskedListener = MaskedTextChangedListener.installOn(etOtherPhoneNumber, "[00] [000] [00] [00]", autocomplete = true, valueListener = object :
                    MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {

                    inputPhone = extractedValue
                    checkEnableApplyButton()
                }
            })

            // The country code is shown as a prefix outside the mask, so it never enters
            // inputPhone.
            tilOtherPhoneNumber.prefixText = "+380 "
            etOtherPhoneNumber.hint = maskedListener.placeholder()
            // Focusing the field directly also switches the choice to "other".
            etOtherPhoneNumber.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    changeSelection(tvOtherPhone)
                }
            }

            tvOtherPhone.setOnClickListener {
                changeSelection(tvOtherPhone)
                showKeyboardForOtherPhone()
            }
            tvSelfPhone.setOnClickListener {
                changeSelection(tvSelfPhone)
                etOtherPhoneNumber.clearFocus()
                etOtherPhoneNumber.hideKeyboard()
            }

            btnApplyPhone.setOnClickListener {
                // If inputPhone is "501234567", this passes "+380501234567"; if "self" is
                // selected, it passes an empty string.
                onDone(if (tvSelfPhone.isSelected) "" else ("+380" + inputPhone))
            }

            when (initialUserType) {
                is UserType.Me -> {
                    changeSelection(tvSelfPhone)
                }
                is UserType.Other -> {
                    changeSelection(tvOtherPhone)
                    // Strips the country code, so "+380501234567" becomes "501234567". Appending
                    // it runs the mask listener, which fills inputPhone and updates the button.
                    etOtherPhoneNumber.append(initialUserType.phone.removePrefix("+380"))
                }
            }
        }
    }

    /**
     * The keyboard is opened only once the sheet is expanded.
     */
    override fun onExpanded() {
        if (initialUserType is UserType.Other) {
            showKeyboardForOtherPhone()
        }
    }

    private fun checkEnableApplyButton() {
        viewBinding.btnApplyPhone.isEnabled = if (viewBinding.tvSelfPhone.isSelected) {
            true
        } else {
            // Compares the typed digit count with the mask's full value length, so a partial
            // number such as eight of nine digits keeps apply disabled.
            maskedListener.totalValueLength() == inputPhone.length
        }
    }

    private fun showKeyboardForOtherPhone() {
        // postSafe defers the call, so focus and the keyboard are requested after pending view
        // work finishes.
        viewBinding.etOtherPhoneNumber.postSafe {
            requestFocus()
            showKeyboard()
        }
    }

    private fun changeSelection(textView: MaterialTextView) {
        // Choosing the already selected option does nothing.
        if (textView == lastSelection) return

        lastSelection?.let { setSelection(it, false) }

        setSelection(textView, true)

        lastSelection = textView
        checkEnableApplyButton()
    }

    /**
     * Sets isSelected, which apply and checkEnableApplyButton read, and shows a check icon tinted
     * with the accent color only on the selected view.
     */
    private fun setSelection(view: MaterialTextView, isSelected: Boolean) {
        view.isSelected = isSelected
        val drawableEnd: Drawable? = if (isSelected) {
            ContextCompat.getDrawable(view.context, R.drawable.ic_check)?.apply {
                setTint(view.context.getColorFromAttr(R.attr.colorAccent))
            }
        } else {
            null
        }
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null)
    }
}
