/*
 * Models the two kinds of car search. Both carry trip params, provider and base cost, so callers
 * can read these without checking the subtype. Every case is parcelable, so it can travel inside
 * TripSearchCarScreen.
 */
package ua.com.lanbetec.feature.trip.searchcar.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.TaxiProvider
import ua.com.lanbetec.core.domain.entity.trip.TripParams

@Parcelize
sealed class TripSearchType : Parcelable {
    abstract val tripParams: TripParams
    abstract val provider: TaxiProvider
    abstract val baseCost: CurrencyAmount

    /**
     * Only this case holds the immediately flag.
     */
    @Parcelize
    data class NewSearch(
        override val tripParams: TripParams,
        override val provider: TaxiProvider,
        override val baseCost: CurrencyAmount,
        val immediately: Boolean,
    ) : TripSearchType()

    /**
     * Only this case holds tripId, which the screen factory takes from TripInfo.id.
     */
    @Parcelize
    data class ContinueSearch(
        override val tripParams: TripParams,
        override val provider: TaxiProvider,
        override val baseCost: CurrencyAmount,
        val tripId: Int,
    ) : TripSearchType()
}
