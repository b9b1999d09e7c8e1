/*
 * Loads one page of notification history from UserRepository and turns each core NotificationInfo
 * into this feature's NotificationHistoryInfo. The result is emitted as one list inside a Single.
 */
package com.example.feature_notification_history_impl.notification.history.domain.interactor

import com.example.feature_notification_history_impl.notification.history.domain.entity.NotificationHistoryInfo

import io.reactivex.rxjava3.core.Single

import ua.com.lanbetec.core.domain.executor.Executors
import ua.com.lanbetec.core.domain.interactor.base.BaseSingleUseCase
import ua.com.lanbetec.core.domain.repository.UserRepository

class GetNotificationHistoryUseCase(
    executors: Executors,
    private val userRepository: UserRepository,
) : BaseSingleUseCase<List<NotificationHistoryInfo>, Int>(executors) {

    override fun buildUseCase(params: Int): Single<List<NotificationHistoryInfo>> {
        // params is the page value and goes straight to the repository with a fixed size of
        // ITEMS_PER_PAGE (20); list.map keeps the order, and an empty page becomes an empty list.
        return userRepository.getNotificationHistory(params, ITEMS_PER_PAGE)
            .map { list -> list.map { it.toNotificationHistory() } }
    }
}
