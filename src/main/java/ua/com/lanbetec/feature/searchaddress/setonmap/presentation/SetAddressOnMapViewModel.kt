/*
 * Holds the state of the screen for setting an address on the map, with the target place starting
 * at initialPlaceInfo and its saved state handled through SavedStateViewModel. Map callbacks
 * arrive as actions that update the target place and the interaction flag. Location access and
 * my-location taps are passed straight on to a state and an event. Done emits the current target
 * as the result.
 */
package ua.com.lanbetec.feature.searchaddress.setonmap.presentation

import androidx.lifecycle.SavedStateHandle

import com.belrorix.reactiveviewmodel.core.property.State

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.main.MapState
import ua.com.lanbetec.feature.main.TargetPlaceInfo

class SetAddressOnMapViewModel(
    savedStateHandle: SavedStateHandle,
    initialPlaceInfo: PlaceInfo
) : SavedStateViewModel(savedStateHandle) {

    val targetPlace: State<PlaceInfo> by SavedStateViewModel.SavedStateDelegate.state(initialPlaceInfo)
    val isMapInteraction = state(false)
    val canGetCurrentLocation = state(false)

    val eventMoveToCurrentLocation = eventNone()
    val eventResultPlaceInfo = event<PlaceInfo>()

    val actionOnMapTargetChanged = action<TargetPlaceInfo>()
    val actionOnMapStateChanged = action<MapState>()
    val actionOnLocationAccessChanged = action<Boolean>()
    /**
     * Debounced, so quick repeated taps should not trigger several moves.
     */
    val actionMyLocationClick = debouncedActionNone()
    val actionDoneClick = actionNone()

    init {
        bind(actionOnMapTargetChanged) {
            doOnNext { setValue(targetPlace, it.placeInfo) }
        }

        bind(actionOnMapStateChanged) {
            // Any map state other than MapState.Idle sets the flag to true, and Idle sets it back
            // to false.
            doOnNext { setValueIfChanged(isMapInteraction, it !is MapState.Idle) }
        }

        bind(actionOnLocationAccessChanged) {
            doOnNext(canGetCurrentLocation.getConsumer())
        }

        bind(actionMyLocationClick) {
            doOnNext(eventMoveToCurrentLocation.getConsumer())
        }

        bind(actionDoneClick) {
            // valueNonNull relies on targetPlace having a value, which the initial place gives it.
            doOnNext { call(eventResultPlaceInfo, targetPlace.valueNonNull) }
        }
    }
}
