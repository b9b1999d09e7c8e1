/*
 * Resets the pending-end-point flag, so the next TO address pick replaces the end points instead
 * of appending.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class ClearPendingEndPoint(private val viewModel: TripParamsViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.pendingEndPoint = false
    }
}
