/*
 * Pairs each coordinate value with the first location access state that is not None, turning it
 * into a Maybe that waits on the view model's locationAccessState stream.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.core.domain.entity.location.Coordinates

internal class CoordinatesAccessFunction(private val viewModel: TripStartViewModel) : Function<Coordinates, MaybeSource<out Pair<Coordinates, LocationAccessState>>> {
    override fun apply(coordinates: Coordinates): MaybeSource<out Pair<Coordinates, LocationAccessState>> {
        // firstElement stops after one match, so each coordinate yields at most one pair; if the
        // stream completes having shown only None, the Maybe completes empty.
        return viewModel.getObservable(viewModel.locationAccessState)
            .filter(LocationNoneFilter)
            .firstElement()
            .map(CoordinatesAccessPairFunction(coordinates))
    }
}
