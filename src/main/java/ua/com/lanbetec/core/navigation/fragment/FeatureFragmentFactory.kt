/*
 * Builds a fragment for one specific feature screen type.
 */
package ua.com.lanbetec.core.navigation.fragment

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen

interface FeatureFragmentFactory<SCREEN : AppScreen.FragmentScreen.FeatureScreen> {

    fun createInstance(screen: SCREEN): Fragment

}
