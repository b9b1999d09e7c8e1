/*
 * If the stored USER_HAS_SUCCESS_TRIP option is true, reports a successful trip completion to
 * analytics with the cost taken from its metadata. It then saves the option back as false, so a
 * later run finds it false and reports nothing. A false option completes with nothing done. Errors
 * accepted by isNotTerminatedError are turned into completion.
 */
package ua.com.lanbetec.feature.trip.start.domain.interactor

import io.reactivex.rxjava3.core.Completable
import ua.com.lanbetec.core.analytics.AnalyticsManager
import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.exception.isNotTerminatedError
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class ResolveUnconfirmedSuccessTripUseCase(
        executors: Executors,
        private val userRepository: UserRepository,
        private val analyticsManager: AnalyticsManager
) : BaseCompletableUseCase<Unit>(executors) {
    override fun buildUseCase(params: Unit): Completable {
        return userRepository.getOption(UserOptionType.USER_HAS_SUCCESS_TRIP)
                .filter { option -> option.value }
                .doOnSuccess {
                    // If the metadata or its cost is null, 0 is reported.
                    analyticsManager.tripSuccessfulComplete(it.metadata?.tripCost ?: 0F) }
                .map { UserOption(UserOptionType.USER_HAS_SUCCESS_TRIP, false) }
                .flatMapCompletable { userRepository.saveOption(it) }
                .onErrorComplete { it.isNotTerminatedError() }
    }
}
