/*
 * Koin module that binds a shared feature context and loader app-wide, plus use cases, a compass
 * and view models scoped to MainActivity. Scoped objects are created once per MainActivity scope
 * and reused by the view models resolved inside it.
 */
package ua.com.lanbetec.di

import androidx.lifecycle.SavedStateHandle
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.device.sensor.CompassImpl
import ua.com.lanbetec.domain.interactor.initid.InitIdUseCase
import ua.com.lanbetec.domain.interactor.location.GetPlaceInfoByCoordinatesUseCase
import ua.com.lanbetec.domain.interactor.payment.CheckNeedShowPaymentsUseCase
import ua.com.lanbetec.domain.sensor.Compass
import ua.com.lanbetec.features.AppFeaturesContextImpl
import ua.com.lanbetec.features.FeatureLoader
import ua.com.lanbetec.features.FeatureLoaderImpl
import ua.com.lanbetec.presentation.screens.main.MainActivity
import ua.com.lanbetec.presentation.screens.main.MainViewModel
import ua.com.lanbetec.presentation.screens.main.MapViewModel

/**
 * Every lookup of the two qualified bindings below must pass this qualifier.
 */
val APP_DATA_LAYER = named("FeaturesModule.APP_DATA_LAYER")

/**
 * The loader is a factory, so each lookup builds a new one, but all of them share the single
 * qualified feature context.
 */
val appModule = module {
    // FEATURES
    single<AppFeaturesContext>(APP_DATA_LAYER) { AppFeaturesContextImpl() }

    // Our Features Loader
    factory<FeatureLoader>(APP_DATA_LAYER) { FeatureLoaderImpl(get(), get(APP_DATA_LAYER)) }

    scope<MainActivity> {
        scoped { InitIdUseCase(executors = get(), userRepository = get()) }

        // The caller must supply the SavedStateHandle as a definition parameter.
        viewModel { (savedStateHandle: SavedStateHandle) ->
            MainViewModel(
                savedStateHandle = savedStateHandle,
                getTripInfoUseCase = get(),
                getUserInfoUseCase = get(),
                getAppVersionUseCase = get(),
                initIdUseCase = get(),
                networkState = get(),
                checkNeedShowPaymentsUseCase = get(),
                mainSettings = get(),
                networkConnectionStateProvider = get()
            )
        }

        scoped { GetPlaceInfoByCoordinatesUseCase(executors = get(), locationRepository = get()) }
        scoped { CheckNeedShowPaymentsUseCase(executors = get(), userRepository = get()) }

        scoped<Compass> { CompassImpl(androidContext()) }
        // MapViewModel's positional get() calls resolve by parameter type, so they receive the
        // scoped Compass.
        viewModel { MapViewModel(androidContext(), get(), get(), get()) }
    }
}
