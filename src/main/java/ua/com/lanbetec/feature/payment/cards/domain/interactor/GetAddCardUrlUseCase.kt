/*
 * Fetches the URL used to add a new card. It takes no input (Unit) and returns the repository's
 * Single unchanged; the Executors are only handed to the base class.
 */
package ua.com.lanbetec.feature.payment.cards.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class GetAddCardUrlUseCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseSingleUseCase<String, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<String> {
        return paymentRepository.getAddCardUrl()
    }
}
