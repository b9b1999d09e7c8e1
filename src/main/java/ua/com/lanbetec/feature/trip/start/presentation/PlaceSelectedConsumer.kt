/*
 * Stores a selected place as myPlaceInfo before calling onAnotherCity, so the field already holds
 * the new place when that call runs.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

internal class PlaceSelectedConsumer(private val viewModel: TripStartViewModel) : Consumer<PlaceInfo> {
    override fun accept(it: PlaceInfo) {
        viewModel.myPlaceInfo = it
        viewModel.onAnotherCity()
    }}
