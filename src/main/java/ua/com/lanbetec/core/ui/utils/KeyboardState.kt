/*
 * Soft keyboard snapshot: covered height in pixels and visibility.
 */
package ua.com.lanbetec.core.ui.utils

data class KeyboardState(val height: Int, val isShowed: Boolean)
