/*
 * Lets fragments open the menu, start the rate-app flow or run the payment check by delegating to
 * the host activity. Each call throws IllegalStateException if that activity does not implement
 * MainMenu.
 */
package ua.com.lanbetec.feature.main

import androidx.fragment.app.Fragment

fun Fragment.openMainMenu(newNotification: Boolean) =
    mainMenu.openMainMenu(newNotification)

fun Fragment.openRateApp() =
    mainMenu.openRateApp()

fun Fragment.checkNeedShowPayment() =
    mainMenu.checkNeedShowPayment()

private val Fragment.mainMenu: MainMenu
    get() {
        val provider = (requireActivity() as? MainMenu)
        return provider ?: error("Activity must implement MainMenu")
    }
