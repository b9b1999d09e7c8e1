/*
 * Sets the pending-end-point flag, so the next TO address pick is appended to the end points
 * rather than replacing them.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class MarkPendingEndPoint(private val viewModel: TripParamsViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.pendingEndPoint = true
    }
}
