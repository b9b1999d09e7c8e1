/*
 * Emits the Boolean value of the FLAG_USER_HAS_NEW_NOTIFICATIONS user option, defaulting to false
 * when the repository emits no option.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import kotlin.Unit
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckNeedShowNewNotificationUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> =
        userRepository.getOption(UserOptionType.FLAG_USER_HAS_NEW_NOTIFICATIONS)
            .map { it.value }
            .defaultIfEmpty(false)
            .onErrorComplete { it.isNotTerminatedError() }
}
