package ua.com.lanbetec.core.ui.extension

import android.app.Dialog
import android.view.WindowManager

/**
 * Silently dismisses a [Dialog] by removing its dismiss listener first.
 *
 * The standard [Dialog.dismiss] triggers the [Dialog.OnDismissListener].
 * This method avoids that by clearing the listener before dismissing, ensuring no additional
 * logic runs on dismissal.
 *
 * Use this when you want to close a dialog without reacting to its dismissal afterwards.
 */
fun Dialog.silenceDismiss() {
    // The listener is cleared before dismiss() because dismiss() would otherwise fire it; it also
    // stays cleared if this dialog is shown again.
    setOnDismissListener(null)
    dismiss()
}

/**
 * Allows touch events outside the dialog window to pass through.
 *
 * By adding [WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL], this method makes the dialog
 * non-modal — meaning the content behind it remains interactive.
 *
 * @return The same [Dialog] instance, useful for chaining with `.show()` or other setup.
 */
fun Dialog.allowOutsideClick(): Dialog {
    // If the dialog has no window, no flag is set and the dialog stays modal.
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
    )
    return this
}
