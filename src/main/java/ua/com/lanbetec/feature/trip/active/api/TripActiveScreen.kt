/*
 * Parcelable navigation destination carrying the TripInfo the active-trip fragment is opened with.
 */
package ua.com.lanbetec.feature.trip.active.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.navigation.AppScreen

@Parcelize
data class TripActiveScreen(val tripInfo: TripInfo) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable
