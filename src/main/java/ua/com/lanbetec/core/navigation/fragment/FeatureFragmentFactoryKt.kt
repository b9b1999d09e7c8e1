/*
 * Tries a factory against any feature screen, building a fragment only when the reified type check
 * matches and returning null otherwise.
 */
package ua.com.lanbetec.core.navigation.fragment

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen

@Suppress("UNCHECKED_CAST")
inline fun <reified SCREEN : AppScreen.FragmentScreen.FeatureScreen> FeatureFragmentFactory<SCREEN>.tryCreateInstance(
    screen: AppScreen.FragmentScreen.FeatureScreen
): Fragment? =
    if (screen is SCREEN) this.createInstance(screen) else null
