/*
 * Turns raw strings into masked text and turns Joda DateTime values and second counts into display
 * strings. Phone numbers are masked from their last digit backwards, by reversing both the digits
 * and the mask's groups. The date helpers pick a fixed pattern or a localized pattern from string
 * resources. The choice depends on whether DateUtils finds the moment falls today, or tomorrow, by
 * the device clock.
 */
@file:JvmName("FormatUtilsKt")

package ua.com.lanbetec.core.formatting

import android.content.Context
import android.text.format.DateUtils
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import org.joda.time.DateTime

private const val PATTERN_DATE_WITH_TIME = "dd-MM-yyyy, HH:mm"
private const val PATTERN_TIME_WITH_DATE = "HH:mm, dd-MM-yyy"
private const val PATTERN_TIME = "HH:mm"
private const val PATTERN_DATE_WITH_TIME_2 = "dd MMMM yyyy, HH:mm"

fun String.maskedFormat(format: String): String {
    // getOrCreate reuses a cached Mask for the same format string. The caret is at 0 with
    // autocomplete off, so only characters the input actually fills are returned.
    val mask = Mask.getOrCreate(format, emptyList())
    val caretString = CaretString(
        string = this,
        caretPosition = 0,
        caretGravity = CaretString.CaretGravity.FORWARD(autocomplete = false)
    )
    return mask.apply(caretString).formattedText.string
}

// The number and the mask are mirrored so that the mask is applied from the last digit backwards
fun String.formatPhoneNumber(phonePartMask: String): String =
    reversed()
        .maskedFormat("${phonePartMask.mirrorFormat()} [0999999]+")
        .reversed()

/**
 * Only the order of space-separated groups is reversed, not the characters inside them, so "[00]
 * [000]" becomes "[000] [00]".
 */
private fun String.mirrorFormat() = split(" ").reversed().joinToString(separator = " ")

fun DateTime.formatStartSearchingCar(): String {
    return toString(PATTERN_TIME)
}

fun DateTime.formatArriveTime(): String {
    return if (DateUtils.isToday(millis)) {
        toString(PATTERN_TIME)
    } else {
        toString(PATTERN_TIME_WITH_DATE)
    }
}

fun DateTime.formatArriveTime(context: Context): String {
    return if (DateUtils.isToday(millis)) {
        toString(context.getString(R.string.format_arrive_time_today))
    } else {
        toString(PATTERN_TIME_WITH_DATE)
    }
}

fun DateTime.formatScheduledTime(context: Context): String {
    return when {
        DateUtils.isToday(millis) -> {
            toString(context.getString(R.string.format_scheduled_time_today))
        }
        // Shifting back one day means a moment tomorrow tests as today, so this branch matches
        // tomorrow.
        DateUtils.isToday(millis - DateUtils.DAY_IN_MILLIS) -> {
            toString(context.getString(R.string.format_scheduled_time_tomorrow))
        }
        else -> {
            toString(context.getString(R.string.format_scheduled_time_other))
        }
    }
}

fun DateTime.formatVoteTime(): String {
    return toString(PATTERN_DATE_WITH_TIME)
}

fun DateTime.formatTripHistoryTime(): String {
    return toString(PATTERN_DATE_WITH_TIME_2)
}

fun DateTime.formatReportTime(): String {
    return toString("yyyy-MM-dd HH:mm:ssZZ")
}

/**
 * The receiver is in seconds: 125 gives "02:05". %02d only sets a minimum width, so 6000 gives
 * "100:00".
 */
fun Long.formatTimer(): String = String.format("%02d:%02d", this / 60, this % 60)
