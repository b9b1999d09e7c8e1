/*
 * Ignores the received LocationState and fires eventOpenAppSettings for every item it gets, so any
 * filtering must happen upstream.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.main.LocationState

internal class OpenAppSettingsConsumer(private val viewModel: TripStartViewModel) : Consumer<LocationState> {
    override fun accept(it: LocationState) {
        viewModel.call(viewModel.eventOpenAppSettings)
    }}
