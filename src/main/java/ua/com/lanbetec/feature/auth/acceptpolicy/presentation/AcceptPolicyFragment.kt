/*
 * Shows the policy acceptance screen and wires its view to the view model. Clicks on the accept
 * button and on the rule label go to the view model as actions, and its events come back to
 * navigate to trip start or to open the rule value in custom tabs. Setup runs in onSetupView,
 * after the base class runs its own setup. A back press closes the app instead of returning to an
 * earlier screen.
 */
package ua.com.lanbetec.feature.auth.acceptpolicy.presentation

import android.os.Bundle
import com.belrorix.reactiveviewmodel.core.bindOnClick
import ua.com.lanbetec.core.presentation.fragment.fragmentScopeViewModel
import ua.com.lanbetec.core.common.utils.openCustomTabs
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationViewModelFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.extension.setUnderlineText
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.auth.api.AuthScreen
import ua.com.lanbetec.feature.auth.databinding.FragmentAuthAcceptPolicyBinding
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen

class AcceptPolicyFragment : NavigationViewModelFragment<AcceptPolicyViewModel>(),
    ViewBindingContentView<FragmentAuthAcceptPolicyBinding> by viewBindingInflateContentView(
        FragmentAuthAcceptPolicyBinding::inflate
    ) {

    override val viewModel: AcceptPolicyViewModel by fragmentScopeViewModel()

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.run binding@{
            tvAuthAcceptPolicyRuleLabel.setUnderlineText()

            // Trip start opens as a new root screen rather than being pushed on top of this one.
            observe(viewModel.eventGoToTripStart) {
                router.newRootScreen(TripStartScreen)
            }

            observe(viewModel.eventOpenRule) {
                requireContext().openCustomTabs(it)
            }

            viewModel.actionAcceptPolicyClick.bindOnClick(this@binding.btnAuthAcceptPolicy)
            viewModel.actionRuleClick.bindOnClick(this@binding.tvAuthAcceptPolicyRuleLabel)
        }
    }

    /**
     * Returning true marks the back press as handled once the router has been asked to close the
     * app.
     */
    override fun onBackPressed(): Boolean {
        router.closeApp()
        return true
    }

    companion object : FeatureFragmentFactory<AuthScreen.AcceptPolicy> {

        override fun createInstance(screen: AuthScreen.AcceptPolicy) = AcceptPolicyFragment()

    }
}
