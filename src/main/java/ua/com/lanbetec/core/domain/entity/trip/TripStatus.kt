/*
 * Parcels a trip status update: its id, optional status, optional message and nested trip. Fields
 * carry no tags, so the Parcel constructor must read them in exactly the order writeToParcel
 * writes them.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

data class TripStatus(
    val tripId: Int,
    val status: TripStatusType?,
    val message: String?,
    val trip: TripInfo
) : Parcelable {
    /**
     * The status name is turned back into a constant with valueOf, which throws if the name
     * matches no constant.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        if (source.readInt() == 0) null else TripStatusType.valueOf(source.readString()!!),
        source.readString(),
        TripInfo.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(tripId)

        // A null status writes 0 alone. Otherwise 1 is written, followed by the enum name.
        status?.let {
            writeInt(1)
            writeString(status.name)
        } ?: writeInt(0)

        writeString(message)
        trip.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripStatus> = object : Parcelable.Creator<TripStatus> {
            override fun createFromParcel(source: Parcel): TripStatus = TripStatus(source)
            override fun newArray(size: Int): Array<TripStatus?> = arrayOfNulls(size)
        }
    }
}
