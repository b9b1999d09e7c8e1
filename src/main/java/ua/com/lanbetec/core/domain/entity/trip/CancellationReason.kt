/*
 * Represents an optional numeric cancellation reason and lets Android pass it as a Parcelable.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

data class CancellationReason(val cancellationReason: Int?): Parcelable {
    // A leading 0/1 flag marks whether a reason value follows
    constructor(parcel: Parcel) : this(if (parcel.readInt() == 0) null else parcel.readInt())

    /**
     * Zero means the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null reason writes only the 0 flag, and any other value writes 1 followed by the value.
     * The Parcel constructor must read in this same order, or later fields in the parcel shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cancellationReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cancellationReason)
        }
    }

    companion object CREATOR : Parcelable.Creator<CancellationReason> {
        override fun createFromParcel(parcel: Parcel): CancellationReason {
            return CancellationReason(parcel)
        }

        override fun newArray(size: Int): Array<CancellationReason?> {
            return arrayOfNulls(size)
        }
    }
}
