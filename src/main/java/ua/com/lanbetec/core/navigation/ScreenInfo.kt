/*
 * Pairs a screen class with the factory that builds it, in two variants: External for
 * intent-launched screens and Feature for fragment screens, so registration code can branch
 * exhaustively and store each pair in the matching table.
 */
package ua.com.lanbetec.core.navigation

import kotlin.reflect.KClass

import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.navigation.intent.IntentFactory

/**
 * Both type parameters are covariant, so either variant can be passed where ScreenInfo<AppScreen,
 * *> is expected.
 */
sealed class ScreenInfo<out SCREEN : AppScreen, out FACTORY> {
    abstract val factory: FACTORY
    abstract val screenClass: KClass<out SCREEN>

    data class External(
        override val screenClass: KClass<out AppScreen.IntentScreen>,
        override val factory: IntentFactory<AppScreen.IntentScreen>
    ) : ScreenInfo<AppScreen.IntentScreen, IntentFactory<AppScreen.IntentScreen>>()

    data class Feature(
        override val screenClass: KClass<out AppScreen.FragmentScreen.FeatureScreen>,
        override val factory: FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>
    ) : ScreenInfo<AppScreen.FragmentScreen.FeatureScreen, FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>>()
}
