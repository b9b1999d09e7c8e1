/*
 * Loads the current user's UserInfo as a single result from the user repository. It takes no
 * input, so callers pass Unit, and it adds no mapping of its own.
 */
package ua.com.lanbetec.shared.user.profile.domain.interactor

import io.reactivex.rxjava3.core.Single
import ua.com.lanbetec.core.domain.entity.user.UserInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetUserInfoUseCase constructor(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<UserInfo, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<UserInfo> {
        return userRepository.getUserInfo()
    }
}
