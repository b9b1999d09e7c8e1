/*
 * Fulfils AppRouter by delegating each override to the Cicerone Router. Results, finishChain and
 * exit come straight from Router. executeAppCommand sends the AppCommand as a raw command, so the
 * active navigator's applyCommand must handle it.
 */
package ua.com.lanbetec.core.navigation

import com.github.terrakok.cicerone.Router

class AppRouterImpl : Router(), AppRouter {

    override fun navigateTo(screen: AppScreen) {
        super.navigateTo(screen)
    }

    override fun newRootScreen(screen: AppScreen) {
        super.newRootScreen(screen)
    }

    override fun replaceScreen(screen: AppScreen.FragmentScreen) {
        super.replaceScreen(screen)
    }

    override fun newChain(vararg screen: AppScreen.FragmentScreen) {
        super.newChain(*screen)
    }

    override fun newRootChain(vararg screen: AppScreen.FragmentScreen) {
        super.newRootChain(*screen)
    }

    override fun backTo(screen: AppScreen.FragmentScreen) {
        super.backTo(screen)
    }

    override fun executeAppCommand(appCommand: AppCommand) {
        super.executeCommands(appCommand)
    }
}
