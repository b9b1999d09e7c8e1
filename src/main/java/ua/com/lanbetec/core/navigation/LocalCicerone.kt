/*
 * Pairs an AppRouter with the NavigatorHolder its navigator attaches to.
 */
package ua.com.lanbetec.core.navigation

import com.github.terrakok.cicerone.NavigatorHolder

interface LocalCicerone {
    val router: AppRouter
    val navigatorHolder: NavigatorHolder
}
