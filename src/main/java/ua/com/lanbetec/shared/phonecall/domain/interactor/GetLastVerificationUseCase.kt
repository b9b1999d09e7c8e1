/*
 * Use case that fetches a VerificationSaveResponse from the user repository and emits it as a
 * Single. Its Unit parameter carries no data, and the type is the same one
 * SetLastVerificationUseCase writes field by field.
 */
package ua.com.lanbetec.shared.phonecall.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.entity.setting.VerificationSaveResponse
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetLastVerificationUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<VerificationSaveResponse, Unit>(executors) {
    override fun buildUseCase(params: Unit): Single<VerificationSaveResponse> {
        return userRepository.getVerificationSaveResponse()
    }
}
