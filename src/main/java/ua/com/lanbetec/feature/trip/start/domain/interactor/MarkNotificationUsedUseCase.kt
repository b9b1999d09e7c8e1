/*
 * Passes its integer parameter to the user repository's markNotificationUsed and returns that
 * Completable as is, so completion and errors come straight from the repository.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class MarkNotificationUsedUseCase(
        executors: Executors,
        private val userRepository: UserRepository
) : BaseCompletableUseCase<Int>(executors) {
    override fun buildUseCase(params: Int): Completable {
        return userRepository.markNotificationUsed(params)
    }
}
