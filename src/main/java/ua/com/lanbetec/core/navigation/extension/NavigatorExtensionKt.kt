/*
 * Makes a fragment screen the root by going back to the start of the chain and then replacing the
 * top screen with it.
 */
package ua.com.lanbetec.core.navigation.extension

import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Replace
import ua.com.lanbetec.core.navigation.AppNavigator
import ua.com.lanbetec.core.navigation.AppScreen

fun AppNavigator.setRootScreen(screen: AppScreen.FragmentScreen) = this.applyCommands(
    arrayOf(
        BackTo(null),
        Replace(screen)
    )
)
