/*
 * Holds a heading and a position; EMPTY uses zero direction and Coordinates.EMPTY.
 */
package ua.com.lanbetec.domain.entity.location

import ua.com.lanbetec.core.domain.entity.location.Coordinates

data class MyLocation(
    val direction: Float,
    val position: Coordinates
) {
    companion object {

        val EMPTY = MyLocation(0f, Coordinates.EMPTY)
    }
}
