/*
 * Loads a feature module. The module builds its info from the shared features context, its Koin
 * modules are loaded, and then its screens are registered. Returning this lets several loadFeature
 * calls chain.
 */
package ua.com.lanbetec.features

import org.koin.core.context.loadKoinModules
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.navigation.ScreenRegistration

class FeatureLoaderImpl(
    private val screenRegistration: ScreenRegistration,
    private val featuresContext: AppFeaturesContext
) : FeatureLoader {

    override fun loadFeature(featureModule: AppFeatureModule): FeatureLoader {
        val featureInfo = featureModule.getFeatureInfo(featuresContext)
        loadKoinModules(featureInfo.koinModules)

        screenRegistration.registrate(featureInfo.screensInfo)

        return this
    }
}
