/*
 * Hosts the trip-estimate flow: the companion factory attaches a TripEstimateScreen to a new
 * fragment, getLaunchScreen reads it back to open the estimate list with its trip params, and each
 * inner fragment transaction gets horizontal slide animations.
 */
package ua.com.lanbetec.feature.trip.estimate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationFlowFragment
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen

class TripEstimateFlowFragment : NavigationFlowFragment() {

    override fun getLaunchScreen(): AppScreen.FragmentScreen {
        // Reads the data that createInstance attached with withScreenData, so this fragment should
        // be created through the companion.
        val screen = requireScreenData<TripEstimateScreen>()
        return LocalScreens.List(screen.tripParams)
    }

    override fun setupFragmentTransaction(
            currentFragment: Fragment?,
            nextFragment: Fragment,
            fragmentTransaction: FragmentTransaction) {

        super.setupFragmentTransaction(currentFragment, nextFragment, fragmentTransaction)

        // Called after super, so these replace any animations the base set; the first pair plays
        // when moving forward, the second when popping back.
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_from_right, R.anim.slide_to_left,
                R.anim.slide_from_left, R.anim.slide_to_right)
    }

    companion object : FeatureFragmentFactory<TripEstimateScreen> {

        override fun createInstance(screen: TripEstimateScreen): Fragment {
            return TripEstimateFlowFragment().withScreenData(screen)
        }
    }
}
