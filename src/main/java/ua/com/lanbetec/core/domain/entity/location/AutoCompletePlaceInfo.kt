/*
 * Holds one autocomplete suggestion; only placeId, mainText and both flags are required, the rest
 * nullable.
 */
package ua.com.lanbetec.core.domain.entity.location

data class AutoCompletePlaceInfo(
    val placeId: String,
    val id: Long?,
    val mainText: String,
    val secondaryText: String?,
    val isExactAddress: Boolean,
    val isFavorite: Boolean,
    val coordinates: Coordinates?,
    val selectedText: String?
)
