/*
 * Reports whether the payment-card-for-trip user option is on, emitting its value, or false when
 * the option is absent.
 */
package ua.com.lanbetec.domain.interactor.payment

import io.reactivex.rxjava3.core.Maybe

import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckNeedShowPaymentsUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> {
        // A missing option yields false through defaultIfEmpty; an error that isNotTerminatedError
        // accepts completes empty, so callers must handle no value, and other errors still
        // propagate.
        return userRepository
            .getOption(UserOptionType.ENABLE_PAYMENT_CARD_FOR_TRIP)
            .map { it.value }
            .defaultIfEmpty(false)
            .onErrorComplete(Throwable::isNotTerminatedError)
    }
}
