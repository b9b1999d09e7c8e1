/*
 * When the provider reports a changed cost, hands the info carried by the exception to the view
 * model's onCostChangedByProvider.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import ua.com.lanbetec.feature.trip.searchcar.domain.exception.CostChangedByProviderException

class CostChangedByProviderHandler(
        private val viewModel: TripSearchCarViewModel
) : (CostChangedByProviderException) -> Unit {

    override fun invoke(it: CostChangedByProviderException) {
        viewModel.onCostChangedByProvider(it.info)
    }
}
