/*
 * Fetches the user's own phone number from UserRepository as a Single, run through
 * BaseSingleUseCase with the given executors.
 */
package ua.com.lanbetec.feature.trip.params.domain.interactor

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetSelfPhoneUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseSingleUseCase<String, Unit>(executors) {

    override fun buildUseCase(params: Unit): Single<String> {
        // Returns the repository Single unchanged, with no fallback, so a repository error reaches
        // the subscriber.
        return userRepository.getSelfPhone()
    }
}
