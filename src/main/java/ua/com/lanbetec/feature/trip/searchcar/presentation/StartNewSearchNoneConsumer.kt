/*
 * On an error from the new-search flow, resets the search state to None. The throwable itself is
 * ignored.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Consumer

class StartNewSearchNoneConsumer(
        private val viewModel: TripSearchCarViewModel
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        with(viewModel) { searchState.setValueIfChanged(SearchState.None) }
    }
}
