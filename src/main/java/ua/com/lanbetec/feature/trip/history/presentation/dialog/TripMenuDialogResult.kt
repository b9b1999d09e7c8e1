/*
 * The closed set of choices DialogTripMenu reports; dialing the provider is not among them.
 */
package ua.com.lanbetec.feature.trip.history.presentation.dialog

internal sealed class TripMenuDialogResult {

    object RemoveTrip : TripMenuDialogResult()

    object EditTripReview : TripMenuDialogResult()
    
}
