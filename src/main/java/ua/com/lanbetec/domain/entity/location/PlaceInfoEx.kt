/*
 * Wraps a PlaceInfo with a flag telling whether its address is exact.
 */
package ua.com.lanbetec.domain.entity.location

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

data class PlaceInfoEx(
    val info: PlaceInfo,
    val isExactAddress: Boolean
)
