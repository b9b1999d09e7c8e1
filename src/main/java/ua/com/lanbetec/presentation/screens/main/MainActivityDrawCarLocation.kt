/*
 * Forwards each CarLocation it receives to drawCarLocation on the held MainActivity, so that
 * method can be passed as a function.
 */
package ua.com.lanbetec.presentation.screens.main

import ua.com.lanbetec.core.domain.entity.trip.CarLocation

internal class MainActivityDrawCarLocation(
    private val activity: MainActivity,
) : (CarLocation) -> Unit {

    override fun invoke(location: CarLocation) = activity.drawCarLocation(location)

}
