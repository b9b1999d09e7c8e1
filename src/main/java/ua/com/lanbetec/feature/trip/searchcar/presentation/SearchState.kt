/*
 * Defines the search states as a sealed hierarchy that can be written to an Android Parcel and
 * rebuilt from it. Each state pairs its own writeToParcel with a CREATOR that must read the same
 * values in the same order. Object states write a single int marker and return their shared
 * instance on read, while data states write their fields. Nothing written here records which state
 * it was, so the reader must pick the matching CREATOR, as Parcel.writeParcelable does by storing
 * the class name.
 */
package ua.com.lanbetec.feature.trip.searchcar.presentation

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

sealed class SearchState : Parcelable {

    data class PreOrder(val reservedAt: DateTime,
                        val startSearchingAt: DateTime?) : SearchState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PreOrder> {
                override fun createFromParcel(parcel: Parcel) =
                    PreOrder(
                        parcel.readSerializable() as DateTime,
                        parcel.readSerializable() as DateTime?
                    )

                override fun newArray(size: Int) = arrayOfNulls<PreOrder>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeSerializable(reservedAt)
            out.writeSerializable(startSearchingAt)
        }
    }

    object Begin : SearchState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Begin> {
            override fun createFromParcel(source: Parcel): Begin {
                // Marker written by writeToParcel
                source.readInt()
                // Returning the object itself keeps a single instance, so equality checks still
                // match after a restore.
                return Begin
            }

            override fun newArray(size: Int): Array<Begin?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is only a placeholder; createFromParcel reads and discards it.
            dest.writeInt(1)
        }

    }

    object None : SearchState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(source: Parcel): None {
                // Marker written by writeToParcel
                source.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

    }

    data class Standby(val timerMaxValue: Long) : SearchState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Standby> {
                override fun createFromParcel(source: Parcel): Standby {
                    return Standby(source.readLong())
                }

                override fun newArray(size: Int): Array<Standby?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This one long is the only value that Standby's CREATOR reads back.
            dest.writeLong(timerMaxValue)
        }

    }

    object StandbyTimesUp : SearchState() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StandbyTimesUp> {
            override fun createFromParcel(source: Parcel): StandbyTimesUp {
                // Marker written by writeToParcel
                source.readInt()
                return StandbyTimesUp
            }

            override fun newArray(size: Int): Array<StandbyTimesUp?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

    }
}
