/*
 * Reacts to map state changes by recording whether the map is being interacted with and, for every
 * state except Move, running one step of the other-city check.
 */
package ua.com.lanbetec.feature.trip.start.presentation

import io.reactivex.rxjava3.functions.Consumer

import ua.com.lanbetec.feature.main.MapState

internal class MapStateConsumer(private val viewModel: TripStartViewModel) : Consumer<MapState> {
    override fun accept(it: MapState) {
        // Any state other than Idle counts as interaction.
        viewModel.setValueIfChanged(viewModel.isMapInteraction, it !is MapState.Idle)
        when (it) {
            is MapState.Move -> viewModel.setValueIfChanged(viewModel.isRoadNotFound, false)
            else -> {
                // A pending my-location jump clears the warning once and resets the flag, so the
                // next non-Move state goes to the onAnotherCity check instead.
                if (viewModel.isMyLocation) {
                    viewModel.call(viewModel.eventAnotherCityWarning, "")
                    viewModel.isMyLocation = false
                } else {
                    // onAnotherCity runs only when myCoordinates is non-null.
                    viewModel.myCoordinates?.let { viewModel.onAnotherCity() }
                }
            }
        }
    }}
