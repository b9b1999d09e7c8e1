package ua.com.lanbetec.core.data.remote.api.entity.trip

import ua.com.lanbetec.core.domain.entity.trip.TripParamsDtoIn

/**
 * Request body for compare cost request
 */
data class CompareCostBody(
    /**
     * Base cost
     */
    val baseCost: Float,

    /**
     * Provider id
     */
    val taxiProviderId: Int,

    /**
     * Trip
     */
    val trip: TripParamsDtoIn
)
