/*
 * Defines the screens used inside the address-search flow. Each one carries an address type, a
 * request code and an optional place, and builds its fragment by passing those three values
 * unchanged to the matching fragment's newInstance. Callers may leave placeInfo null.
 */
package ua.com.lanbetec.feature.searchaddress

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.feature.searchaddress.search.presentation.SearchAddressFragment
import ua.com.lanbetec.feature.searchaddress.setonmap.presentation.FragmentSetAddressOnMap

sealed class LocalScreens : AppScreen.FragmentScreen.LocalScreen() {
    data class SetOnMap(
        val type: AddressType, val requestCode: String,
        val placeInfo: PlaceInfo? = null
    ) : AppScreen.FragmentScreen.LocalScreen() {
        /**
         * Builds the map-based address picker from this screen's three values.
         */
        override fun getFragment(): Fragment {
            return FragmentSetAddressOnMap.newInstance(type, requestCode, placeInfo)
        }
    }

    data class Search(
        val type: AddressType, val requestCode: String,
        val placeInfo: PlaceInfo? = null
    ) : LocalScreens() {
        /**
         * Builds the search fragment; this is the screen the flow opens first.
         */
        override fun getFragment(): Fragment {
            return SearchAddressFragment.newInstance(type, requestCode, placeInfo)
        }
    }
}
