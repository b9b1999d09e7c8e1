/*
 * Forwards a pair of start point and end points to the draw-trip-path event, dropping their
 * nullability.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

private class DrawTripPathConsumer(private val viewModel: TripParamsViewModel) : Consumer<Pair<PlaceInfo?, List<PlaceInfo>?>> {
    override fun accept(it: Pair<PlaceInfo?, List<PlaceInfo>?>) {
        // Both sides must already be non-null, as HasBothPointsPredicate checks; a null here
        // throws a NullPointerException.
        with(viewModel) { eventDrawTripPath.call(it.first!! to it.second!!) }
    }
}
