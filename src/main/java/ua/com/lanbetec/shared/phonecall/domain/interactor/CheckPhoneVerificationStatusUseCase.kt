/*
 * Use case that passes its string parameter unchanged to the user repository's phone verification
 * status check and emits the Boolean result as a Single.
 */
package ua.com.lanbetec.shared.phonecall.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class CheckPhoneVerificationStatusUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<Boolean, String>(executors) {
    override fun buildUseCase(params: String): Single<Boolean> {
        return userRepository.checkPhoneVerificationStatus(params)
    }
}
