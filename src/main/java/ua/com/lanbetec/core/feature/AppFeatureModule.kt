/*
 * Each feature implements this to build its AppFeatureInfo from a shared context.
 */
package ua.com.lanbetec.core.feature

interface AppFeatureModule {
    fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo
}
