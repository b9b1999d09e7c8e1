package ua.com.lanbetec.core.ui.extension

import android.text.Spannable
import android.text.style.ForegroundColorSpan

/**
 * Applies the specified [color] to the entire length of the [Spannable].
 *
 * This function creates a [ForegroundColorSpan] and applies it to the whole string,
 * replacing any previously applied foreground color within the [0..length] range.
 *
 * Example:
 * ```
 * val styledString = SpannableString("Hello").setAllTextColor(Color.RED)
 * // now text "Hello" will appear red
 * ```
 *
 * @param color The target color as an Int (e.g., Color.RED or ContextCompat.getColor(...))
 * @return The modified [Spannable], allowing for fluent chaining.
 */
fun Spannable.setAllTextColor(color: Int): Spannable = this.apply {
    // INCLUSIVE_EXCLUSIVE colors text inserted at the start but not text appended at the end. On
    // an empty Spannable the span covers 0..0, so text inserted at 0 takes the color.
    setSpan(
        ForegroundColorSpan(color),
        0,
        length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
}
