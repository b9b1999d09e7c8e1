/*
 * Registers the trip estimate feature by linking TripEstimateScreen to TripEstimateFlowFragment
 * and supplying a Koin module with two scopes, one bound to each fragment type. Each scope builds
 * its use cases and a view model. The view model receives its runtime arguments at injection time,
 * and every other dependency is resolved by type through get().
 */
package ua.com.lanbetec.feature.trip.estimate

import androidx.lifecycle.SavedStateHandle
import org.koin.android.ext.koin.androidContext
import ua.com.lanbetec.core.domain.entity.trip.EstimateInfo
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.estimate.api.TripEstimateScreen
import ua.com.lanbetec.feature.trip.estimate.details.domain.interactor.GetProviderVotesUseCase
import ua.com.lanbetec.feature.trip.estimate.details.presentation.ProviderDetailsFragment
import ua.com.lanbetec.feature.trip.estimate.details.presentation.ProviderDetailsViewModel
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.EstimateTripUseCase
import ua.com.lanbetec.feature.trip.estimate.list.domain.interactor.RetrieveFirstLaunchFlagUseCase
import ua.com.lanbetec.feature.trip.estimate.list.presentation.EstimateListFragment
import ua.com.lanbetec.feature.trip.estimate.list.presentation.EstimateListViewModel

object FeatureTripEstimateModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(TripEstimateScreen::class with TripEstimateFlowFragment)
            .koinModule {
                // Definitions here resolve only through a scope tied to EstimateListFragment.
                // Because they are scoped, each scope instance keeps one copy of each use case,
                // and the view model reuses those copies.
                scope<EstimateListFragment> {
                    scoped { EstimateTripUseCase(get(), get()) }
                    scoped { RetrieveFirstLaunchFlagUseCase(get(), get()) }
                    scoped { CheckNeedShowPaymentsUseCase(get(), get()) }
                    scoped { GetPaymentTypeUserCase(get(), get()) }
                    // Injection parameters are destructured by position, so the caller must pass
                    // TripParams and then SavedStateHandle. As a scoped definition, the first
                    // resolution is cached for the scope, and later calls return it regardless of
                    // the parameters passed.
                    scoped { (params: TripParams, savedStateHandle: SavedStateHandle) ->
                        EstimateListViewModel(
                            savedStateHandle,
                            androidContext(),
                            params,
                            get(),
                            get(),
                            get(),
                            get(),
                        )
                    }
                }

                scope<ProviderDetailsFragment> {
                    scoped { GetProviderVotesUseCase(get(), get()) }
                    // The same positional rule applies here: the caller passes TripParams,
                    // EstimateInfo and SavedStateHandle, in that order.
                    scoped { (params: TripParams, info: EstimateInfo, handle: SavedStateHandle) ->
                        ProviderDetailsViewModel(
                            handle,
                            params,
                            info,
                            get()
                        )
                    }
                }
            }
            .build()
}
