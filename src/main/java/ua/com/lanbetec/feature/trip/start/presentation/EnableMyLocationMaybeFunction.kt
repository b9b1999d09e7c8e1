/*
 * Maps a Unit trigger to a Maybe carrying the next item from the view model's
 * actionOnEnableMyLocationResult stream.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

import ua.com.lanbetec.feature.main.LocationState

internal class EnableMyLocationMaybeFunction(private val viewModel: TripStartViewModel) : Function<Unit, MaybeSource<out LocationState>> {
    override fun apply(it: Unit): MaybeSource<out LocationState> {
        // firstElement takes one result and then disposes the upstream, so each trigger waits for
        // a single answer, and an upstream that completes with no items yields an empty Maybe.
        return viewModel.getObservable(viewModel.actionOnEnableMyLocationResult)
            .firstElement()
    }}
