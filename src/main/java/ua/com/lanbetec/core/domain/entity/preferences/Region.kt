/*
 * A named region at a latitude and longitude, with a mutable isSelected flag.
 */
package ua.com.lanbetec.core.domain.entity.preferences

data class Region(
    val id: Int,
    val name: String,
    val lat: Double,
    val lng: Double,
    var isSelected: Boolean
)
