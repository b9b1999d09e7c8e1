/*
 * Adds typed helpers that pair a reified screen class with its factory and register them on the
 * builder. The JvmName annotation fixes the Java facade class name.
 */
@file:JvmName("AppFeatureInfoBuilderKt")

package ua.com.lanbetec.core.feature

import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.navigation.intent.IntentFactory
import ua.com.lanbetec.core.navigation.with

/**
 * The receiver is unused, and each call returns a fresh, empty builder.
 */
fun AppFeatureModule.builder() = AppFeatureInfoBuilder()

/**
 * Reified T lets T::class be read at run time. Because the factory is declared with "in T", a
 * factory for a supertype of T is also accepted.
 */
inline fun <reified T : AppScreen.FragmentScreen.FeatureScreen> AppFeatureInfoBuilder.fragmentScreen(
    factory: FeatureFragmentFactory<in T>
): AppFeatureInfoBuilder = screenInfo(T::class.with(factory))

inline fun <reified T : AppScreen.IntentScreen> AppFeatureInfoBuilder.intentScreen(
    factory: IntentFactory<in T>
): AppFeatureInfoBuilder = screenInfo(T::class.with(factory))
