/*
 * Registers navigation services with Koin as singletons, and binds the three navigation interfaces
 * to one shared ScreenManager instance.
 */
package ua.com.lanbetec.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ua.com.lanbetec.core.navigation.LocalCiceroneHolder
import ua.com.lanbetec.core.navigation.LocalCiceroneHolderDefault
import ua.com.lanbetec.core.navigation.ScreenManager
import ua.com.lanbetec.core.navigation.ScreenRegistration
import ua.com.lanbetec.core.navigation.ScreenResultBus
import ua.com.lanbetec.core.navigation.ScreenResultBusDefault
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.core.navigation.intent.IntentProvider

/**
 * Under this qualifier an unqualified ScreenManager lookup finds no definition, so other code
 * reaches it only through the interfaces below.
 */
private val LOCAL_SCREEN_MANAGER = named("NavigationModule.LOCAL_SCREEN_MANAGER")

val navigationModule: Module = module {
    single<LocalCiceroneHolder> { LocalCiceroneHolderDefault() }

    single<ScreenResultBus> { ScreenResultBusDefault() }

    single<ScreenManager>(LOCAL_SCREEN_MANAGER) { ScreenManager() }

    // ScreenManager implements all three; expose each as its focused interface.
    factory<ScreenRegistration> { get<ScreenManager>(LOCAL_SCREEN_MANAGER) }
    // factory re-runs get on each request, but that returns the qualified singleton, so no second
    // ScreenManager is built.
    factory<FeatureFragmentProvider> { get<ScreenManager>(LOCAL_SCREEN_MANAGER) }
    factory<IntentProvider> { get<ScreenManager>(LOCAL_SCREEN_MANAGER) }
}
