/*
 * When the user accepts a recommended cost, passes that cost to the view model as its additional
 * cost.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

class AcceptedRecommendCostConsumer(
        private val viewModel: TripSearchCarViewModel
) : Consumer<AcceptRecommendResult.Accept> {

    override fun accept(it: AcceptRecommendResult.Accept) {
        viewModel.changeAdditionalCost(it.cost)
    }
}
