/*
 * On subscription to the trip watch, sets the search state to Begin, the same state
 * StartNewSearchBeginConsumer sets for a new search.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class WatchForSearchBeginConsumer(
        private val viewModel: TripSearchCarViewModel
) : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        with(viewModel) { searchState.setValueIfChanged(SearchState.Begin) }
    }
}
