/*
 * Deletes the payment card with the given id by returning the repository's Completable unchanged;
 * the Executors are only passed on to the base class, and success or failure comes straight from
 * the repository.
 */
package ua.com.lanbetec.feature.payment.cards.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class DeletePaymentCardUseCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseCompletableUseCase<Int>(executors) {

    override fun buildUseCase(cardId: Int): Completable {
        return paymentRepository.deletePaymentCard(cardId)
    }
}
