/*
 * Registers the active-trip feature by mapping TripActiveScreen to TripActiveFragment and
 * supplying a Koin module whose definitions live in that fragment's scope. Inside the scope,
 * GetCarLocationUseCase and TripActiveViewModel each get two or more dependencies from the
 * container, and the view model also receives runtime parameters when it is resolved.
 */
package ua.com.lanbetec.feature.trip.active

import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.domain.entity.trip.TripInfo
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.active.api.TripActiveScreen
import ua.com.lanbetec.feature.trip.active.domain.interactor.GetCarLocationUseCase
import ua.com.lanbetec.feature.trip.active.presentation.TripActiveFragment
import ua.com.lanbetec.feature.trip.active.presentation.TripActiveViewModel

object FeatureTripActiveModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        return builder()
            .screenInfo(TripActiveScreen::class.with(TripActiveFragment))
            .koinModule {
                // A scoped definition gives one instance per TripActiveFragment scope, discarded
                // when that scope closes.
                scope<TripActiveFragment> {
                    scoped { GetCarLocationUseCase(get(), get()) }
                    // Parameters are destructured by position, so the caller must pass TripInfo
                    // first and SavedStateHandle second.
                    scoped { (tripInfo: TripInfo, handle: SavedStateHandle) ->
                        TripActiveViewModel(handle, tripInfo, get(), get(), get())
                    }
                }
            }
            .build()
    }
}
