/*
 * Runs the payment cards flow. It opens with the card list for the card id in its screen data, and
 * every screen change inside the flow slides. The companion builds the fragment with its
 * PaymentCardsScreen attached, and getLaunchScreen reads that screen back.
 */
package ua.com.lanbetec.feature.payment.cards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationFlowFragment
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen

class PaymentCardsFlowFragment : NavigationFlowFragment() {

    /**
     * This reads the screen that createInstance attached through withScreenData, so the fragment
     * should be created through the companion.
     */
    override fun getLaunchScreen(): AppScreen.FragmentScreen =
        LocalScreens.List(requireScreenData<PaymentCardsScreen>().cardId)

    override fun setupFragmentTransaction(
        currentFragment: Fragment?,
        nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction
    ) {
        super.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)
        // The arguments are enter, exit, pop enter and pop exit: moving forward slides in from the
        // right, and going back slides in from the left.
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_from_right,
            R.anim.slide_to_left,
            R.anim.slide_from_left,
            R.anim.slide_to_right
        )
    }

    companion object : FeatureFragmentFactory<PaymentCardsScreen> {

        override fun createInstance(screen: PaymentCardsScreen): Fragment {
            return PaymentCardsFlowFragment().withScreenData(screen)
        }
    }
}
