/*
 * Requests an SMS code for the given string through the user repository and returns the single
 * Long that the repository emits.
 */
package ua.com.lanbetec.shared.smscode.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class RequestSmsCodeUseCase constructor(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<Long, String>(executors) {

    /**
     * The string goes to the repository unchanged; nothing here checks it, even when it is empty.
     */
    override fun buildUseCase(params: String): Single<Long> {
        return userRepository.requestSmsCode(params)
    }

}
