/*
 * Passes each ActionMoveTo unchanged to mapMoveCamera on the held MainActivity, so it can be used
 * as a function.
 */
package ua.com.lanbetec.presentation.screens.main

import ua.com.lanbetec.feature.main.ActionMoveTo

internal class MainActivityMapMoveCamera(
    private val activity: MainActivity,
) : (ActionMoveTo) -> Unit {

    override fun invoke(action: ActionMoveTo) = activity.mapMoveCamera(action)

}
