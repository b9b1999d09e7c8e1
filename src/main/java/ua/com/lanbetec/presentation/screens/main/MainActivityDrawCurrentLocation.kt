/*
 * Forwards each MyLocation it receives to drawCurrentLocation on the held MainActivity, so that
 * method can be passed as a function.
 */
package ua.com.lanbetec.presentation.screens.main

import ua.com.lanbetec.domain.entity.location.MyLocation

internal class MainActivityDrawCurrentLocation(
    private val activity: MainActivity,
) : (MyLocation) -> Unit {

    override fun invoke(location: MyLocation) = activity.drawCurrentLocation(location)

}
