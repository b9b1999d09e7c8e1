/*
 * A Parcelable feature screen target carrying TripParams and an optional request code, which
 * defaults to null, so its arguments can be written to and restored from a Parcel.
 */
package ua.com.lanbetec.feature.trip.params.api

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.navigation.AppScreen

@Parcelize
data class TripParamsScreen(
    val tripParams: TripParams,
    val requestCode: String? = null
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable
