/*
 * Polls a card's status by id until the card exists or its payment is canceled, and emits only
 * statuses that differ from the previous one. The filter never drops a value: it either lets the
 * status through or throws.
 */
package ua.com.lanbetec.feature.payment.cards.domain.interactor

import io.reactivex.rxjava3.core.Observable
import ua.com.lanbetec.core.common.extension.retryInterval
import ua.com.lanbetec.core.domain.entity.payment.PaymentCardStatus
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.interactor.base.BaseObservableUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository
import java.util.concurrent.TimeUnit

class GetCardStatusUseCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseObservableUseCase<PaymentCardStatus, String>(executors) {

    override fun buildUseCase(cardId: String): Observable<PaymentCardStatus> {
        return paymentRepository.getCardStatus(cardId)
            // An error here makes the status be requested again until the card exists or the payment is canceled
            .filter { status ->
                if (!status.cardExists && !status.paymentCanceled) throw Throwable("card") else true
            }
            .retryInterval(3L, TimeUnit.SECONDS) { it.isNotTerminatedError() }
            .distinctUntilChanged()
    }
}
