/*
 * Holds the result of a cost comparison: whether the price changed, plus the base and additional
 * amounts.
 */
package ua.com.lanbetec.core.domain.entity.trip

data class CompareCostResult(
        val isPriceChanged: Boolean,
        val baseCost: Float,
        val additionalCost: Float
)
