package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount

/**
 * One provider's offer for a trip: its cost and the share of its orders that get a car.
 */
@Parcelize
data class EstimateInfo(
    val taxiProvider: TaxiProvider,
    val cost: Float,
    val currencySign: String,
    val percentage: Int?
) : Parcelable {

    val isExactPrice: Boolean? get() = taxiProvider.additionalData?.isExactPrice
}

/**
 * The cost with its currency; exact unless the provider says its prices are not.
 */
val EstimateInfo.costAmount: CurrencyAmount
    get() = CurrencyAmount(cost, currencySign, isExactPrice ?: true)
