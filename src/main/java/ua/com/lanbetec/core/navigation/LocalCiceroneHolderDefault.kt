/*
 * Keeps one Cicerone navigation stack per container tag, creating it with a fresh AppRouterImpl on
 * first request and returning the same instance afterwards until the tag is removed.
 */
package ua.com.lanbetec.core.navigation

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder

class LocalCiceroneHolderDefault : LocalCiceroneHolder {
    private val list = hashMapOf<String, LocalCicerone>()

    override fun getOrCreate(containerTag: String): LocalCicerone {
        return list[containerTag] ?: LocalCiceroneImpl(Cicerone.create(AppRouterImpl()))
            .also { list[containerTag] = it }
    }

    override fun remove(containerTag: String) {
        // Unknown tags are ignored; after removal the bound navigator is detached, and a later
        // getOrCreate for that tag builds a new, empty router.
        list.remove(containerTag)?.navigatorHolder?.removeNavigator()
    }

    private class LocalCiceroneImpl(private val cicerone: Cicerone<AppRouterImpl>) : LocalCicerone{
        override val router: AppRouter
            get() = cicerone.router
        override val navigatorHolder: NavigatorHolder
            get() = cicerone.getNavigatorHolder()
    }
}
