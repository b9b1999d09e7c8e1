package ua.com.lanbetec.core.ui.extension

import android.graphics.Rect

/**
 * Sets all four edges of the rectangle to the specified [value].
 *
 * ```
 * val rect = Rect().fill(10)
 * // rect = Rect(10, 10, 10, 10)
 * ```
 *
 * @param value The value to assign to all edges (left, top, right, bottom).
 * @return The same [Rect] instance with updated edges.
 */
fun Rect.fill(value: Int): Rect = apply {
    set(value, value, value, value)
}

/**
 * Extended version of [Rect.set] with optional coordinates.
 * Any `null` value is ignored and the original value is retained.
 *
 * Usage example:
 * ```
 * val rect = Rect(0, 0, 100, 100)
 * rect.setEx(left = 10, top = 20) // right and bottom remain unchanged
 * ```
 *
 * @param left The new left coordinate, or `null` to keep current.
 * @param top The new top coordinate, or `null` to keep current.
 * @param right The new right coordinate, or `null` to keep current.
 * @param bottom The new bottom coordinate, or `null` to keep current.
 * @return The modified [Rect].
 */
fun Rect.setEx(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
): Rect {
    // A null keeps the current edge, so rect(right = 50) gives Rect(0, 0, 50, 0) from Rect()'s
    // zero edges.
    left?.let { this.left = it }
    top?.let { this.top = it }
    right?.let { this.right = it }
    bottom?.let { this.bottom = it }
    // Edges are not reordered: setting left to 150 on Rect(0, 0, 100, 100) leaves left greater
    // than right, and isEmpty() returns true.
    return this
}

/**
 * Creates a new empty [Rect].
 *
 * @return An empty [Rect] instance.
 */
fun rect() = Rect()

/**
 * Creates a new [Rect] and fills all sides with the specified [value].
 *
 * @param value The value for left, top, right, and bottom.
 * @return A new [Rect] filled with the same value on all sides.
 */
fun rect(value: Int) = Rect().fill(value)

/**
 * Extended version of [rect] that allows you to create a [Rect]
 * by setting individual edge values.
 *
 * @param left The left coordinate, or `null` to leave default.
 * @param top The top coordinate, or `null` to leave default.
 * @param right The right coordinate, or `null` to leave default.
 * @param bottom The bottom coordinate, or `null` to leave default.
 * @return A new [Rect] with provided values.
 */
fun rect(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) = Rect().setEx(left, top, right, bottom)
