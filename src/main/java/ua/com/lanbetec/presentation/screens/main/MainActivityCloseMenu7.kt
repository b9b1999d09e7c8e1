/*
 * Calls closeMenu on the held MainActivity each time it is invoked.
 */
package ua.com.lanbetec.presentation.screens.main

internal class MainActivityCloseMenu7(
    private val activity: MainActivity,
) : () -> Unit {

    override fun invoke() = activity.closeMenu()

}
