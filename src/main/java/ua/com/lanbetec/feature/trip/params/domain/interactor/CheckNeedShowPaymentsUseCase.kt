/*
 * Decides whether payment card choices are enabled for a trip by reading the
 * ENABLE_PAYMENT_CARD_FOR_TRIP user option as a Maybe<Boolean> on the base class executors.
 */
package ua.com.lanbetec.feature.trip.params.domain.interactor

import io.reactivex.rxjava3.core.Maybe

import ua.com.lanbetec.core.domain.entity.user.UserOption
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
        // An absent option yields false. An error matching isNotTerminatedError completes the
        // Maybe with no item, and any other error is passed on.
        return userRepository.getOption(UserOptionType.ENABLE_PAYMENT_CARD_FOR_TRIP)
            .map(UserOption::value)
            .defaultIfEmpty(false)
            .onErrorComplete(Throwable::isNotTerminatedError)
    }
}
