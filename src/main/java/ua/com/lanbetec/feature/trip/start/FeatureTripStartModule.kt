/*
 * Registers the trip-start feature: it links the TripStartScreen navigation key to
 * TripStartFragment and supplies a Koin module that builds that screen's use cases and view model.
 * Every use case is scoped to a TripStartFragment scope, and the view model is created inside the
 * same scope. So it shares those scoped instances, and they live only as long as that scope.
 */
package ua.com.lanbetec.feature.trip.start

import org.koin.androidx.viewmodel.dsl.viewModel
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.start.api.TripStartScreen
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckEnabledPaymentUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedRateAppUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedShareAppUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.CheckNeedShowNewNotificationUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetAvailableRegionsUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetLastNotificationUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.GetTopPlacesUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkNotificationUsedUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkRateAppDoneUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.MarkShareAppDoneUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.RequestActiveTripsUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.ResolveUnconfirmedSuccessTripUseCase
import ua.com.lanbetec.feature.trip.start.domain.interactor.SetCurrentRegionUseCase
import ua.com.lanbetec.feature.trip.start.presentation.TripStartFragment
import ua.com.lanbetec.feature.trip.start.presentation.TripStartViewModel

object FeatureTripStartModule : AppFeatureModule {
    /**
     * The builder chain runs in order: screen mapping, then the Koin definitions, and build()
     * produces the feature info that the AppFeatureModule contract returns.
     */
    override fun getFeatureInfo(featuresContext: AppFeaturesContext) = builder()
        .screenInfo(TripStartScreen::class.with(TripStartFragment))
        .koinModule {
            // Definitions here resolve only through a scope opened for TripStartFragment;
            // resolving them without such a scope fails at runtime.
            scope<TripStartFragment> {
                // Each bare get() is resolved by the type Kotlin infers from the constructor
                // parameter, so every dependency type must have a definition visible from this
                // scope.
                scoped { RequestActiveTripsUseCase(get(), get()) }
                scoped { GetLastNotificationUseCase(get(), get()) }
                scoped { MarkNotificationUsedUseCase(get(), get()) }
                scoped { CheckNeedRateAppUseCase(get(), get()) }
                scoped { CheckNeedShareAppUseCase(get(), get()) }
                scoped { CheckNeedShowNewNotificationUseCase(get(), get()) }
                scoped { CheckEnabledPaymentUseCase(get(), get()) }
                scoped { MarkRateAppDoneUseCase(get(), get()) }
                scoped { MarkShareAppDoneUseCase(get(), get()) }
                scoped { GetAvailableRegionsUseCase(get(), get(), get()) }
                scoped { SetCurrentRegionUseCase(get(), get()) }
                scoped { ResolveUnconfirmedSuccessTripUseCase(get(), get(), get()) }
                // This use case lives in the core domain package but is scoped here like the
                // feature's own use cases.
                scoped { GetPaymentTypeUserCase(get(), get()) }
                scoped { GetTopPlacesUseCase(get(), get()) }

                // Because this definition sits inside the fragment scope, it can resolve the
                // scoped use cases above.
                viewModel {
                    // Arguments are matched by position, not by type, so this order must follow
                    // the TripStartViewModel constructor, which takes
                    // ResolveUnconfirmedSuccessTripUseCase last, unlike the declaration order
                    // above.
                    TripStartViewModel(
                        get<RequestActiveTripsUseCase>(),
                        get<GetLastNotificationUseCase>(),
                        get<MarkNotificationUsedUseCase>(),
                        get<CheckNeedRateAppUseCase>(),
                        get<CheckNeedShareAppUseCase>(),
                        get<CheckNeedShowNewNotificationUseCase>(),
                        get<CheckEnabledPaymentUseCase>(),
                        get<MarkRateAppDoneUseCase>(),
                        get<MarkShareAppDoneUseCase>(),
                        get<GetAvailableRegionsUseCase>(),
                        get<SetCurrentRegionUseCase>(),
                        get<GetPaymentTypeUserCase>(),
                        get<GetTopPlacesUseCase>(),
                        get<ResolveUnconfirmedSuccessTripUseCase>()
                    )
                }
            }
        }
        .build()
}
