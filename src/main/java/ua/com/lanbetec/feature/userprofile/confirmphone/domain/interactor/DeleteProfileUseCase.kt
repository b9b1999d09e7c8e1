/*
 * Deletes a user profile. The use case takes the numeric user id as its only parameter and passes
 * it straight to UserRepository.deleteProfile, returning that Completable.
 */
package ua.com.lanbetec.feature.userprofile.confirmphone.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class DeleteProfileUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<Int>(executors) {

    override fun buildUseCase(userId: Int): Completable =
        userRepository.deleteProfile(userId)
}
