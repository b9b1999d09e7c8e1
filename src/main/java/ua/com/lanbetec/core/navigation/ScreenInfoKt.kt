/*
 * Provides infix with builders so registrations read as SomeScreen::class with factory; the
 * overload picked by the factory type decides whether a Feature or External entry is produced.
 */
package ua.com.lanbetec.core.navigation

import kotlin.reflect.KClass

import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.navigation.intent.IntentFactory

/**
 * The cast widens the factory from T to the base feature screen type so it fits the shared map;
 * the class key limits which screens reach it.
 */
@Suppress("UNCHECKED_CAST")
infix fun <T : AppScreen.FragmentScreen.FeatureScreen, C : KClass<out T>> C.with(
    factory: FeatureFragmentFactory<T>
): ScreenInfo<AppScreen, *> =
    ScreenInfo.Feature(this, factory as FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>)


@Suppress("UNCHECKED_CAST")
infix fun <T : AppScreen.IntentScreen, C : KClass<out T>> C.with(
    factory: IntentFactory<T>
): ScreenInfo<AppScreen, *> =
    ScreenInfo.External(this, factory as IntentFactory<AppScreen.IntentScreen>) as ScreenInfo<AppScreen, *>
