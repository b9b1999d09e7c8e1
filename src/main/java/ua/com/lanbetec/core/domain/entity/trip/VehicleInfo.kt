/*
 * Parcels a vehicle's number plate, make and model, and color as three strings, written and read
 * in the same order.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

data class VehicleInfo(
    val numberPlate: String,
    val makeAndModel: String,
    val color: String
) : Parcelable {
    /**
     * Every field is non-null, so a null string in the parcel makes the !! throw rather than yield
     * a partial object.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(numberPlate)
        writeString(makeAndModel)
        writeString(color)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleInfo> = object : Parcelable.Creator<VehicleInfo> {
            override fun createFromParcel(source: Parcel): VehicleInfo = VehicleInfo(source)
            override fun newArray(size: Int): Array<VehicleInfo?> = arrayOfNulls(size)
        }
    }
}
