/*
 * Ignores its Unit parameter and saves the APP_RATE_VIEW user option with value false through the
 * user repository, returning that save as the Completable.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class MarkRateAppDoneUseCase(
        executors: Executors,
        private val userRepository: UserRepository
) : BaseCompletableUseCase<Unit>(executors) {
    override fun buildUseCase(params: Unit): Completable {
        return userRepository.saveOption(UserOption(OPTION, false))
    }

    companion object {
        /**
         * This is the only option this use case writes; MarkShareAppDoneUseCase differs from it
         * only in this constant.
         */
        private val OPTION = UserOptionType.APP_RATE_VIEW
    }
}
