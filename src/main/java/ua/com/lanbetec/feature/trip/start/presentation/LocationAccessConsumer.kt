/*
 * Converts a Boolean access flag into a LocationAccessState and stores it: true maps to Enabled,
 * false to Disabled, and None is never produced here.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

internal class LocationAccessConsumer(private val viewModel: TripStartViewModel) : Consumer<Boolean> {
    override fun accept(enabled: Boolean) {
        viewModel.setValueIfChanged(viewModel.locationAccessState, if (enabled) LocationAccessState.Enabled else LocationAccessState.Disabled)
    }}
