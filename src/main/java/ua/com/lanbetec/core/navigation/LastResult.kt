/*
 * Pairs a ScreenResult with the string request code it answers.
 */
package ua.com.lanbetec.core.navigation

data class LastResult(
    val requestCode: String,
    val result: ScreenResult
)
