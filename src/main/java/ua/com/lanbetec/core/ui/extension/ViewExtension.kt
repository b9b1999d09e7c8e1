/*
 * Helpers that wrap view callbacks and resource lookups: a global-layout stream built on RxJava,
 * dimension lookup that follows theme attribute references, dp-to-pixel conversion, and posting of
 * blocks that are cancelled when the view leaves its window.
 */
package ua.com.lanbetec.core.ui.extension

import android.animation.LayoutTransition
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import io.reactivex.rxjava3.core.Observable

fun <T : View> T.globalLayoutObservable(): Observable<T> {
    // Each subscription registers its own listener and disposing removes it, so the stream emits
    // the same view after every layout pass until it is disposed.
    return Observable.create { emitter ->
        val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            emitter.onNext(this)
        }
        emitter.setCancellable {
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
}

fun ViewGroup.enableChangingAnimation() {
    // The group must already have a LayoutTransition, for example from animateLayoutChanges, since
    // layoutTransition is otherwise null; CHANGING is off by default.
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
}

fun Context.getDimensionPx(resId: Int): Int {
    val outValue = TypedValue()
    resources.getValue(resId, outValue, true)
    // A dimension that points at a theme attribute arrives as TYPE_ATTRIBUTE with the attribute id
    // in data, so it is resolved through the current theme; anything else is read as a plain
    // dimension.
    return if (outValue.type == TypedValue.TYPE_ATTRIBUTE) {
        val t = theme.obtainStyledAttributes(intArrayOf(outValue.data))
        val valuePx = t.getDimensionPixelSize(0, 0)
        // The TypedArray is recycled before returning; 0 is used when the theme does not define
        // the attribute.
        t.recycle()
        valuePx
    } else {
        resources.getDimensionPixelSize(resId)
    }
}

fun Context.dpToPxF(dp: Int): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
)

/**
 * Truncates toward zero: 3 dp at density 1.5 gives 4.5f, returned as 4.
 */
fun Context.dpToPx(dp: Int): Int = dpToPxF(dp).toInt()

fun <V : View> V.postDelayedSafe(delayInMillis: Long, block: V.() -> Unit) {
    val runnable = Runnable { block() }
    postDelayed(runnable, delayInMillis)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        // On detach the listener unregisters itself and the pending runnable is removed, so the
        // block does not run on a detached view; reattaching does not schedule it again.
        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            removeCallbacks(runnable)
        }
    })
}

fun <V : View> V.postSafe(block: V.() -> Unit) {
    val runnable = Runnable { block() }
    post(runnable)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            removeCallbacks(runnable)
        }
    })
}
