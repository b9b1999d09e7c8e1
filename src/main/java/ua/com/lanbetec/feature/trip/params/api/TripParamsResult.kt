/*
 * Wraps a chosen PlaceInfo start point as a ScreenResult to return through navigation.
 */
package ua.com.lanbetec.feature.trip.params.api

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.navigation.ScreenResult

data class TripParamsResult(
    val startPoint: PlaceInfo
) : ScreenResult
