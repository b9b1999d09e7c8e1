/*
 * Sends a UserProfileInfo to the user repository's updateProfile and returns the resulting
 * Completable. That Completable ends with success or an error and carries no value back to the
 * caller.
 */
package ua.com.lanbetec.shared.user.profile.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.entity.user.UserProfileInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class SaveUserProfileUseCase constructor(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<UserProfileInfo>(executors) {

    override fun buildUseCase(params: UserProfileInfo): Completable {
        return userRepository.updateProfile(params)
    }
}
