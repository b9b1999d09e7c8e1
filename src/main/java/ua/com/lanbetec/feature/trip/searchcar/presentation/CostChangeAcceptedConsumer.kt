/*
 * Runs once the cost-change dialog is answered: it copies the new base and additional cost from
 * the comparison into the view model, refreshes the total, then restarts the car search.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import com.belrorix.reactiveviewmodel.widget.DialogResult

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.trip.CompareCostResult

class CostChangeAcceptedConsumer(
        private val viewModel: TripSearchCarViewModel,
        private val costResult: CompareCostResult
) : Consumer<DialogResult> {

    override fun accept(result: DialogResult) {
        with(viewModel) {
            baseCost = baseCost.copy(costResult.baseCost)
            // additionalCost is narrowed to Int by toInt.
            tripParams = tripParams.copy(additionalCost = costResult.additionalCost.toInt())
            // The total is refreshed only after both cost fields are updated and before the new
            // search starts.
            touchTotalCost()
            startNewSearchCar(Unit)
        }
    }
}
