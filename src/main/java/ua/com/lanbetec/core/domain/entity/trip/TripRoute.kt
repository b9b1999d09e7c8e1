/*
 * Carries a trip's start place and its list of end places across Android parcels with hand-written
 * code. writeToParcel writes the start, then the end count, then each end. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

data class TripRoute(
    val start: PlaceInfo,
    val ends: List<PlaceInfo>
) : Parcelable {
    constructor(source: Parcel) : this(
        parcelableCreator<PlaceInfo>().createFromParcel(source),
        source.readInt().let { size: Int ->
            ArrayList<PlaceInfo>(size).apply {
                repeat(size) { add(parcelableCreator<PlaceInfo>().createFromParcel(source)) }
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        start.writeToParcel(this, flags)

        // The count comes first so the reader can size the list. With 2 ends, the parcel holds 2
        // and then two place records; an empty list writes 0 and reads back empty.
        ends.size.let {
            writeInt(it)
            ends.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripRoute> = object : Parcelable.Creator<TripRoute> {
            override fun createFromParcel(source: Parcel): TripRoute = TripRoute(source)
            override fun newArray(size: Int): Array<TripRoute?> = arrayOfNulls(size)
        }
    }
}
