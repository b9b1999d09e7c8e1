/*
 * Lets a Unit signal through only when canEstimate holds true; a null or false value blocks it.
 */
package ua.com.lanbetec.feature.trip.params.presentation

import io.reactivex.rxjava3.functions.Predicate

internal class CanEstimatePredicate(private val viewModel: TripParamsViewModel) : Predicate<Unit> {
    override fun test(t: Unit): Boolean = viewModel.canEstimate.value == true
}
