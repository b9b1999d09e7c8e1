/*
 * Gets the SMS timer value as a single Long from the user repository. The Unit parameter means
 * callers pass no input, and the base use case receives the executors.
 */
package ua.com.lanbetec.shared.smscode.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetRequestSmsTimerValueUseCase constructor(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<Long, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<Long> {
        return userRepository.getSmsTimerValue()
    }

}
