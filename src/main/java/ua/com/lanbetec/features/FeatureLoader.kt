/*
 * Contract for loading an AppFeatureModule, returning the loader so calls chain.
 */
package ua.com.lanbetec.features

import ua.com.lanbetec.core.feature.AppFeatureModule

interface FeatureLoader {
    fun loadFeature(featureModule: AppFeatureModule): FeatureLoader
}
