/*
 * Contract for adding screen-to-factory pairs, one at a time or in bulk.
 */
package ua.com.lanbetec.core.navigation

interface ScreenRegistration {
    fun registrate(screensInfo: List<ScreenInfo<AppScreen, *>>)
    fun registrate(screenInfo: ScreenInfo<AppScreen, *>)
}
