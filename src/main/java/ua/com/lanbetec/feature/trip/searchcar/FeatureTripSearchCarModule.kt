/*
 * Registers the trip car-search feature: the TripSearchCarScreen navigation key is paired with
 * TripSearchCarFragment's companion, and a Koin module supplies the fragment's dependencies. Every
 * definition lives in the fragment's scope, so each use case and the view model are built lazily
 * on first request and then reused for that scope's lifetime. The view model pulls the use cases
 * from the same scope. Because it is scoped too, the search type and saved state passed on its
 * first resolution stick, and later requests in that scope get the existing instance.
 */
package ua.com.lanbetec.feature.trip.searchcar

import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchCarScreen
import ua.com.lanbetec.feature.trip.searchcar.api.TripSearchType
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.ChangeAdditionalCostUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.CreateTripOrderUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.GetRecommendCostUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.GetTripStatusUseCase
import ua.com.lanbetec.feature.trip.searchcar.domain.interactor.SyncTripStatusUseCase
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarFragment
import ua.com.lanbetec.feature.trip.searchcar.presentation.TripSearchCarViewModel

object FeatureTripSearchCarModule : AppFeatureModule {
    /**
     * Assembles the feature description through the builder chain and returns it once build() is
     * called.
     */
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        return builder()
            .screenInfo(TripSearchCarScreen::class with TripSearchCarFragment.Companion)
            .koinModule {
                // These definitions resolve only through a scope bound to TripSearchCarFragment,
                // so asking for them from the root scope fails.
                scope<TripSearchCarFragment> {
                    scoped {
                        // Repository and executors come from outside this scope via get(), so they
                        // must be declared in another loaded module.
                        CreateTripOrderUseCase(
                            executors = get(),
                            tripRepository = get()
                        )
                    }

                    scoped {
                        GetRecommendCostUseCase(
                            executors = get(),
                            tripRepository = get()
                        )
                    }

                    scoped {
                        ChangeAdditionalCostUseCase(
                            executors = get(),
                            tripRepository = get()
                        )
                    }

                    scoped {
                        SyncTripStatusUseCase(
                            executors = get(),
                            tripRepository = get()
                        )
                    }

                    scoped {
                        // Depends on another use case rather than on the repository, so that use
                        // case must also be resolvable here.
                        GetTripStatusUseCase(
                            executors = get(),
                            watchTripStatusUseCase = get()
                        )
                    }

                    // Search type and saved state come in as definition parameters
                    scoped { (type: TripSearchType, savedStateHandle: SavedStateHandle) ->
                        TripSearchCarViewModel(
                            initialSearchType = type,
                            savedStateHandle = savedStateHandle,

                            // Use Cases
                            createTripOrderUseCase = get(),
                            getTripStatusUseCase = get(),
                            getRecommendCostUseCase = get(),
                            changeAdditionalCostUseCase = get(),
                            syncTripStatusUseCase = get(),
                            cancelTripUseCase = get()
                        )
                    }
                }
            }.build()
    }
}
