/*
 * Estimates soft keyboard height and visibility from layout passes of the activity content view,
 * exposed as RxJava streams, and shows or hides the keyboard through InputMethodManager. The
 * status stream is derived from the state stream, keeping only shown or hidden changes.
 */
package ua.com.lanbetec.core.ui.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable

/**
 * The keyboard counts as shown when it covers more than 15% of the root view height.
 */
private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

fun FragmentActivity.getKeyboardStateObserver(): Observable<KeyboardState> {
    return Observable.create { emitter ->
        val activityRootView = findViewById<View>(android.R.id.content)!!
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            activityRootView.getWindowVisibleDisplayFrame(r)

            // Example: root height 2000 px and visible frame bottom 1400 give 600, which is above
            // 2000 * 0.15 = 300, so the state is shown.
            val heightDiff = activityRootView.rootView.height - r.bottom
            val isKeyboardShown = heightDiff > activityRootView.rootView.height * KEYBOARD_MIN_HEIGHT_RATIO
            emitter.onNext(KeyboardState(heightDiff, isKeyboardShown))
        }
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        emitter.setCancellable {
            activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
    }
}

fun FragmentActivity.getKeyboardStatusObserver(): Observable<Boolean> {
    // Drops repeats so subscribers see only transitions, not one value per layout pass.
    return getKeyboardStateObserver().map { it.isShowed }.distinctUntilChanged()
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no activity or no view; the root view's window token is
    // used.
    activity?.let { activity ->
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)?.let { imm ->
            view?.let { view ->
                imm.hideSoftInputFromWindow(view.rootView.windowToken, 0)
            }
        }
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
