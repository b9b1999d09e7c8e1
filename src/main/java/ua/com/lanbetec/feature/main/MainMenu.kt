/*
 * Lists the menu, rating and payment actions that the host activity offers to fragments.
 */
package ua.com.lanbetec.feature.main

interface MainMenu {

    fun openMainMenu(newNotification: Boolean = false)
    fun openRateApp()
    fun checkNeedShowPayment()

}
