/*
 * Reads the current payment type as an Int from PaymentRepository and wraps it in a Single that
 * takes no parameters.
 */
package ua.com.lanbetec.core.domain.interactor.trip

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.PaymentRepository

class GetPaymentTypeUserCase(
    executors: Executors,
    private val paymentRepository: PaymentRepository
) : BaseSingleUseCase<Int, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<Int> {
        // fromCallable waits for subscription before calling the repository, calls it again for
        // each subscriber, and turns a thrown exception into onError.
        return Single.fromCallable { paymentRepository.getCurrentPaymentType() }
    }

}
