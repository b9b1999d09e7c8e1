/*
 * Declares this feature's local navigation destinations. List carries a card id and is Parcelable,
 * so it can be stored with navigation state; it builds PaymentCardsFragment for that id.
 */
package ua.com.lanbetec.feature.payment.cards

import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.navigation.AppScreen
import ua.com.lanbetec.feature.payment.cards.presentation.PaymentCardsFragment

sealed class LocalScreens : AppScreen.FragmentScreen.LocalScreen() {

    @Parcelize
    data class List(val cardId: String) : LocalScreens(), Parcelable {
        override fun getFragment(): Fragment = PaymentCardsFragment.newInstance(cardId)
    }

}
