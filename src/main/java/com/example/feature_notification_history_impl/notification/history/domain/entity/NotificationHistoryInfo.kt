/*
 * An immutable notification history entry; @Parcelize generates its Parcelable code so instances
 * can be put into Bundles.
 */
package com.example.feature_notification_history_impl.notification.history.domain.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class NotificationHistoryInfo(
    val id: Int,
    val isRead: Boolean,
    val title: String,
    val message: String,
    val createdAt: DateTime,
) : Parcelable
