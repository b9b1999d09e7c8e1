/*
 * Registers the payment feature with the app's feature system by pairing the PaymentScreen
 * navigation key with PaymentFragment's companion. It also supplies a Koin module, scoped to
 * PaymentFragment, that builds the PaymentViewModel from the screen URL and a SavedStateHandle.
 */
package ua.com.lanbetec.feature.payment

import androidx.lifecycle.SavedStateHandle
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.payment.api.PaymentScreen
import ua.com.lanbetec.feature.payment.presentation.PaymentFragment
import ua.com.lanbetec.feature.payment.presentation.PaymentViewModel

object FeaturePaymentModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(PaymentScreen::class with PaymentFragment.Companion)
            .koinModule {
                scope<PaymentFragment> {
                    // Both parameters are taken by position from the caller's parametersOf, so the
                    // URL must come first; Koin keeps one instance per fragment scope.
                    scoped { (url: String, handle: SavedStateHandle) ->
                        PaymentViewModel(
                            url,
                            handle
                        )
                    }
                }
            }
            .build()
}
