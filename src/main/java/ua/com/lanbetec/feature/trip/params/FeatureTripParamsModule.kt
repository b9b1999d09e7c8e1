/*
 * Registers the trip parameters feature with the app's feature system. The TripParamsScreen key is
 * paired with the fragment's companion for navigation, and a Koin module declares a scope tied to
 * TripParamsFragment. Inside that scope each use case is created once, and the view model receives
 * TripParams and a SavedStateHandle when it is created, while Koin resolves its other dependencies
 * by type.
 */
package ua.com.lanbetec.feature.trip.params

import org.koin.androidx.viewmodel.dsl.viewModel
import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.domain.entity.trip.TripParams
import ua.com.lanbetec.core.domain.interactor.trip.GetPaymentTypeUserCase
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.trip.params.api.TripParamsScreen
import ua.com.lanbetec.feature.trip.params.domain.interactor.CheckNeedShowPaymentPromptUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.GetSelfPhoneUseCase
import ua.com.lanbetec.feature.trip.params.domain.interactor.SetCardsTutorialViewedUseCase
import ua.com.lanbetec.feature.trip.params.presentation.TripParamsFragment
import ua.com.lanbetec.feature.trip.params.presentation.TripParamsViewModel

object FeatureTripParamsModule : AppFeatureModule {
    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(TripParamsScreen::class with TripParamsFragment.Companion)
            .koinModule {
                // Interactors and the view model live in the trip params fragment scope.
                scope<TripParamsFragment> {
                    // A scoped definition gives one instance per fragment scope, reused by every
                    // get() resolved inside it and released when the scope closes.
                    scoped { GetSelfPhoneUseCase(get(), get()) }
                    scoped { GetPaymentTypeUserCase(get(), get()) }
                    scoped { CheckNeedShowPaymentsUseCase(get(), get()) }
                    scoped { CheckNeedShowPaymentPromptUseCase(get(), get()) }
                    scoped { SetCardsTutorialViewedUseCase(get(), get()) }
                    // Injection parameters arrive by position, so callers must pass TripParams
                    // first and SavedStateHandle second.
                    viewModel { (params: TripParams, handle: SavedStateHandle) ->
                        TripParamsViewModel(handle, params, get(), get(), get(), get(), get())
                    }
                }
            }
            .build()
}
