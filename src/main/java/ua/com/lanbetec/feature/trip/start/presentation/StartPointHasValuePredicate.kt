/*
 * Lets a Unit event through only while the view model's startPoint reports hasValue; otherwise the
 * event is dropped.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Predicate

internal class StartPointHasValuePredicate(private val viewModel: TripStartViewModel) : Predicate<Unit> {
    override fun test(it: Unit): Boolean {
        return viewModel.startPoint.hasValue
    }}
