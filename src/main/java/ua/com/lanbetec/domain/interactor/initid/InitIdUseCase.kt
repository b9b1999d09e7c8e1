/*
 * Initializes the user id through UserRepository as a Completable use case that takes no
 * parameters.
 */
package ua.com.lanbetec.domain.interactor.initid

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class InitIdUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<Unit>(executors) {

    override fun buildUseCase(params: Unit): Completable {
        // ignoreElement discards initId's value and passes on only completion or error.
        return userRepository.initId().ignoreElement()
    }
}
