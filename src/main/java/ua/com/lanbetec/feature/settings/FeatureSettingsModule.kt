/*
 * Registers the settings feature's Koin bindings. MainSettings and TempSettings are each single
 * instances built from the application context, so every caller resolving either interface shares
 * one object.
 */
package ua.com.lanbetec.feature.settings

import org.koin.android.ext.koin.androidContext

import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder

object FeatureSettingsModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo {
        return builder()
            .koinModule {
                // createdAtStart makes Koin build this eagerly, so MainSettingsImpl's init starts
                // fetching the FCM token when Koin starts.
                single<MainSettings>(createdAtStart = true) { MainSettingsImpl(androidContext()) }
                single<TempSettings>(createdAtStart = true) { TempSettingsImpl(androidContext()) }
            }
            .build()
    }
}
