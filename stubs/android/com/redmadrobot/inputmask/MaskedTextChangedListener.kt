// Stand-in for input-mask-android's MaskedTextChangedListener (com.redmadrobot:input-mask-android), because that
// library is not served from Maven Central. A TextWatcher that rewrites the EditText through a Mask as the user types
// and reports whether the mask is filled.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

class MaskedTextChangedListener(
    primaryFormat: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val valueListener: ValueListener?,
) : TextWatcher {

    fun interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private val mask = Mask.getOrCreate(primaryFormat, emptyList())
    private var result: Mask.Result? = null
    private var editing = false

    fun placeholder(): String = mask.placeholder()

    fun totalValueLength(): Int = mask.totalValueLength()

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (editing) return
        // Deleting must not put back the literal just removed, so autocomplete applies to typing only.
        val deleting = before > 0 && count == 0
        val caret = if (deleting) start else start + count
        result = mask.apply(CaretString(s.toString(), caret, CaretString.CaretGravity.FORWARD(autocomplete && !deleting)))
    }

    override fun afterTextChanged(s: Editable) {
        if (editing) return
        val result = result ?: return
        val formatted = result.formattedText.string
        editing = true
        if (s.toString() != formatted) s.replace(0, s.length, formatted)
        field.setSelection(result.formattedText.caretPosition.coerceIn(0, field.text.length))
        editing = false
        valueListener?.onTextChanged(result.complete, result.extractedValue, formatted)
    }

    companion object {
        @JvmStatic
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            autocomplete: Boolean = true,
            valueListener: ValueListener? = null,
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(primaryFormat, autocomplete, editText, valueListener)
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
