/*
 * Defines the auth flow's navigation destinations as a sealed set of parcelable screens, so
 * arguments such as the phone, id and optional time can be written into a Parcel.
 */
package ua.com.lanbetec.feature.auth.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.navigation.AppScreen

sealed class AuthScreen : AppScreen.FragmentScreen.FeatureScreen(), Parcelable {

    @Parcelize
    object EnterPhone : AuthScreen()

    @Parcelize
    class EnterPhoneCall(val phone: String, val id: String, val time: Long?) : AuthScreen()

    @Parcelize
    class EnterSmsCode(val phone: String, val time: Long?) : AuthScreen()

    @Parcelize
    object AcceptPolicy : AuthScreen()

}
