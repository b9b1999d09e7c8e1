/*
 * Parcelable navigation key that opens the payment cards flow; cardId defaults to an empty string.
 */
package ua.com.lanbetec.feature.payment.cards.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ua.com.lanbetec.core.navigation.AppScreen

@Parcelize
data class PaymentCardsScreen(
    val cardId: String = ""
) : AppScreen.FragmentScreen.FeatureScreen(), Parcelable
