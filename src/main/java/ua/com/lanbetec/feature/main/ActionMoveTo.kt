/*
 * Holds a map move request: an optional target, a zoom that defaults to DEFAULT_ZOOM_LEVEL, and an
 * animation flag.
 */
package ua.com.lanbetec.feature.main

import ua.com.lanbetec.core.domain.entity.location.Coordinates

data class ActionMoveTo(
    val target: Coordinates?,
    val zoomLevel: Float? = DEFAULT_ZOOM_LEVEL,
    val isAnimate: Boolean = false
)
