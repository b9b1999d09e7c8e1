/*
 * Applies an address picked by the user to the view model. A FROM pick is tracked in analytics and
 * replaces the start point. A TO pick replaces the end points with a one-item list, or is appended
 * when an extra stop was requested.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import ua.com.lanbetec.core.domain.entity.location.AddressType
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.feature.trip.params.analytics.TripParamsAnalyticEvent

internal class AddressSelectedConsumer(private val viewModel: TripParamsViewModel) : Consumer<Pair<AddressType, PlaceInfo>> {
    override fun accept(addressPair: Pair<AddressType, PlaceInfo>) {
        when (addressPair.first) {
            AddressType.FROM -> {
                viewModel.analyticsManager.trackEvent(TripParamsAnalyticEvent.ChangeAddressFrom)
                with(viewModel) { startPoint.setValue(addressPair.second) }
            }
            AddressType.TO -> {
                // Without the flag, a list [A, B] with a TO pick of C becomes [C]. With the flag
                // set, it becomes [A, B, C].
                if (!viewModel.pendingEndPoint) {
                    with(viewModel) { endPoints.setValue(listOf(addressPair.second)) }
                } else {
                    with(viewModel) { endPoints.setValue(endPoints.value.orEmpty() + addressPair.second) }
                }
            }
            else -> Unit
        }
        // This reset runs after every pick, including other address types, so the next TO pick
        // replaces the list again.
        viewModel.pendingEndPoint = false
    }
}
