/*
 * Passes each list of coordinates, an empty one included, unchanged to updateMapBounds on the held
 * MainActivity, for use as a function value.
 */
package ua.com.lanbetec.presentation.screens.main

import ua.com.lanbetec.core.domain.entity.location.Coordinates

internal class MainActivityUpdateMapBounds(
    private val activity: MainActivity,
) : (List<Coordinates>) -> Unit {

    override fun invoke(coordinates: List<Coordinates>) = activity.updateMapBounds(coordinates)

}
