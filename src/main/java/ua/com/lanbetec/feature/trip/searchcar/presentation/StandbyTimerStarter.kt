/*
 * On subscription, moves the search into Standby sized by the timer's maxValue and shows
 * currentValue on the timer.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class StandbyTimerStarter(
        private val viewModel: TripSearchCarViewModel,
        private val timerData: TripSearchCarViewModel.SearchTimerData
) : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        with(viewModel) {
            searchState.setValueIfChanged(SearchState.Standby(timerData.maxValue))
            // The timer value is set here so the screen shows a number before the first countdown
            // tick arrives.
            searchTimerValue.setValue(timerData.currentValue)
        }
    }
}
