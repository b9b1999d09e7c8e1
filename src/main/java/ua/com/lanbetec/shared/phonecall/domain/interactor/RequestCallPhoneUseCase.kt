/*
 * Use case that forwards its string parameter to the user repository's phone call request and
 * emits the string the repository returns.
 */
package ua.com.lanbetec.shared.phonecall.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class RequestCallPhoneUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<String, String>(executors) {
    override fun buildUseCase(params: String): Single<String> {
        return userRepository.requestPhoneCall(params)
    }
}
