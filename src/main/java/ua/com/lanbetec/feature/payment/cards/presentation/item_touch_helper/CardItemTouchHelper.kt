package ua.com.lanbetec.feature.payment.cards.presentation.item_touch_helper

import android.content.Context

/**
 * Converts 100 dp to pixels; at density 2.0 this gives 200.
 */
internal fun dipToPx(context: Context): Int =
    (100 * context.resources.displayMetrics.density).toInt()
