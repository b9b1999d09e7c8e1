/*
 * Describes one feature: the screens it registers and the Koin modules it supplies.
 */
package ua.com.lanbetec.core.feature

import org.koin.core.module.Module
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.ScreenInfo

interface AppFeatureInfo {
    val screensInfo: List<ScreenInfo<out AppScreen, *>>
    val koinModules: List<Module>
}
