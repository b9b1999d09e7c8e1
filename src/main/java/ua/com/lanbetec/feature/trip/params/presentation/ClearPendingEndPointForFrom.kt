/*
 * Resets the pending-end-point flag exactly as ClearPendingEndPoint does, so a later TO pick
 * replaces the end points.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Consumer

private class ClearPendingEndPointForFrom(private val viewModel: TripParamsViewModel) : Consumer<Unit> {
    override fun accept(t: Unit) {
        viewModel.pendingEndPoint = false
    }
}
