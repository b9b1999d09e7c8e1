/*
 * Turns off the splash screen's keep-on-screen condition when invoked, so the splash can be
 * dismissed; the Unit argument is ignored.
 */
package ua.com.lanbetec.presentation.screens.main

import androidx.core.splashscreen.SplashScreen

internal class KeepOnScreenDisabler(
    private val splashScreen: SplashScreen,
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        splashScreen.setKeepOnScreenCondition { false }
    }

}
