/*
 * Hosts the address-search flow. createInstance attaches a SearchAddressScreen to a new fragment
 * as screen data. When the flow starts, getLaunchScreen reads that screen back and opens the local
 * Search screen with the same type, request code and place. So the fragment must be created
 * through the factory for its launch screen to be resolved.
 */
package ua.com.lanbetec.feature.searchaddress

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.extension.requireScreenData
import ua.com.lanbetec.core.navigation.extension.withScreenData
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.presentation.fragment.NavigationFlowFragment
import ua.com.lanbetec.feature.searchaddress.api.SearchAddressScreen

class SearchAddressFlowFragment : NavigationFlowFragment() {

    override fun getLaunchScreen(): AppScreen.FragmentScreen {
        val screen = requireScreenData<SearchAddressScreen>()
        return LocalScreens.Search(screen.type, screen.requestCode, screen.placeInfo)
    }

    companion object : FeatureFragmentFactory<SearchAddressScreen> {
        override fun createInstance(screen: SearchAddressScreen): Fragment {
            return SearchAddressFlowFragment().withScreenData(screen)
        }
    }
}
