/*
 * When trip creation fails because a car search is already in progress, fires the view model's
 * eventCarSearchInProgress with no payload.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CreateTripException

class CarSearchInProgressHandler(
        private val viewModel: TripSearchCarViewModel
) : (CreateTripException.InProgress) -> Unit {

    override fun invoke(it: CreateTripException.InProgress) = with(viewModel) { eventCarSearchInProgress.call() }
}
