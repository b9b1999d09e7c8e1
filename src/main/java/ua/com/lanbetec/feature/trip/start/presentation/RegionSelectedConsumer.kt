/*
 * Applies a chosen region after clearing searchAddress and raising isSetCurrent;
 * TargetPlaceInfoConsumer reads isSetCurrent to discard the next target place and then resets it.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.preferences.Region

internal class RegionSelectedConsumer(private val viewModel: TripStartViewModel) : Consumer<Region> {
    override fun accept(it: Region) {
        viewModel.searchAddress = false
        viewModel.isSetCurrent = true
        viewModel.setCurrentRegion(it)
    }}
