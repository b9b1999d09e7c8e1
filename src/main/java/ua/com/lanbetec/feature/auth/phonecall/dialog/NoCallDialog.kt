/*
 * Shows a bottom sheet that repeats the user's phone number inside a message, with the number
 * drawn in its own colour, and hands one of three choices back to the parent fragment. newInstance
 * puts the number into the arguments bundle. onCreateView inflates the binding. onViewCreated
 * colours the text and wires the buttons. onStart makes the window background transparent and dims
 * the screen behind it. The parent must implement NoCallDialogCallback, because every click
 * forwards to it before the sheet dismisses itself.
 */
package ua.com.lanbetec.feature.auth.phonecall.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ua.com.lanbetec.feature.auth.R
import ua.com.lanbetec.feature.auth.databinding.DialogNoCallBinding

/**
 * Bundle key that newInstance writes the number under and the number getter reads it from.
 */
private const val ARG_NUMBER = "NoCallDialog.ARG_NUMBER"

/**
 * Bottom sheet offering three choices when the expected call does not come. number is shown in the
 * message, and callback (the parent fragment) receives whichever choice the user makes. Both live
 * outside the constructor, so Android can re-create the sheet.
 */
class NoCallDialog : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on each access. A missing entry becomes an empty string, and
     * requireArguments throws if no arguments were set.
     */
    private val number: String get() = requireArguments().getString(ARG_NUMBER).orEmpty()
    /**
     * Cast again on each click. A parent that is absent or does not implement the interface throws
     * only at that moment.
     */
    private val callback: NoCallDialogCallback get() = parentFragment as NoCallDialogCallback

    companion object {
        fun newInstance(number: String) = NoCallDialog().apply {
            arguments = Bundle().apply { putString(ARG_NUMBER, number) }
        }
    }

    interface NoCallDialogCallback {
        fun onRepeatCallClicked()

        fun onSingWithSms()

        fun onChangeNumber()
    }

    /**
     * Null before onCreateView and after onDestroy, so each use goes through a safe call.
     */
    private var binding: DialogNoCallBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNoCallBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTextColor()
    }

    private fun setupTextColor() {
        val sString = getString(R.string.check_phone_right, number)
        val spannable = SpannableString(sString)
        // Finds where the number sits inside the formatted message so only that range is coloured.
        // For example, if the number is 10 characters long and starts at index 20, the span covers
        // 20 up to 30, exclusive.
        val index = sString.indexOf(number)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.black_phone_call)),
            index,
            index + number.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.tvThisNumberSelect?.text = spannable
        // Buttons are wired after the text is set, once the binding exists.
        setupButtons()
    }

    private fun setupButtons() {
        // Each button tells the parent first and then dismisses the sheet.
        binding?.btnRepeatCall?.setOnClickListener {
            Log.d("onChangeNumber", "onChangeNumber: ${123}")
            callback.onRepeatCallClicked()
            dismiss()
        }
        binding?.btnSendSms?.setOnClickListener {
            Log.d("onChangeNumber", "onChangeNumber: ${123}")
            callback.onSingWithSms()
            dismiss()

        }
        binding?.btnChangePhone?.setOnClickListener {
            Log.d("onChangeNumber", "onChangeNumber: ${123}")
            callback.onChangeNumber()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetDialog extends AppCompatDialog, so this cast matches the dialog this fragment
        // builds. By onStart its window exists.
        with(dialog as AppCompatDialog) {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // The dim level of 0.5 only takes effect together with FLAG_DIM_BEHIND, which is set
            // next.
            window?.setDimAmount(0.5f)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroy() {
        // Dropping the binding releases this fragment's references to the inflated views.
        binding = null
        super.onDestroy()
    }
}
