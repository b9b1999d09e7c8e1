/*
 * Gives the camera status: moving, or idle at a position. tryGetPosition returns that position, or
 * null while the camera is moving.
 */
package ua.com.lanbetec.feature.main

import ua.com.lanbetec.core.domain.entity.location.Coordinates

sealed class MapState {
    object Move : MapState()
    data class Idle(val position: Coordinates) : MapState()

    fun tryGetPosition() =
        (this as? Idle)?.position
}
