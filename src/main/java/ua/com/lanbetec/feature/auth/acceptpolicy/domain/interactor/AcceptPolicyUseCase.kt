/*
 * Records the user's acceptance of the policy by returning the user repository's completable. It
 * takes no input, so callers pass Unit as the parameter.
 */
package ua.com.lanbetec.feature.auth.acceptpolicy.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class AcceptPolicyUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<Unit>(executors) {

    override fun buildUseCase(params: Unit): Completable = userRepository.acceptPolicy()

}
