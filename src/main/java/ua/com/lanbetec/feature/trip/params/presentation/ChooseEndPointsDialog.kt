/*
 * Chooses how to edit the end points. With zero or one point it goes straight to address search;
 * otherwise it opens a dialog for the whole list.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class ChooseEndPointsDialog(private val viewModel: TripParamsViewModel) : Function<List<PlaceInfo>, MaybeSource<*>> {
    override fun apply(points: List<PlaceInfo>): MaybeSource<*> = with(viewModel) {
        if (points.size <= 1) {
            // An empty list yields a pair with a null place, so [] gives (TO, null), and that pair
            // still reaches the search event.
            Maybe.just(Pair(AddressType.TO, points.firstOrNull()))
                    .doOnSuccess(eventGoToSearchAddress.consumer)
        } else {
            // The dialog gets a mutable copy, and its result is pushed into endPoints on success.
            dialogChangeEndPoints
                    .showForResult(points.toMutableList())
                    .doOnSuccess(endPoints.consumer)
        }
    }
}
