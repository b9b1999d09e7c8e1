package ua.com.lanbetec.core.ui.extension

import android.graphics.Paint
import android.widget.TextView

/**
 * Enables underline styling for the TextView by adding the [Paint.UNDERLINE_TEXT_FLAG].
 *
 * This extension modifies the `paintFlags` of the TextView, making the text appear underlined.
 * It uses a bitwise OR operation to add the underline flag without affecting other flags.
 *
 * Usage:
 * ```
 * textView.setUnderlineText()
 * ```
 *
 * @return The same [TextView] instance for chaining.
 */
fun TextView.setUnderlineText(): TextView = apply {
    // Repeated calls change nothing, and nothing here ever clears the flag.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
