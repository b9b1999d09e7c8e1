/*
 * Builds the payment method list. A synthetic entry with id -1 goes ahead of the repository's
 * cards, and every item whose id equals the stored current payment type is flagged as selected.
 */
package ua.com.lanbetec.feature.payment.cards.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.payment.PaymentCard
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class GetPaymentCardsUseCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseSingleUseCase<List<PaymentCard>, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<List<PaymentCard>> {
        // This is read once while the use case is built, before the cards Single is subscribed.
        val currentPaymentMethod = paymentRepository.getCurrentPaymentType()
        return paymentRepository.getPaymentCards().map { paymentCards ->
            // An entry with id -1 goes first, followed by the cards, marking the current payment type as selected
            listOf(PaymentCard(-1, "", false, currentPaymentMethod == -1)) + paymentCards.map {
                // Example: with current type 7 and cards 5 and 7, the result is [-1 unselected, 5
                // unselected, 7 selected]; with current type -1, the leading entry is selected
                // instead.
                it.copy(isSelected = it.id == currentPaymentMethod)
            }
        }
    }
}
