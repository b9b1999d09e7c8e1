/*
 * Stores the given Region as the user's current region by returning the user repository's
 * setCurrentRegion Completable directly, adding no checks or handling of its own in buildUseCase.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.domain.entity.preferences.Region
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class SetCurrentRegionUseCase(
        executors: Executors,
        private val userRepository: UserRepository
) : BaseCompletableUseCase<Region>(executors) {
    override fun buildUseCase(params: Region): Completable {
        return userRepository.setCurrentRegion(params)
    }
}
