/*
 * Turns elapsed ticks into time remaining. For example, a currentValue of 30 and a tick of 5 give
 * 25.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import io.reactivex.rxjava3.functions.Function

class SearchTimerCountdownMapper(
        private val timerData: TripSearchCarViewModel.SearchTimerData
) : Function<Long, Long> {

    override fun apply(t: Long): Long = timerData.currentValue - t
}
