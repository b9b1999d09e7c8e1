/*
 * Pairs a Coordinates value with a boolean withLocation flag.
 */
package ua.com.lanbetec.core.domain.entity.location

data class CoordinatesWithLocation(
    val coordinates: Coordinates,
    val withLocation: Boolean,
)
