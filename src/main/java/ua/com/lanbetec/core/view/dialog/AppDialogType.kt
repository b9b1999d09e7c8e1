/*
 * Picks the header style that AppDialogBuilder applies: hidden, brand-tinted or error-tinted.
 */
package ua.com.lanbetec.core.view.dialog

enum class AppDialogType {
    SIMPLE,
    INFO,
    ERROR
}
