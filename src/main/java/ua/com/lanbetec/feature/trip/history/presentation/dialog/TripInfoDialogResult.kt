/*
 * Fixed set of singleton outcomes passed to the trip info dialog's result callback.
 */
package ua.com.lanbetec.feature.trip.history.presentation.dialog

sealed class TripInfoDialogResult {
    object RepeatTrip : TripInfoDialogResult()
    object BackwardTrip : TripInfoDialogResult()
    object RemoveTrip : TripInfoDialogResult()
}
