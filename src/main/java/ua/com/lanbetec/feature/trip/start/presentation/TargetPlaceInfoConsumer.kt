/*
 * Applies a resolved target place to the start point, guarded by the isFirst and isSetCurrent
 * flags that other consumers share. The place is used only when isFirst is true and isSetCurrent
 * is false; otherwise the start point is reset to EMPTY. Both flags are reset at the end of every
 * call, whichever branch ran.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.feature.main.TargetPlaceInfo

internal class TargetPlaceInfoConsumer(private val viewModel: TripStartViewModel) : Consumer<TargetPlaceInfo> {
    override fun accept(it: TargetPlaceInfo) {
        // Example: after RegionSelectedConsumer sets isSetCurrent, a Success arriving here is
        // ignored and startPoint becomes EMPTY.
        if (!viewModel.isSetCurrent && viewModel.isFirst) {
            when (it) {
                is TargetPlaceInfo.Success -> {
                    // The start point is set before the three events fire.
                    viewModel.setValue(viewModel.startPoint, it.placeInfo)
                    viewModel.call(viewModel.eventDetermineLocationVisibility)
                    viewModel.call(viewModel.eventAnotherCityWarning, "")
                    viewModel.call(viewModel.eventShowLocationNotSupported, "")
                }
                is TargetPlaceInfo.UnnamedRoad -> viewModel.setValueIfChanged(viewModel.isRoadNotFound, true)
                is TargetPlaceInfo.LocationNotSupported -> {
                    // Here the events fire before the start point is set, the reverse of the
                    // Success order; the name comes from the selected region when there is one.
                    viewModel.call(viewModel.eventShowLocationNotSupported, viewModel.selectedRegion.value?.value?.name ?: "")
                    viewModel.call(viewModel.eventAnotherCityWarning, "")
                    viewModel.setValue(viewModel.startPoint, it.placeInfo)
                }
                else -> {}
            }
        } else {
            when (it) {
                is TargetPlaceInfo.LocationNotSupported -> viewModel.call(viewModel.eventShowLocationNotSupported, viewModel.selectedRegion.value?.value?.name ?: "")
                else -> {}
            }
            // Reached for every input in this branch, including LocationNotSupported after its
            // event has fired.
            viewModel.setValue(viewModel.startPoint, PlaceInfo.EMPTY)
        }
        // With isFirst set true and isSetCurrent set false, the next call passes the guard unless
        // either flag changes in between, so one region choice suppresses only one target.
        viewModel.isFirst = true
        viewModel.isSetCurrent = false
    }}
