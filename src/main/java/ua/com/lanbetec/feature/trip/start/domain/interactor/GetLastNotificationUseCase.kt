/*
 * Fetches the user's last notification from the repository as a Maybe and passes it through
 * without transformation.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import kotlin.Unit
import ua.com.lanbetec.core.domain.entity.user.LastNotification
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetLastNotificationUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseMaybeUseCase<LastNotification, Unit>(executors) {

    override fun buildUseCase(params: Unit): Maybe<LastNotification> =
        userRepository.getLastNotification()
            .onErrorComplete { it.isNotTerminatedError() }
}
