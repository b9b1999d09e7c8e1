/*
 * Registers the payment cards feature. Its feature info binds the PaymentCardsScreen type to the
 * flow fragment's companion and adds a Koin module. In that module, five use cases and the view
 * model are declared in a scope tied to PaymentCardsFragment, so they are resolved from that
 * fragment's scope. The view model gets its card id and saved state handle as parameters passed by
 * the caller, while its other five dependencies come from the scope.
 */
package ua.com.lanbetec.feature.payment.cards

import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.viewmodel.dsl.viewModel
import ua.com.lanbetec.core.feature.AppFeatureInfo
import ua.com.lanbetec.core.feature.AppFeatureModule
import ua.com.lanbetec.core.feature.AppFeaturesContext
import ua.com.lanbetec.core.feature.builder
import ua.com.lanbetec.core.navigation.with
import ua.com.lanbetec.feature.payment.cards.api.PaymentCardsScreen
import ua.com.lanbetec.feature.payment.cards.domain.interactor.ChangePaymentTypeUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.DeletePaymentCardUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetAddCardUrlUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetCardStatusUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetPaymentCardsUseCase
import ua.com.lanbetec.feature.payment.cards.presentation.PaymentCardsFragment
import ua.com.lanbetec.feature.payment.cards.presentation.PaymentCardsViewModel

object FeaturePaymentCardsModule : AppFeatureModule {

    override fun getFeatureInfo(featuresContext: AppFeaturesContext): AppFeatureInfo =
        builder()
            .screenInfo(PaymentCardsScreen::class with PaymentCardsFlowFragment.Companion)
            .koinModule {
                // Scoped definitions give one instance per PaymentCardsFragment scope, shared by
                // every get() inside that scope and released when the scope closes.
                scope<PaymentCardsFragment> {
                    scoped {
                        // Each use case's two constructor arguments are resolved by Koin type
                        // lookup, from this scope or the root.
                        GetPaymentCardsUseCase(get(), get())
                    }
                    scoped {
                        DeletePaymentCardUseCase(get(), get())
                    }
                    scoped {
                        ChangePaymentTypeUseCase(get(), get())
                    }
                    scoped {
                        GetAddCardUrlUseCase(get(), get())
                    }
                    scoped {
                        GetCardStatusUseCase(get(), get())
                    }
                    // Parameters: card id first, then the saved state handle
                    viewModel { (cardId: String, handle: SavedStateHandle) ->
                        PaymentCardsViewModel(
                            handle,
                            cardId,
                            get(),
                            get(),
                            get(),
                            get(),
                            get()
                        )
                    }
                }
            }
            .build()
}
