/*
 * Screens are either fragment screens, built by getFragment or by a feature provider, or intent
 * screens that start activities.
 */
package ua.com.lanbetec.core.navigation

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen

sealed class AppScreen : Screen {
    sealed class FragmentScreen : AppScreen() {
        abstract class LocalScreen : FragmentScreen() {
            abstract fun getFragment(): Fragment
        }

        abstract class FeatureScreen : FragmentScreen()
    }

    abstract class IntentScreen : AppScreen()
}
