/*
 * Turns a Unit trigger into a FROM pair holding the current start point, which may be null, in the
 * same (type, place) shape sent to address search.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

private class FromAddressPairMapper(private val viewModel: TripParamsViewModel) : Function<Unit, Pair<AddressType, PlaceInfo?>> {
    override fun apply(t: Unit): Pair<AddressType, PlaceInfo?> = AddressType.FROM to viewModel.startPoint.value
}
