/*
 * Location access states: Enabled shows the my-location button, Disabled the enable-GPS card.
 */
package ua.com.lanbetec.feature.trip.start.presentation

sealed class LocationAccessState {
    object Enabled : LocationAccessState()
    object Disabled : LocationAccessState()
    object None : LocationAccessState()
}
