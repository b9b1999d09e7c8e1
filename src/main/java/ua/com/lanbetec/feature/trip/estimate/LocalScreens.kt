/*
 * Defines the two local screens of the trip-estimate flow, each building its fragment from the
 * data it carries: the estimate list from trip params, the provider details from trip params plus
 * the chosen estimate info.
 */
package ua.com.lanbetec.feature.trip.estimate

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.feature.trip.estimate.details.presentation.ProviderDetailsFragment
import ua.com.lanbetec.feature.trip.estimate.list.presentation.EstimateListFragment

sealed class LocalScreens : AppScreen.FragmentScreen.LocalScreen() {

    data class Details(val tripParams: TripParams,
                       val estimateInfo: EstimateInfo) : LocalScreens() {

        override fun getFragment(): Fragment {
            return ProviderDetailsFragment.newInstance(tripParams, estimateInfo)
        }
    }

    /**
     * Parcelize generates the Parcelable code from the constructor property, so tripParams must
     * itself be parcelable.
     */
    @Parcelize
    data class List(val tripParams: TripParams) : LocalScreens(), Parcelable {

        override fun getFragment(): Fragment {
            return EstimateListFragment.newInstance(tripParams)
        }
    }
}
