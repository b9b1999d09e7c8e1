/*
 * Parcels a user's id, phone, email, name and policy flag by hand, reading the fields back in the
 * order they are written. It also supplies the email, name and policy values that UserProfileInfo
 * declares.
 */
package ua.com.lanbetec.core.domain.entity.user

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val id: Int,
    val phone: String,
    override val email: String?,
    override val fullName: String?,
    override val isPolicyAccepted: Boolean?
) : UserProfileInfo {
    /**
     * Phone is read with !!, so a null phone in the parcel throws.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(phone)
        writeString(email)
        writeString(fullName)
        // The nullable policy flag takes two ints: null writes 0 alone, false writes 1 then 0, and
        // true writes 1 then 1.
        isPolicyAccepted?.let {
            writeInt(1)
            writeInt(
                when (isPolicyAccepted) {
                    true -> 1
                    else -> 0
                }
            )
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(source: Parcel): UserInfo = UserInfo(source)
            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }
}
