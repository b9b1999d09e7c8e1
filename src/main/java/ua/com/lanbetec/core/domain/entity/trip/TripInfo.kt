/*
 * Carries a trip's full details and flattens them into an Android Parcel field by field, with Gson
 * mapping the JSON key "request" onto params. writeToParcel emits the fields in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence, so the two must change
 * together. Nullable objects, enums and numbers are preceded by an int flag: 0 means null and 1
 * means a value follows. Enums travel as their names and DateTime values as Serializable. The
 * nested State and Options types follow the same pattern and are written inline within the
 * parent's parcel data.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

import ua.com.lanbetec.core.domain.entity.vote.VoteInfo

/**
 * Data class providing full detailed information about the trip.
 */
data class TripInfo(

    val id: Int,

    val baseCost: Float,

    val currencySign: String,

    val createdAt: DateTime,

    val vehicle: VehicleInfo?,

    val driverPhone: String?,

    val status: TripStatusType?,

    val taxiProvider: TaxiProvider,

    val arriveAt: DateTime?,

    val startSearchingCarAt: DateTime?,

    val state: State,

    val paymentType: PaymentTypeEnum,

    val paymentCardId: Int?,

    val carStandByTime: Long?,

    val options: Options?,

    val vote: VoteInfo?,

    val cancellationReason: CancellationReason?,

    @SerializedName("request") val params: TripParams
    ): Parcelable {

    /**
     * Rebuilds a TripInfo by reading values in exactly the order writeToParcel wrote them. A flag
     * of 0 yields null without reading further, so a mismatched order shifts every later read. The
     * non-null casts, such as the one for createdAt, and the !! on strings assume the writer
     * stored a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readInt().let { if (it == 0) null else VehicleInfo.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else TripStatusType.valueOf(parcel.readString()!!) },
        TaxiProvider.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        State.CREATOR.createFromParcel(parcel),
        PaymentTypeEnum.valueOf(parcel.readString()!!),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else Options.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcelableCreator<VoteInfo>().createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else CancellationReason.CREATOR.createFromParcel(parcel) },
        TripParams.CREATOR.createFromParcel(parcel)
    )

    /**
     * Writes each field in declaration order. For example, a trip with no vehicle writes just 0 at
     * that position, while a trip with a vehicle writes 1 followed by the vehicle's own fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeFloat(baseCost)
        parcel.writeString(currencySign)
        parcel.writeSerializable(createdAt)
        vehicle.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // driverPhone needs no flag because writeString stores null itself and readString returns
        // it.
        parcel.writeString(driverPhone)
        status.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Stored as the constant name and restored with TripStatusType.valueOf, which
                // throws if the name matches no constant.
                parcel.writeString(it.name)
            }
        }
        taxiProvider.writeToParcel(parcel, flags)
        // writeSerializable accepts null, so these optional timestamps need no presence flag; the
        // reader casts them to DateTime?.
        parcel.writeSerializable(arriveAt)
        parcel.writeSerializable(startSearchingCarAt)
        state.writeToParcel(parcel, flags)
        parcel.writeString(paymentType.name)
        paymentCardId.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        carStandByTime.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        options.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        vote.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        cancellationReason.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        params.writeToParcel(parcel, flags)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up when unparceling
     * a TripInfo.
     */
    companion object CREATOR : Parcelable.Creator<TripInfo> {
        override fun createFromParcel(parcel: Parcel): TripInfo {
            return TripInfo(parcel)
        }

        override fun newArray(size: Int): Array<TripInfo?> {
            return arrayOfNulls(size)
        }
    }

    data class State(
        val canCancel: Boolean
    ): Parcelable {
        /**
         * Any nonzero int reads as true, matching the 1 or 0 written below.
         */
        constructor(parcel: Parcel) : this(parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (canCancel) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Options(
        val updateCostAllowed: Boolean?
    ): Parcelable {
        // A presence flag is followed by the value itself
        constructor(parcel: Parcel) : this(parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 })

        /**
         * A null value writes [0], true writes [1, 1] and false writes [1, 0]. The constructor
         * reads the second int only when the first is nonzero.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            updateCostAllowed.also {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (it) 1 else 0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options {
                return Options(parcel)
            }

            override fun newArray(size: Int): Array<Options?> {
                return arrayOfNulls(size)
            }
        }
    }

}
