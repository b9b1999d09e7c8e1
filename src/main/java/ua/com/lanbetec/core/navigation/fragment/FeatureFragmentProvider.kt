/*
 * Turns any feature screen into a fragment, whatever its concrete type.
 */
package ua.com.lanbetec.core.navigation.fragment

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen

interface FeatureFragmentProvider {

    fun getFragment(screen: AppScreen.FragmentScreen.FeatureScreen): Fragment

}
