/*
 * Shows the screen for a user blocked by their provider. It names the provider in the message and
 * offers a button that opens the phone dialer with the provider's number. The companion factory
 * attaches the screen object, and onSetupView reads it back. This screen has no view model, so all
 * its data comes from that screen object.
 */
package ua.com.lanbetec.feature.userblocked.provider.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.common.utils.openDial
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationFragment
import ua.com.lanbetec.core.ui.ViewBindingContentView
import ua.com.lanbetec.core.ui.viewBindingInflateContentView
import ua.com.lanbetec.feature.userblocked.R
import ua.com.lanbetec.feature.userblocked.api.UserBlockedScreen
import ua.com.lanbetec.feature.userblocked.databinding.FragmentUserBlockedByProviderBinding

class UserBlockedByProviderFragment : NavigationFragment(),
    ViewBindingContentView<FragmentUserBlockedByProviderBinding> by viewBindingInflateContentView(
        FragmentUserBlockedByProviderBinding::inflate
    ) {

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        viewBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Read once per view setup and captured by the click listener below, so the dialed number
        // is the one from this setup.
        val screenData = requireScreenData<UserBlockedScreen.ByProvider>()

        viewBinding.tvMessage.text = getString(
            R.string.user_blocked_provider_message,
            screenData.providerName
        )

        viewBinding.btnCallToProvider.setOnClickListener { requireContext().openDial(screenData.providerPhone) }
    }

    /**
     * Pairs with requireScreenData in onSetupView, which reads back the screen stored here by
     * withScreenData.
     */
    companion object : FeatureFragmentFactory<UserBlockedScreen.ByProvider> {
        override fun createInstance(screen: UserBlockedScreen.ByProvider): Fragment =
            UserBlockedByProviderFragment()
                .withScreenData(screen)
    }
}
