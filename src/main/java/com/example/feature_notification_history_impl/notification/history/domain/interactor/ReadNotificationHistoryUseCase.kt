/*
 * Marks the notification history as read through UserRepository as a completable use case. It
 * takes Unit because the call needs no input.
 */
package com.example.feature_notification_history_impl.notification.history.domain.interactor

import io.reactivex.rxjava3.core.Completable

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseCompletableUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class ReadNotificationHistoryUseCase(
    executors: Executors,
    private val userRepository: UserRepository,
) : BaseCompletableUseCase<Unit>(executors) {

    /**
     * No id or page is passed, so nothing in this call limits it to particular entries.
     */
    override fun buildUseCase(params: Unit): Completable {
        return userRepository.readNotificationHistory()
    }
}
