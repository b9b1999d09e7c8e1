/*
 * Runs the screen where the user waits for an incoming call that confirms their phone number. The
 * view model is built from the EnterPhoneCall screen data (phone, id and time). Its observable
 * values drive the countdown text and decide whether the countdown area or the didn't-call button
 * shows. Its events move to trip start, policy acceptance or a fresh copy of this screen. The
 * didn't-call button opens NoCallDialog as a child fragment. This fragment implements the dialog's
 * callback to repeat the call, go back, or switch to SMS sign-in. onResume and onPause keep the
 * view model's isWindowOpened flag in step with the screen's foreground state.
 */
package ua.com.lanbetec.feature.auth.phonecall.presentation

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import org.koin.core.parameter.parametersOf
import ua.com.lanbetec.core.formatting.formatTimer
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.core.ui.extension.enableChangingAnimation
import ua.com.lanbetec.feature.auth.R
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.auth.databinding.FragmentAuthEnterPhoneCallBinding
import ua.com.lanbetec.feature.auth.phonecall.dialog.NoCallDialog
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

class EnterCallPhoneFragment : NavigationViewModelFragment<EnterCallPhoneViewModel>(),
    ViewBindingContentView<FragmentAuthEnterPhoneCallBinding> by viewBindingInflateContentView(
        FragmentAuthEnterPhoneCallBinding::inflate
    ), NoCallDialog.NoCallDialogCallback {

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        with(viewBinding) {
            clContent.enableChangingAnimation()
            btnDidntCall.setOnClickListener {
                showDialog()
            }
            // The hint embeds the phone number that came in the screen data.
            tvAuthEnterSmsCodeHint.text = getString(
                R.string.auth_enter_phone_call_number,
                viewModel.phone
            )
            fabBack.setOnClickListener {
                onBackPressed()
            }

        }
        setupTimer()
        with(viewModel) {
            // Trip start and policy acceptance open as new root screens, while a repeated call
            // replaces this screen in place.
            eventGoToTripStart.observe { router.newRootScreen(TripStartScreen) }
            eventGoToAcceptPolicy.observe { router.newRootScreen(AuthScreen.AcceptPolicy) }
            eventGoToEnterPhoneCallCode.observe {
                // The pair gives phone and id, and the time argument is always 60 here, whatever
                // the original screen carried.
                router.replaceScreen(AuthScreen.EnterPhoneCall(it.first, it.second, 60))
            }
        }
    }

    private fun setupTimer() {
        viewModel.timerValue.observe {
            viewBinding.tvTimer.text = it.formatTimer()
        }
        // The two views swap: while the flag is true the countdown container shows and the
        // didn't-call button is hidden. When it turns false the button returns, so the dialog can
        // only be opened then.
        viewModel.timerVisibility.observe {
            with(viewBinding) {
                containerCallAgain.visibility =
                    if (it) VISIBLE else GONE
                btnDidntCall.visibility =
                    if (it) GONE else VISIBLE
            }
        }
    }

    private fun showDialog() {
        // Shown through childFragmentManager, so the dialog's parentFragment is this fragment,
        // which its callback cast relies on.
        NoCallDialog.newInstance(viewModel.phone).show(childFragmentManager, null)
    }

    /**
     * Calls onCancelButtonClick and then callAgain on the view model, in that order.
     */
    override fun onRepeatCallClicked() {
        viewModel.onCancelButtonClick()
        viewModel.callAgain()
    }

    /**
     * Changing the number just leaves this screen through the back action.
     */
    override fun onChangeNumber() {
        onBackPressed()
    }

    /**
     * Goes back first, then sets the SMS code screen as the new root with the same phone and null
     * as its second value.
     */
    override fun onSingWithSms() {
        onBackPressed()
        enterToSmsRegistration()
    }

    private fun enterToSmsRegistration() {
        router.newRootScreen(AuthScreen.EnterSmsCode(viewModel.phone, null))
    }

    override fun onResume() {
        // True only between onResume and onPause, so the view model can tell whether the screen is
        // in the foreground.
        viewModel.isWindowOpened = true
        super.onResume()
    }

    override fun onPause() {
        viewModel.isWindowOpened = false
        super.onPause()
    }

    /**
     * Screen data is read when the view model is first requested. It is passed as phone, id and
     * time in that order, and must have been attached by createInstance.
     */
    override val viewModel: EnterCallPhoneViewModel by fragmentScopeViewModel {
        val screen = requireScreenData<AuthScreen.EnterPhoneCall>()
        parametersOf(
            screen.phone,
            screen.id,
            screen.time,
        )
    }

    override val forceHideKeyboardOnSetup = false

    private var timer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * Navigation builds this fragment here, and withScreenData attaches the screen that
     * requireScreenData later reads.
     */
    companion object : FeatureFragmentFactory<AuthScreen.EnterPhoneCall> {

        override fun createInstance(screen: AuthScreen.EnterPhoneCall): Fragment =
            EnterCallPhoneFragment().withScreenData(screen)
    }
}
