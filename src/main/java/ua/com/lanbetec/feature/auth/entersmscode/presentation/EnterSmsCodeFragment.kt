/*
 * Shows the screen where the user enters the code sent to their phone, backed by
 * EnterSmsCodeViewModel, which is built with the phone and time from this fragment's screen data.
 * onSetupView binds the pin view and the send-again link to the view model. It then observes the
 * view model's timer, blocking and outcome streams, registers an SMS receiver and starts the Play
 * services SMS Retriever. A code the receiver passes back is written into the pin view, so it
 * reaches the view model along the same path as typed digits. onDestroyView undoes the
 * registration, so the receiver is registered and unregistered once per view.
 */
package ua.com.lanbetec.feature.auth.entersmscode.presentation

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.belrorix.reactiveviewmodel.core.bindOnClick
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.formatting.formatTimer
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.enableChangingAnimation
import ua.com.lanbetec.core.ui.extension.postSafe
import ua.com.lanbetec.core.ui.extension.setUnderlineText
import ua.com.lanbetec.core.ui.setVisibleAnimate
import ua.com.lanbetec.core.ui.shake
import ua.com.lanbetec.core.ui.utils.showKeyboard
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.auth.R
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.auth.databinding.FragmentAuthEnterSmsCodeBinding
import ua.com.lanbetec.feature.auth.sms_receiver.SMSReceiver
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

/**
 * Screen for the code sent by SMS. A code read by the SMS Retriever fills the pin view as if typed.
 */
class EnterSmsCodeFragment : NavigationViewModelFragment<EnterSmsCodeViewModel>(),
    ViewBindingContentView<FragmentAuthEnterSmsCodeBinding> by viewBindingInflateContentView(
        FragmentAuthEnterSmsCodeBinding::inflate
    ), SMSReceiver.OTPReceiveListener {

    /**
     * Runs when the view model is first made, so the screen data that createInstance attaches must
     * already be in the arguments; phone and time are passed in that order.
     */
    override val viewModel: EnterSmsCodeViewModel by fragmentScopeViewModel {
        val screen = requireScreenData<AuthScreen.EnterSmsCode>()
        parametersOf(screen.phone, screen.time)
    }

    /**
     * Kept false because this screen opens the keyboard itself for the pin view, further down.
     */
    override val forceHideKeyboardOnSetup = false

    /**
     * One receiver per fragment; the same instance must reach both registerReceiver and
     * unregisterReceiver.
     */
    private val smsReceiver = SMSReceiver()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            clContent.enableChangingAnimation()
            fabBack.setOnClickListener { onBackPressed() }
            tvAuthEnterSmsCodeHint.text = getString(
                R.string.auth_enter_sms_code_number,
                viewModel.phone
            )
            pvSmsCode.setAnimationEnable(true)
            tvSendAgain.setUnderlineText()
            // A code set by onOTPReceived also goes through this binding to inputCode.
            viewModel.inputCode.bindTo(pvSmsCode)
            viewModel.actionSendCodeAgainClick.bindOnClick(tvSendAgain)
            // Posted to the view's queue so focus and the keyboard are requested once the pin view
            // is attached.
            pvSmsCode.postSafe {
                requestFocus()
                showKeyboard()
            }
        }
        with(viewModel) {
            observe(timerValue) { viewBinding.tvTimer.text = it.formatTimer() }
            observe(timerVisibility) {
                // The timer block and the SMS-not-received block swap places; the hidden one stays
                // INVISIBLE, so it keeps its space and the layout does not jump.
                viewBinding.llTimerContent.setVisibleAnimate(it, View.INVISIBLE)
                viewBinding.llSmsNotReceivedContent.setVisibleAnimate(!it, View.INVISIBLE)
            }
            // The pin view takes no input while blocked is true.
            observe(blocked) { viewBinding.pvSmsCode.isEnabled = !it }
            observe(eventWrongSmsCode) { viewBinding.cvContent.shake() }
            // An expired code leaves the screen, back to the phone number.
            observe(eventCodeExpired) { onBackPressed() }
            // Banned and black-listed phones share the card info text; true shakes the card and
            // shows the text, false only hides it.
            observe(eventPhoneBanned) { showCardInfo(it) }
            observe(eventPhoneInBlackList) { showCardInfo(it) }
            // Both successful outcomes open their next screen as a new root rather than on top of
            // this one.
            observe(eventGoToTripStart) { router.newRootScreen(TripStartScreen) }
            observe(eventGoToAcceptPolicy) { router.newRootScreen(AuthScreen.AcceptPolicy) }
        }
        smsReceiver.setOTPListener(this)
        // The sender must hold SmsRetriever.SEND_PERMISSION, so only a broadcaster with that
        // permission can deliver here; the receiver is exported because the broadcast comes from
        // Play services, outside the app.
        ContextCompat.registerReceiver(
            requireContext(), smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        // Started after registration, so a retrieved message cannot be broadcast before the
        // receiver listens.
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
    }

    private fun showCardInfo(show: Boolean) {
        if (show) viewBinding.cvContent.shake()
        viewBinding.tvCardInfo.isVisible = show
    }

    /**
     * Reached through the listener set in onSetupView.
     */
    override fun onOTPReceived(otp: String) {
        viewBinding.pvSmsCode.setText(otp)
    }

    /**
     * The listener is cleared first, so a late delivery cannot touch a view that is being
     * destroyed; unregisterReceiver throws for a receiver that is not registered, and onSetupView
     * has always registered this one.
     */
    override fun onDestroyView() {
        smsReceiver.setOTPListener(null)
        requireContext().unregisterReceiver(smsReceiver)
        super.onDestroyView()
    }

    /**
     * The attached screen is what requireScreenData reads when the view model is created.
     */
    companion object : FeatureFragmentFactory<AuthScreen.EnterSmsCode> {
        override fun createInstance(screen: AuthScreen.EnterSmsCode): Fragment =
            EnterSmsCodeFragment().withScreenData(screen)
    }

}
