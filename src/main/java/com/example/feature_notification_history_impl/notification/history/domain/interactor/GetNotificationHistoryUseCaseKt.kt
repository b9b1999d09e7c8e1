/*
 * Holds the page size and the mapping shared by the history use cases; JvmName fixes the Java
 * class name of these top-level members.
 */
@file:JvmName("GetNotificationHistoryUseCaseKt")

package com.example.feature_notification_history_impl.notification.history.domain.interactor

import com.example.feature_notification_history_impl.notification.history.domain.entity.NotificationHistoryInfo

import ua.com.lanbetec.core.domain.entity.trip.NotificationInfo

/**
 * The page size sent with every history request.
 */
internal const val ITEMS_PER_PAGE = 20

/**
 * Copies id, createdAt, title, message and isRead by name, with no change to any value.
 */
internal fun NotificationInfo.toNotificationHistory(): NotificationHistoryInfo {
    return NotificationHistoryInfo(
        id = id,
        createdAt = createdAt,
        title = title,
        message = message,
        isRead = isRead,
    )
}
