/*
 * Sets out the router that callers use: string-keyed result listeners, fragment navigation, and
 * app-level commands. The default methods send fixed AppCommand.RootCommand values through
 * executeAppCommand, so the navigator receiving them decides what happens. Some methods accept
 * only fragment screens, while navigateTo and newRootScreen also accept intent screens.
 */
package ua.com.lanbetec.core.navigation

import com.github.terrakok.cicerone.ResultListener
import com.github.terrakok.cicerone.ResultListenerHandler
import org.joda.time.DateTime

interface AppRouter {

    fun setResultListener(key: String, listener: ResultListener): ResultListenerHandler

    fun sendResult(key: String, data: Any)

    // --------------------- Navigation methods ---------------------

    fun navigateTo(screen: AppScreen)
    
    fun backTo(screen: AppScreen.FragmentScreen)

    fun newRootScreen(screen: AppScreen)

    fun replaceScreen(screen: AppScreen.FragmentScreen)

    fun newChain(vararg screen: AppScreen.FragmentScreen)

    fun newRootChain(vararg screen: AppScreen.FragmentScreen)

    fun finishChain()

    fun exit()

    // --------------------- App navigation fun ---------------------

    fun executeAppCommand(appCommand: AppCommand)

    fun closeApp() {
        executeAppCommand(AppCommand.RootCommand.CloseApp)
    }

    fun goToAuthScreen() {
        executeAppCommand(AppCommand.RootCommand.GoToAuth)
    }

    /**
     * The end time travels inside the command object.
     */
    fun goToTechnicalWorkScreen(endTime: DateTime) {
        executeAppCommand(AppCommand.RootCommand.GoToTechnicalWork(endTime))
    }
}
