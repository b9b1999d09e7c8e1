@file:JvmName("TripInfoKt")

package ua.com.lanbetec.core.domain.entity.trip

import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount

/**
 * Produces new [CurrencyAmount] object describing remote base cost amount on the current trip with appropriate
 * accuracy or precision - [CurrencyAmount.isExact] will be used as extra parameter.
 */
val TripInfo.baseCostAmount: CurrencyAmount get() = CurrencyAmount(
    amount = baseCost,
    symbol = currencySign,
    isExact = taxiProvider.additionalData?.isExactPrice ?: true
)

/**
 * Produces new [CurrencyAmount] object describing total cost amount on the current trip with appropriate
 * accuracy or precision - [CurrencyAmount.isExact] will be used as extra parameter.
 */
val TripInfo.totalCostAmount: CurrencyAmount get() = baseCostAmount + params.additionalCost

/**
 * Whether the cost of the trip may be changed; allowed unless the trip options forbid it.
 */
val TripInfo.canChangeCost: Boolean get() = options?.updateCostAllowed ?: true

/**
 * Maximum standby time of the car, taken from the taxi provider's additional data.
 */
val TripInfo.carStandByMaxTime: Long? get() = taxiProvider.additionalData?.carStandbyTime
