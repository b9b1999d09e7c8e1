/*
 * Marks the payment card tutorial as seen by saving a user option through UserRepository, as a
 * Completable on the base class executors.
 */
package ua.com.lanbetec.feature.trip.params.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.entity.user.UserOption
import ua.com.lanbetec.core.domain.entity.user.UserOptionType
import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class SetCardsTutorialViewedUseCase(
    executors: Executors,
    private val userRepository: UserRepository
) : BaseCompletableUseCase<Unit>(executors) {

    override fun buildUseCase(params: Unit): Completable {
        // Stores false under DISPLAY_PAYMENT_CARD_TUTORIAL, the same option
        // CheckNeedShowPaymentPromptUseCase reads to decide whether to show the prompt.
        return userRepository.saveOption(UserOption(UserOptionType.DISPLAY_PAYMENT_CARD_TUTORIAL, false))
    }
}
