/*
 * Lists the screens reached inside the user profile flow; each builds a new fragment whenever
 * navigation asks for one.
 */
package ua.com.lanbetec.feature.userprofile

import androidx.fragment.app.Fragment
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.feature.userprofile.confirmphone.presentation.ConfirmPhoneFragment
import ua.com.lanbetec.feature.userprofile.main.presentation.UserProfileFragment

sealed class LocalScreens : AppScreen.FragmentScreen.LocalScreen() {

    object Main : LocalScreens() {
        override fun getFragment(): Fragment {
            return UserProfileFragment.newInstance()
        }
    }

    /**
     * Keeps the new phone number so that getFragment can hand it to the confirmation fragment it
     * creates.
     */
    class ConfirmPhone(
        private val newPhone: String
    ) : LocalScreens() {
        override fun getFragment(): Fragment {
            return ConfirmPhoneFragment.newInstance(newPhone)
        }
    }

}
