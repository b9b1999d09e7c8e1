/*
 * Groups preference data, which here is only a list of regions.
 */
package ua.com.lanbetec.core.domain.entity.preferences

data class Preferences(
    val regions: List<Region>
)
