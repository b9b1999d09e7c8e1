/*
 * Maps screen classes to factories and turns screen instances into fragments or intents.
 * Registration sends each ScreenInfo into one of two hash maps according to its variant;
 * getFragment and getIntent look up the factory by the runtime class of the screen passed in and
 * delegate creation to it. Entries must be registered before the matching screen is requested,
 * otherwise ScreenFactoryNotFound is thrown.
 */
package ua.com.lanbetec.core.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

import ua.com.lanbetec.core.navigation.exception.ScreenFactoryNotFound
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentFactory
import ua.com.lanbetec.core.navigation.fragment.FeatureFragmentProvider
import ua.com.lanbetec.core.navigation.intent.IntentFactory
import ua.com.lanbetec.core.navigation.intent.IntentProvider

class ScreenManager : ScreenRegistration, FeatureFragmentProvider, IntentProvider {
    private val featureFactoryList =
        hashMapOf<KClass<out AppScreen.FragmentScreen.FeatureScreen>, FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>>()
    private val externalFactoryList =
        hashMapOf<KClass<out AppScreen.IntentScreen>, IntentFactory<AppScreen.IntentScreen>>()

    override fun registrate(screenInfo: ScreenInfo<AppScreen, *>) {
        when (screenInfo) {
            is ScreenInfo.Feature -> registrateFeature(screenInfo.screenClass, screenInfo.factory)

            is ScreenInfo.External -> registrateExternal(screenInfo.screenClass, screenInfo.factory)
        }
    }

    /**
     * Entries are applied in list order, so when a class appears twice the later factory wins.
     */
    override fun registrate(screensInfo: List<ScreenInfo<AppScreen, *>>) {
        screensInfo.forEach(::registrate)
    }

    private fun registrateFeature(
        screenClass: KClass<out AppScreen.FragmentScreen.FeatureScreen>,
        factory: FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>
    ) {
        // Registering an already known class replaces its previous factory.
        featureFactoryList[screenClass] = factory
    }

    private fun registrateExternal(
        screenClass: KClass<out AppScreen.IntentScreen>,
        factory: IntentFactory<AppScreen.IntentScreen>
    ) {
        externalFactoryList[screenClass] = factory
    }

    override fun getFragment(screen: AppScreen.FragmentScreen.FeatureScreen): Fragment {
        // The lookup key is the exact runtime class, so a subclass of a registered screen class
        // finds nothing unless it is registered itself.
        return featureFactoryList[screen::class]?.createInstance(screen)
            ?: throw ScreenFactoryNotFound(screen)
    }

    override fun getIntent(context: Context, screen: AppScreen.IntentScreen): Intent {
        // Same exact-class rule as getFragment; the context is passed through untouched to the
        // factory.
        return externalFactoryList[screen::class]?.createIntent(context, screen)
            ?: throw ScreenFactoryNotFound(screen)
    }

}
