/*
 * Use case that writes the fields of a VerificationSaveResponse into the user repository.
 */
package ua.com.lanbetec.shared.phonecall.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.entity.setting.VerificationSaveResponse
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class SetLastVerificationUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<VerificationSaveResponse>(executors) {
    override fun buildUseCase(params: VerificationSaveResponse): Completable {
        // mergeArray subscribes to all four writes at once, in no fixed order, and completes only
        // when all of them finish. A null callVerificationData or confirmation id is saved as an
        // empty string.
        return Completable.mergeArray(
            userRepository.setLastVerificationType(params.lastVerifyType),
            userRepository.setLastPhone(params.lastPhone),
            userRepository.setNextTimeRequestVerificationAuth(params.lastNextAttemptInSeconds),
            userRepository.setCallVerificationData(params.callVerificationData?.callPhoneConfirmationId.orEmpty())
        )

    }
}
