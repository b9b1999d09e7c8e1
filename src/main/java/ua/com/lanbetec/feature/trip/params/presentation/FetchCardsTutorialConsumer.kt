/*
 * Runs the view model's cards tutorial fetch each time a Unit signal arrives, passing Unit
 * through.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class FetchCardsTutorialConsumer(private val viewModel: TripParamsViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.fetchCardsTutorial(Unit)
    }
}
