/*
 * Holds one flag for a place: whether it is marked as a favorite.
 */
package ua.com.lanbetec.core.domain.entity.place

data class PlaceAttribute(
        val isFavorite: Boolean
)
