/*
 * Adds the trip history screen to the app by mapping TripHistoryScreen to TripHistoryFragment. It
 * also declares a Koin module whose definitions are scoped to that fragment. The two use cases
 * live as long as the fragment's scope, and the view model gets them, with one more dependency,
 * from this scope or from modules outside it.
 */
package ua.com.lanbetec.feature.trip.history

import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.viewmodel.dsl.viewModel
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.history.api.TripHistoryScreen
import ua.com.lanbetec.feature.trip.history.domain.interactor.DeleteTripUseCase
import ua.com.lanbetec.feature.trip.history.domain.interactor.GetTripHistoryUseCase
import ua.com.lanbetec.feature.trip.history.presentation.TripHistoryFragment
import ua.com.lanbetec.feature.trip.history.presentation.TripHistoryViewModel

object FeatureTripHistoryModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        return builder()
            .screenInfo(TripHistoryScreen::class with TripHistoryFragment)
            .koinModule {
                // GetTripInfoUseCase comes from the core module.
                scope<TripHistoryFragment> {
                    scoped { GetTripHistoryUseCase(get(), get()) }
                    scoped { DeleteTripUseCase(get(), get()) }
                    // The SavedStateHandle is a definition parameter, so whoever resolves the view
                    // model must supply it.
                    viewModel { (handle: SavedStateHandle) ->
                        TripHistoryViewModel(handle, get(), get(), get())
                    }
                }
            }
            .build()
    }
}
