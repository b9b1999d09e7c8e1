/*
 * For a Unit trigger, returns a stream that pairs the latest start point with the latest end
 * points and forwards each pair to the draw-trip-path event.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class ObservePathInputs(private val viewModel: TripParamsViewModel) : Function<Unit, ObservableSource<Pair<PlaceInfo, List<PlaceInfo>>>> {
    override fun apply(it: Unit): ObservableSource<Pair<PlaceInfo, List<PlaceInfo>>> = with(viewModel) {
            // combineLatest emits nothing until both sources have a value, then emits again
            // whenever either one changes.
            Observable.combineLatest(
                    startPoint.observable,
                    endPoints.observable,
                    StartEndPointsCombiner
            )
                .untilOnStop()
                .doOnNext(eventDrawTripPath.consumer)
    }
}
