/*
 * Runs the user-profile feature as a navigation flow. The companion factory builds the flow for
 * UserProfileScreen, LocalScreens.Main is the first screen shown, and each transition inside the
 * flow slides horizontally.
 */
package ua.com.lanbetec.feature.userprofile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationFlowFragment
import ua.com.lanbetec.feature.userprofile.api.UserProfileScreen

class UserProfileFlowFragment : NavigationFlowFragment() {

    companion object : FeatureFragmentFactory<UserProfileScreen> {
        /**
         * UserProfileScreen is an object with no data, so the screen argument is not read.
         */
        override fun createInstance(screen: UserProfileScreen): Fragment = UserProfileFlowFragment()
    }

    override fun getLaunchScreen(): AppScreen.FragmentScreen = LocalScreens.Main

    override fun setupFragmentTransaction(
        currentFragment: Fragment?,
        nextFragment: Fragment,
        fragmentTransaction: FragmentTransaction,
    ) {
        super.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)
        // Called after the base setup so these animations are added on top of it; the four
        // resources are enter, exit, pop-enter and pop-exit, in that order.
        fragmentTransaction.setCustomAnimations(
            R.anim.slide_from_right,
            R.anim.slide_to_left,
            R.anim.slide_from_left,
            R.anim.slide_to_right
        )
    }
}
