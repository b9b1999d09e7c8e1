/*
 * Emits the Boolean value of the user option ENABLE_PAYMENT_CARD_FOR_TRIP, or false when the
 * repository returns no option.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import kotlin.Unit
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckEnabledPaymentUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> =
        userRepository.getOption(UserOptionType.ENABLE_PAYMENT_CARD_FOR_TRIP)
            .map { it.value }
            .defaultIfEmpty(false)
            .onErrorComplete { it.isNotTerminatedError() }
}
