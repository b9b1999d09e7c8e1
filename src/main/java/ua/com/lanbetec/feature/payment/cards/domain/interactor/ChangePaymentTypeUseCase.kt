/*
 * Stores the given card id as the current payment type and reports completion as a Single of Unit;
 * GetPaymentCardsUseCase reads this value back to mark the selection.
 */
package ua.com.lanbetec.feature.payment.cards.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class ChangePaymentTypeUseCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseSingleUseCase<Unit, Int>(executors) {

    override fun buildUseCase(cardId: Int): Single<Unit> {
        // fromCallable defers the synchronous repository call until subscription.
        return Single.fromCallable { paymentRepository.setCurrentPaymentType(cardId) }
    }
}
