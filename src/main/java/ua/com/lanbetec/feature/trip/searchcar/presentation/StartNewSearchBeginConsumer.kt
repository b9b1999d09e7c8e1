/*
 * Runs on subscription to a new search and switches the view model's search state to Begin before
 * any result arrives.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class StartNewSearchBeginConsumer(
        private val viewModel: TripSearchCarViewModel
) : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        with(viewModel) { searchState.setValueIfChanged(SearchState.Begin) }
    }
}
