/*
 * Gives the outcomes of a location permission request, as emitted by requestMyLocation.
 */
package ua.com.lanbetec.feature.main

sealed class LocationState {

    @Suppress("unused")
    object NotAllowed : LocationState()

    object Denied  : LocationState()
    object Allowed : LocationState()

}
