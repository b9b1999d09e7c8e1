/*
 * Shows the screen where the user types the SMS code sent to a new phone number. The phone travels
 * in the fragment arguments and is handed to the view model as a creation parameter. Setup fills
 * the views, then wires view-model states (timer text and visibility), one-shot events (go back,
 * code expired, wrong code) and user actions (code input, resend click). Focus and the keyboard go
 * to the code field last, in a posted call.
 */
package ua.com.lanbetec.feature.userprofile.confirmphone.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.belrorix.reactiveviewmodel.core.bindOnClick
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.formatting.formatPhoneNumber
import ua.com.lanbetec.core.formatting.formatTimer
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.shake
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.visibleAnimate
import ua.com.lanbetec.core.ui.extension.enableChangingAnimation
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.extension.setUnderlineText
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.feature.userprofile.R
import ua.com.lanbetec.feature.userprofile.databinding.FragmentUserProfileConfirmPhoneBinding

/**
 * Key written by newInstance and read by the view model lookup; both must use this same constant.
 */
private const val ARG_NEW_PHONE = "ConfirmPhoneFragment.ARG_NEW_PHONE"

class ConfirmPhoneFragment :
        NavigationViewModelFragment<ConfirmPhoneViewModel>(),
        ViewBindingContentView<FragmentUserProfileConfirmPhoneBinding> by viewBindingInflateContentView(
                FragmentUserProfileConfirmPhoneBinding::inflate
        ) {

    companion object {
        /**
         * Use this factory to create the fragment: the view model lookup reads the argument with
         * requireArguments and !!, so a fragment without it throws on first viewModel access.
         */
        fun newInstance(newPhone: String) = ConfirmPhoneFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_NEW_PHONE, newPhone)
            }
        }
    }

    /**
     * Kept false because setup itself opens the keyboard on the code field.
     */
    override val forceHideKeyboardOnSetup: Boolean = false

    // View model resolved from the fragment scope, with the new phone passed as a parameter
    override val viewModel: ConfirmPhoneViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Lazy with no synchronisation, so the first access, in onSetupView, must happen on the
        // main thread.
        fragmentScope().getValue(this, this::javaClass).getViewModel(
                qualifier = null,
                owner = { ViewModelOwner.from(this, this) },
                clazz = ConfirmPhoneViewModel::class,
                parameters = { parametersOf(requireArguments().getString(ARG_NEW_PHONE)!!) }
        )
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.apply {
            clUserProfileConfirmPhone.enableChangingAnimation()
            toolbar.setNavigationOnClickListener { onBackPressed() }
            // The mask groups the digits two, three, two and two, separated by spaces.
            tvDescription.text = getString(
                    R.string.user_profile_confirm_phone_description,
                    viewModel.newPhone.formatPhoneNumber("[00] [000] [00] [00]")
            )
            pvSmsCode.apply {
                setAnimationEnable(true)
            }
            tvSendAgain.setUnderlineText()
        }

        observeStates()
        observeEvents()
        bindActions()

        // Posted so focus and the keyboard are requested after the current setup pass instead of
        // during it.
        viewBinding.pvSmsCode.postSafe {
            requestFocus()
            showKeyboard()
        }
    }

    private fun observeStates() = with(viewModel) {
        observe(timerValue) { viewBinding.tvTimer.text = it.formatTimer() }
        observe(timerVisibility) {
            // The timer row and the resend row always show opposite states; INVISIBLE keeps each
            // row's space, so the layout does not jump when they swap.
            viewBinding.llTimerContent.setVisibleAnimate(it, View.INVISIBLE)
            viewBinding.llSmsNotReceivedContent.setVisibleAnimate(!it, View.INVISIBLE)
        }
    }

    private fun observeEvents() = with(viewModel) {
        observe(eventGoBack) { onBackPressed() }
        // An expired code leaves the screen the same way as an explicit go-back event.
        observe(eventCodeExpired) { onBackPressed() }
        observe(eventWrongSmsCode) {
            doWrongSmsCode()
        }
    }

    private fun bindActions() = with(viewModel) {
        // Code typed into the pin view flows to the view model, and taps on the resend text
        // trigger its action.
        inputCode.bindTo(viewBinding.pvSmsCode)
        actionSendCodeAgainClick.bindOnClick(viewBinding.tvSendAgain)
    }

    /**
     * The first wrong code fades the error text in; any later wrong code shakes the text that is
     * already visible.
     */
    private fun doWrongSmsCode() {
        with(viewBinding) {
            if (tvError.isVisible) {
                tvError.shake()
            } else {
                tvError.visibleAnimate()
            }
        }
    }

}
