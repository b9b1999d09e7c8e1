/*
 * Holds a notification's id, title, message, creation time and read flag.
 */
package ua.com.lanbetec.core.domain.entity.trip

import org.joda.time.DateTime

data class NotificationInfo(
    val id: Int,
    val createdAt: DateTime,
    val title: String,
    val message: String,
    val isRead: Boolean
)
