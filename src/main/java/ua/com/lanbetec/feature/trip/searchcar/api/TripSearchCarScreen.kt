/*
 * Builds the parcelable navigation screen for car search around a single TripSearchType. That type
 * tells whether to start a new search or to continue one for an existing trip. The companion
 * factories fill the type either from explicit values or from a TripInfo.
 */
package ua.com.lanbetec.feature.trip.searchcar.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.domain.entity.currency.CurrencyAmount
import ua.com.lanbetec.core.domain.entity.trip.TaxiProvider
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.entity.trip.baseCostAmount
import ua.com.lanbetec.core.navigation.AppScreen

@Parcelize
data class TripSearchCarScreen(
    val searchType: TripSearchType,
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {
    companion object {
        /**
         * immediately defaults to true and is stored unchanged in NewSearch.
         */
        fun newSearch(
            tripParams: TripParams,
            provider: TaxiProvider,
            baseCost: CurrencyAmount,
            immediately: Boolean = true,
        ) = TripSearchCarScreen(
            TripSearchType.NewSearch(
                tripParams = tripParams,
                provider = provider,
                baseCost = baseCost,
                immediately = immediately
            )
        )

        /**
         * Delegates to the first newSearch, taking the params, taxi provider and base cost from
         * tripInfo; the trip id is dropped here.
         */
        fun newSearch(
            tripInfo: TripInfo,
            immediately: Boolean = true,
        ) = newSearch(
            tripParams = tripInfo.params,
            provider = tripInfo.taxiProvider,
            baseCost = tripInfo.baseCostAmount,
            immediately = immediately
        )


        /**
         * Takes no immediately flag, but keeps tripInfo.id so the search stays tied to that
         * existing trip.
         */
        fun continueSearch(
            tripInfo: TripInfo,
        ) = TripSearchCarScreen(
            TripSearchType.ContinueSearch(
                tripParams = tripInfo.params,
                provider = tripInfo.taxiProvider,
                baseCost = tripInfo.baseCostAmount,
                tripId = tripInfo.id
            )
        )
    }
}
