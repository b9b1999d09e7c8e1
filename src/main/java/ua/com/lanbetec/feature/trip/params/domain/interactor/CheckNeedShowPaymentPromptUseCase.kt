/*
 * Decides whether to show the payment card prompt by reading the user's
 * DISPLAY_PAYMENT_CARD_TUTORIAL option as a Maybe<Boolean>, scheduled by the executors handed to
 * BaseMaybeUseCase.
 */
package ua.com.lanbetec.feature.trip.params.domain.interactor

import io.reactivex.rxjava3.core.Maybe

import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckNeedShowPaymentPromptUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> {
        // A missing option becomes false. Errors for which isNotTerminatedError holds end the
        // Maybe empty instead of failing, so a subscriber may get no value. Other errors still
        // propagate.
        return userRepository.getOption(UserOptionType.DISPLAY_PAYMENT_CARD_TUTORIAL)
            .map(UserOption::value)
            .defaultIfEmpty(false)
            .onErrorComplete(Throwable::isNotTerminatedError)
    }
}
