/*
 * Gathers a feature's screens and Koin modules through chained calls and then freezes them into an
 * AppFeatureInfo.
 */
package ua.com.lanbetec.core.feature

import org.koin.core.module.Module
import org.koin.dsl.module
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.core.navigation.ScreenInfo

class AppFeatureInfoBuilder {

    private val screensInfo = mutableListOf<ScreenInfo<out AppScreen, *>>()
    private val koinModules = mutableListOf<Module>()

    /**
     * The call uses apply, so it returns this builder for chaining. Entries are appended in call
     * order and duplicates are kept.
     */
    fun screenInfo(vararg screenInfo: ScreenInfo<out AppScreen, *>) = apply {
        screensInfo.addAll(screenInfo)
    }

    /**
     * Each call wraps the lambda in its own new Koin Module, so two calls give two modules.
     */
    fun koinModule(moduleDeclaration: Module.() -> Unit) = apply {
        koinModules.add(module(moduleDeclaration = moduleDeclaration))
    }

    /**
     * The builder's own lists are passed without copying, so further calls on this builder also
     * change what the result exposes.
     */
    fun build(): AppFeatureInfo = AppFeatureInfoImpl(screensInfo, koinModules)

    private class AppFeatureInfoImpl(
        override val screensInfo: List<ScreenInfo<out AppScreen, *>>,
        override val koinModules: List<Module>
    ) : AppFeatureInfo
}
