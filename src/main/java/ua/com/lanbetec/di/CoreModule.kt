/*
 * Registers the app-wide Koin bindings for version info, string resources, executors, error
 * messages, analytics and the shared use cases. Services that hold state or wrap the context are
 * singletons, while the use cases are factories that are rebuilt on each injection and draw their
 * dependencies from these bindings.
 */
package ua.com.lanbetec.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ua.com.lanbetec.analytics.AnalyticsManagerImpl
import ua.com.lanbetec.analytics.handlers.AnalyticsHandler
import ua.com.lanbetec.analytics.handlers.FacebookAnalyticsHandler
import ua.com.lanbetec.analytics.handlers.FirebaseAnalyticsHandler
import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.domain.entity.app.AppVersion
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.app.GetAppVersionUseCase
import ua.com.lanbetec.core.domain.interactor.errormessage.GetErrorMessageUseCase
import ua.com.lanbetec.core.domain.interactor.signout.SignOutUseCase
import ua.com.lanbetec.core.domain.interactor.trip.CancelTripUseCase
import ua.com.lanbetec.core.domain.interactor.trip.GetTripInfoUseCase
import ua.com.lanbetec.core.domain.interactor.trip.WatchTripStatusUseCase
import ua.com.lanbetec.core.domain.interactor.user.GetUserAuthorizationState
import ua.com.lanbetec.core.domain.provider.AppVersionProvider
import ua.com.lanbetec.core.domain.provider.StringResourceProvider
import ua.com.lanbetec.core.domain.repository.ErrorMessageRepository
import ua.com.lanbetec.data.repository.ErrorMessageRepositoryImpl
import ua.com.lanbetec.domain.executor.ExecutorsImpl

val coreModule: Module = module {

    single<AppVersionProvider> {
        // The version name and code are hard-coded here, so every call returns the same pair
        // rather than reading it from the installed package.
        AppVersionProvider {
            AppVersion("2.3.36", 336)
        }
    }

    // The application object itself provides string resources
    factory<StringResourceProvider> { androidContext().applicationContext as StringResourceProvider }

    // This one executor instance is shared by every use case that asks for Executors, such as
    // WatchTripStatusUseCase.
    single<Executors> { ExecutorsImpl() }

    single<ErrorMessageRepository> {
        ErrorMessageRepositoryImpl(
            context = androidContext()
        )
    }

    // Both handlers are built once with the application context and handed to the manager in list
    // order.
    single<AnalyticsManager> {
        AnalyticsManagerImpl(
            listOf<AnalyticsHandler>(
                FirebaseAnalyticsHandler(androidContext()),
                FacebookAnalyticsHandler(androidContext())
            )
        )
    }

    // Each get() is resolved by the constructor parameter's type, so types not bound here, such as
    // the trip repository, must come from another loaded module or resolution fails at injection
    // time.
    factory { SignOutUseCase(get(), get()) }

    factory { GetErrorMessageUseCase(errorMessageRepository = get()) }

    factory { GetAppVersionUseCase(appVersionProvider = get()) }

    factory { GetTripInfoUseCase(get(), get()) }

    factory { WatchTripStatusUseCase(executors = get(), tripRepository = get()) }

    factory { CancelTripUseCase(get(), get()) }

    factory { GetUserAuthorizationState(get(), get()) }

}
