/*
 * Reports whether the user's option for paying for a trip by card is enabled, and yields false
 * when the repository returns no such option.
 */
package ua.com.lanbetec.feature.trip.estimate.list.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckNeedShowPaymentsUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> {
        // defaultIfEmpty comes before onErrorComplete, so an error that isNotTerminatedError
        // accepts ends the Maybe empty rather than with false; other errors still fail it.
        return userRepository.getOption(UserOptionType.ENABLE_PAYMENT_CARD_FOR_TRIP)
            .map { it.value }
            .defaultIfEmpty(false)
            .onErrorComplete { it.isNotTerminatedError() }
    }
}
