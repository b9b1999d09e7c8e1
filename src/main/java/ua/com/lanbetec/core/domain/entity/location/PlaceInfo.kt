/*
 * Parcelable named place with optional locality; EMPTY and NULL differ only in null versus empty
 * locality.
 */
package ua.com.lanbetec.core.domain.entity.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceInfo(
    val name: String,
    val locality: String?,
    val coordinates: Coordinates
) : Parcelable {

    companion object {

        val EMPTY = PlaceInfo("", null, Coordinates.EMPTY)

        val NULL = PlaceInfo("", "", Coordinates.EMPTY)
    }
}

val PlaceInfo.fullAddress: String
    get() {
        // Null or empty locality yields just the name; locality "A" with name "B" gives "A, B".
        val locality = locality?.takeIf { it.isNotEmpty() }?.let { "$it, " }
        return "${locality.orEmpty()}${name}"
    }
