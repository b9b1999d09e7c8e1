/*
 * Wraps a resolved place together with how it was resolved. Every variant carries placeInfo, so
 * callers can read the place without first matching the case.
 */
package ua.com.lanbetec.feature.main

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

sealed class TargetPlaceInfo {

    abstract val placeInfo: PlaceInfo

    data class Success(override val placeInfo: PlaceInfo) : TargetPlaceInfo()
    data class UnnamedRoad(override val placeInfo: PlaceInfo) : TargetPlaceInfo()
    data class LocationNotSupported(override val placeInfo: PlaceInfo) : TargetPlaceInfo()

}
