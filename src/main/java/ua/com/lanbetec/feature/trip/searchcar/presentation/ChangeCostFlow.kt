package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ChangeCostFlow(private val model: TripSearchCarViewModel) : Function<Unit, MaybeSource<*>> {
	override fun apply(it: Unit): MaybeSource<*> {
		// Either lets the user pick a new cost or explains why it can't be changed
		return if (model.canChangeCost.value == true) {
			// Base cost and trip params are read once, when this flow starts.
			Single.just(model.baseCost to model.tripParams)
					.map(ChangeCostDataMapper)
					.flatMapMaybe(ShowChangeCostDialog(model))
					.filter(AdditionalCostChanged(model))
					.doOnSuccess(ApplyChangeCost(model))
		} else {
			model.dialogCantChangeCost.showForResult(Unit)
		}
	}
}
