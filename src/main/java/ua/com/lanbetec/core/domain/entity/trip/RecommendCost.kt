package ua.com.lanbetec.core.domain.entity.trip

/**
 * The cost the provider recommends for a trip: its base cost and what to add to it.
 */
data class RecommendCost(
    val baseCost: Float,
    val additionalCost: Float
)

val RecommendCost.totalCost: Float
    get() = baseCost + additionalCost
