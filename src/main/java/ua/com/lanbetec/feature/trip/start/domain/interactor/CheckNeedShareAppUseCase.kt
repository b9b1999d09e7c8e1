/*
 * Reads the APP_SHARE_VIEW user option and emits its Boolean value, with false as the result when
 * no option comes back.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import kotlin.Unit
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckNeedShareAppUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<Boolean, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<Boolean> =
        userRepository.getOption(UserOptionType.APP_SHARE_VIEW)
            .map { it.value }
            .defaultIfEmpty(false)
            .onErrorComplete { it.isNotTerminatedError() }
}
