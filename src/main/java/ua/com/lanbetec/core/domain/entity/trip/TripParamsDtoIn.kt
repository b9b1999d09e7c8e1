/*
 * Mirrors TripParams as the outgoing form of a trip order, with PaymentDetailsDtoIn in place of
 * PaymentDetails, and writes itself to and reads itself from Android parcels by hand. CREATOR
 * reads the fields in the order writeToParcel writes them, so adding or reordering a field means
 * changing both.
 */
package ua.com.lanbetec.core.domain.entity.trip

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import org.joda.time.DateTime

import ua.com.lanbetec.core.domain.entity.location.PlaceInfo

data class TripParamsDtoIn(
    val carType: CarType = CarType.STANDART,
    val route: List<PlaceInfo> = listOf(),
    val reservedAt: DateTime? = null,
    val userPhone: String = "",
    val options: List<String> = listOf(),
    val startRouteEntranceFrom: Int? = null,
    val comment: String? = "",
    val additionalCost: Int = 0,
    val paymentDetails: PaymentDetailsDtoIn = PaymentDetailsDtoIn(PaymentTypeEnum.CASH, null)
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TripParamsDtoIn> {
            override fun createFromParcel(parcel: Parcel) = TripParamsDtoIn(
                CarType.valueOf(parcel.readString()!!),
                List(parcel.readInt()) { parcelableCreator<PlaceInfo>().createFromParcel(parcel) },
                parcel.readSerializable() as DateTime?,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                PaymentDetailsDtoIn.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<TripParamsDtoIn?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(carType.name)
            writeInt(route.size)
            route.forEach { it.writeToParcel(out, flags) }
            writeSerializable(reservedAt)
            writeString(userPhone)
            writeStringList(options)
            // presence flag, followed by the value when present
            if (startRouteEntranceFrom == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(startRouteEntranceFrom)
            }
            writeString(comment)
            writeInt(additionalCost)
            paymentDetails.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0
}
