/*
 * Forwards each MapSettings value unchanged to changeMapSettings on the held MainActivity, so it
 * can be passed as a function.
 */
package ua.com.lanbetec.presentation.screens.main

import ua.com.lanbetec.feature.main.MapSettings

internal class MainActivityChangeMapSettings(
    private val activity: MainActivity,
) : (MapSettings) -> Unit {

    override fun invoke(mapSettings: MapSettings) = activity.changeMapSettings(mapSettings)

}
