/*
 * Updates the flags derived from the end-point list on every change, and tracks an analytics event
 * when the list grows.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer
import ua.com.lanbetec.core.domain.MAX_END_POINTS
import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.feature.trip.params.analytics.TripParamsAnalyticEvent

internal class EndPointsChangedConsumer(private val viewModel: TripParamsViewModel) : Consumer<List<PlaceInfo>> {
    override fun accept(endPoints: List<PlaceInfo>) {
        // Estimating needs at least one end point.
        with(viewModel) { canEstimate.setValueIfChanged(endPoints.isNotEmpty()) }
        // at most 5 end points can be added
        with(viewModel) { canAddEndPoint.setValueIfChanged(endPoints.size < MAX_END_POINTS) }
        // Compares the size with the previous one: going from 2 to 3 tracks AddStop, while 3 to 2
        // or a same-size replace does not.
        if (endPoints.size > viewModel.lastEndPointSize) {
            viewModel.analyticsManager.trackEvent(TripParamsAnalyticEvent.AddStop)
        }
        // Stored for the next size comparison.
        viewModel.lastEndPointSize = endPoints.size
    }
}
