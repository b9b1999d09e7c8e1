/*
 * Use case that asks the user repository for a verification using the given string and emits the
 * resulting VerificationResponse as a Single.
 */
package ua.com.lanbetec.shared.phonecall.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.setting.VerificationResponse
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class RequestVerificationsPhoneUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<VerificationResponse, String>(executors) {
    override fun buildUseCase(params: String): Single<VerificationResponse> = userRepository.getVerification(params)
}
