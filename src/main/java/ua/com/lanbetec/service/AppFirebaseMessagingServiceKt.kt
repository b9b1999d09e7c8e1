/*
 * Channel and notification identifiers that the messaging service shares.
 */
package ua.com.lanbetec.service

internal const val CHANNEL_ID = "lanbetec_push_messages_channel"

internal const val NOTIFY_ID = 100
