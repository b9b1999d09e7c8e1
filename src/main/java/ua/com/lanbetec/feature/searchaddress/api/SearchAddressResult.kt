/*
 * Screen result that pairs the chosen address type with the selected place.
 */
package ua.com.lanbetec.feature.searchaddress.api

import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.ScreenResult

data class SearchAddressResult(
    val addressType: AddressType,
    val placeInfo: PlaceInfo
) :
    ScreenResult
