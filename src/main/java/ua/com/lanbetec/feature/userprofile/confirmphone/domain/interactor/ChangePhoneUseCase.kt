/*
 * Changes the user's phone number. Params pairs the new phone with its SMS code, and buildUseCase
 * passes both to UserRepository.changePhone, while BaseCompletableUseCase handles execution.
 */
package ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class ChangePhoneUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<ChangePhoneUseCase.Params>(executors) {

    data class Params(
        val phone: String,
        val smsCode: String
    )

    /**
     * Nothing is checked here, so empty values reach the repository unchanged.
     */
    override fun buildUseCase(params: Params): Completable =
        userRepository.changePhone(params.phone, params.smsCode)
}
