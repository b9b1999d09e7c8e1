/*
 * Carries a taxi provider's details, with an optional rating and extra data, across Android
 * Parcels. Each class writes its fields in a fixed order, and its CREATOR reads them back in
 * exactly that order. Each nullable nested object or nullable number is preceded by an int flag: 0
 * means absent and nothing follows, 1 means the value follows.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable

data class TaxiProvider(
    val id: Int,
    val name: String,
    val slug: String,
    val iconUrl: String?,
    val rating: Rating?,
    val additionalData: AdditionalData?,
    val contactPhone: String?
) : Parcelable {

    data class AdditionalData(
        val carStandbyTime: Long?,
        val isExactPrice: Boolean?) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalData> =
                object : Parcelable.Creator<AdditionalData> {
                    // Reads the two flag-and-value pairs that writeToParcel produces. For example,
                    // carStandbyTime null and isExactPrice true arrive as ints 0, 1, 1, which
                    // rebuild AdditionalData(null, true).
                    override fun createFromParcel(parcel: Parcel): AdditionalData? {
                        return AdditionalData(
                            if (parcel.readInt() == 0) null else parcel.readLong(),
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<AdditionalData?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (carStandbyTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(carStandbyTime)
            }
            if (isExactPrice == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The Boolean travels as a second int after its presence flag: 1 for true, 0 for
                // false.
                parcel.writeInt(if (isExactPrice) 1 else 0)
            }
        }
    }

    data class Rating(
        val rate: Float,
        val numVotes: Int
    ) : Parcelable {

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
                // No presence flags are used because both fields are non-null. The float must be
                // read before the int, matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): Rating? = Rating(parcel.readFloat(), parcel.readInt())

                override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(rate)
            parcel.writeInt(numVotes)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * This field order is the parcel format. createFromParcel reads id, name, slug, iconUrl, the
     * rating flag and body, the additionalData flag and body, then contactPhone. Adding or
     * reordering a field means changing both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(slug)
        parcel.writeString(iconUrl)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes inline into this same parcel, so its values sit between its
            // presence flag and the next field.
            rating.writeToParcel(parcel, flags)
        }
        if (additionalData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalData.writeToParcel(parcel, flags)
        }
        parcel.writeString(contactPhone)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaxiProvider> = object : Parcelable.Creator<TaxiProvider> {
            override fun createFromParcel(parcel: Parcel): TaxiProvider? {
                return TaxiProvider(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Rating.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else AdditionalData.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TaxiProvider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
