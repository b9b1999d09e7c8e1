/*
 * Drives a payment-cards screen. The init block binds the start signal and user actions to
 * invocables, which call the use cases and publish results as state, progress and one-shot events.
 * Deleting a card, selecting one and adding one all end by reloading the list through fetchCards.
 * When cardId is non-blank at start, the card's status is requested after the fetch and handled by
 * processCardStatus. That method clears cardId, so the progress indicator that fetchCards holds
 * open is released. A main-looper handler resets the added and error flags after a fixed delay.
 */
package ua.com.lanbetec.feature.payment.cards.presentation

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.belrorix.reactiveviewmodel.core.bindProgress
import com.belrorix.reactiveviewmodel.core.property.State
import com.belrorix.reactiveviewmodel.widget.DialogResult
import com.belrorix.reactiveviewmodel.widget.dialogControl
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.core.domain.entity.payment.PaymentCardStatus
import ua.com.lanbetec.core.domain.interactor.base.execute
import ua.com.lanbetec.core.presentation.viewmodel.SavedStateViewModel
import ua.com.lanbetec.feature.payment.cards.domain.interactor.ChangePaymentTypeUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.DeletePaymentCardUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetAddCardUrlUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetCardStatusUseCase
import ua.com.lanbetec.feature.payment.cards.domain.interactor.GetPaymentCardsUseCase

/**
 * Delay in milliseconds before eventShowCardAdded or eventShowCardError is called again with
 * false.
 */
private const val DEFAULT_WARNING_DURATION = 5000L

@Suppress("UNUSED")
class PaymentCardsViewModel(
    savedStateHandle: SavedStateHandle,
    var cardId: String,
    private val getPaymentCardsUseCase: GetPaymentCardsUseCase,
    private val deletePaymentCardUseCase: DeletePaymentCardUseCase,
    private val changePaymentTypeUseCase: ChangePaymentTypeUseCase,
    private val getAddCardUrlUseCase: GetAddCardUrlUseCase,
    internal val getCardStatusUseCase: GetCardStatusUseCase,
) : SavedStateViewModel(savedStateHandle) {

    val paymentMethods: State<List<PaymentCard>> by SavedStateDelegate.state()
    val isLoadingCards = progressState(false)

    val dialogDeleteCard = dialogControl<Unit, DialogResult>()

    val actionOnDeleteCardClick = action<PaymentCard>()
    val actionOnCardSelected = action<PaymentCard>()
    val actionAddCardClick = actionNone()
    val actionOnRefresh = actionNone()

    val eventAddCard = event<String>()
    val eventAddCardEnabled = event<Boolean>()
    val eventShowCardAdded = event<Boolean>()
    val eventShowCardError = event<Boolean>()

    /**
     * On error only the progress is cleared, so paymentMethods keeps whatever list it last held.
     */
    internal val fetchCards by invocable<Unit> {
        getPaymentCardsUseCase
            .execute()
            .doOnSuccess { cards ->
                // Keep the progress visible while a newly added card is still being checked
                isLoadingCards.setValue(cardId.isNotBlank())
                paymentMethods.setValue(cards)
            }
            .doOnError {
                isLoadingCards.setValue(false)
            }.ignoreElement()
    }

    /**
     * The add button is re-enabled in doFinally whether or not the URL arrives, undoing the
     * disable done in actionAddCardClick.
     */
    internal val fetchAddCardUrl by invocable<Unit> {
        getAddCardUrlUseCase
            .execute()
            .doOnSuccess {
                eventAddCard.call(it)
            }
            .doFinally {
                eventAddCardEnabled.call(true)
            }.ignoreElement()
    }

    /**
     * Both flags share this handler, and each post first removes every pending callback, so
     * scheduling one reset cancels the other's.
     */
    private val handler = Handler(Looper.getMainLooper())

    internal val deleteCard by invocable<PaymentCard> { card ->
        deletePaymentCardUseCase
            .execute(card.id)
            .bindProgress(isLoadingCards.consumer)
            .doOnComplete {
                // When the deleted card was selected, selection moves to id -1, which the adapter
                // shows as the cash entry.
                if (card.isSelected) changeSelectedType.invoke(-1)
                // changeSelectedType also refetches on success, so deleting a selected card can
                // reload the list twice.
                fetchCards.invoke(Unit)
            }
    }

    private val showDeleteCardDialog by invocable<PaymentCard> { card ->
        dialogDeleteCard
            .showForResult(Unit)
            .doOnSuccess {
                when (it) {
                    // Cancel leaves the card untouched; only Accept starts deleteCard.
                    DialogResult.Accept -> deleteCard.invoke(card)
                    DialogResult.Cancel -> Unit
                }
            }
            .ignoreElement()
    }

    /**
     * The lambda parameter cardId is an Int id and shadows the String property of the same name.
     */
    private val changeSelectedType by invocable<Int> { cardId ->
        changePaymentTypeUseCase
            .execute(cardId)
            .doOnSuccess {
                fetchCards.invoke(Unit)
            }
            .ignoreElement()
    }

    init {
        // Every start turns on the progress and fetches the cards. The status request runs only
        // while cardId is non-blank. switchMap drops an earlier status request when a new start
        // arrives, and untilOnStop ends it when the screen stops.
        actionOnStart.bind {
            doOnNext {
                isLoadingCards.setValue(true)
                fetchCards.invoke(Unit)
            }
                .filter { cardId.isNotBlank() }
                .map { cardId }
                .switchMap {
                    // Progress stays on for the status request, because fetchCards also keeps it
                    // on while cardId is still non-blank.
                    isLoadingCards.setValue(true)
                    getCardStatusUseCase
                        .execute(it)
                        .untilOnStop()
                }
                .doOnNext { cardStatus ->
                    processCardStatus(cardStatus)
                }
        }

        actionOnDeleteCardClick.bind {
            doOnNext {
                showDeleteCardDialog.invoke(it)
            }
        }

        actionOnCardSelected.bind {
            doOnNext {
                changeSelectedType.invoke(it.id)
            }
        }

        actionAddCardClick.bind {
            doOnNext {
                // Stays disabled until fetchAddCardUrl's doFinally calls this with true.
                eventAddCardEnabled.call(false)
                fetchAddCardUrl.invoke(Unit)
            }
        }

        actionOnRefresh.bind {
            doOnNext {
                isLoadingCards.setValue(true)
                fetchCards.invoke(Unit)
            }
        }
    }

    /**
     * Clearing cardId first makes later fetchCards results switch the progress off. For example,
     * with cardExists true and cardId 7, the progress stays on. changeSelectedType(7) then
     * refetches, and with cardId now blank that fetch sets the progress to false. If the card does
     * not exist or has no id, the progress goes off at once. paymentCanceled also clears the
     * progress and shows the error flag for the delay.
     */
    internal fun processCardStatus(cardStatus: PaymentCardStatus) {
        cardId = ""
        if (!cardStatus.cardExists || cardStatus.cardId == null) isLoadingCards.setValue(false)
        if (cardStatus.cardExists) {
            cardStatus.cardId?.let { changeSelectedType.invoke(it) }
            eventShowCardAdded.call(true)
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                eventShowCardAdded.call(false)
            }, DEFAULT_WARNING_DURATION)
        }
        if (cardStatus.paymentCanceled) {
            isLoadingCards.setValue(false)
            eventShowCardError.call(true)
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                eventShowCardError.call(false)
            }, DEFAULT_WARNING_DURATION)
        }
    }
}
