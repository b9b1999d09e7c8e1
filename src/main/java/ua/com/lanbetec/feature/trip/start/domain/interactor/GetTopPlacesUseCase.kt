/*
 * Loads the user's top places from the user repository as a Maybe and replaces any error with an
 * empty list.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Maybe
import ua.com.lanbetec.core.domain.entity.location.AutoCompletePlaceInfo
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseMaybeUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetTopPlacesUseCase(
        executors: Executors,
        private val userRepository: UserRepository
) : BaseMaybeUseCase<List<AutoCompletePlaceInfo>, Unit>(executors) {
    override fun buildUseCase(params: Unit): Maybe<List<AutoCompletePlaceInfo>> {
        // defer waits until subscription to call the repository, so even an exception thrown by
        // the call reaches the empty-list fallback.
        return Maybe.defer { userRepository.getTopPlaces().toMaybe() }
                .onErrorReturnItem(emptyList())
    }
}
