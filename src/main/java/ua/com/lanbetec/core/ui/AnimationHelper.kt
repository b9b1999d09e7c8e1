/*
 * Fade-based visibility changes and a shake effect for views, all driven through the view's
 * ViewPropertyAnimator. Every visibility helper calls animateVisibleFunction, a reassignable
 * variable, with DEF_ANIM_VISIBLE_DURATION, so replacing either one changes all of them.
 */
package ua.com.lanbetec.core.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.CycleInterpolator

// ************************** Animation ***********************************

var animateVisibleFunction: ((view: View, visibleState: Int, duration: Long) -> Unit) =
    { view: View, visibleState: Int, duration: Long ->
        val animator = view.animate()
        animator.cancelAndRemoveListener()
        val alphaStart = if (view.visibility == View.VISIBLE) {
            1f
        } else {
            0f
        }
        if (visibleState != view.visibility || view.alpha != alphaStart) {
            // This branch runs only if the visibility differs or the alpha is off its resting
            // value. Example: a VISIBLE view at alpha 0.4 after an interrupted fade-out, when
            // asked to show, skips the reset to 0 and fades from 0.4 to 1.
            if (visibleState == View.VISIBLE) {
                if (view.visibility != View.VISIBLE) {
                    view.alpha = 0f
                }
                view.visibility = View.VISIBLE
                animator.alpha(1f)
            } else if (visibleState == view.visibility) {
                // The view is already hidden but has leftover alpha, so alpha is snapped to 0
                // without animating.
                view.alpha = 0f
            } else {
                animator.alpha(0f)
                // Visibility changes only after the fade ends, so the view stays laid out while it
                // fades; the listener then clears itself.
                animator.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = visibleState
                        super.onAnimationEnd(animation)
                        animator.setListener(null)
                    }
                })
            }
        }
        animator.setDuration(duration).start()
    }

var DEF_ANIM_VISIBLE_DURATION: Long = 300

/**
 * Method to set gone view state.
 */
fun View.goneAnimate() {
    animateVisibleFunction(this, View.GONE, DEF_ANIM_VISIBLE_DURATION)
}

/**
 * Method to set visible view state.
 */
fun View.visibleAnimate() {
    animateVisibleFunction(this, View.VISIBLE, DEF_ANIM_VISIBLE_DURATION)
}

/**
 * Method to set invisible view state.
 */
fun View.invisibleAnimate() {
    animateVisibleFunction(this, View.INVISIBLE, DEF_ANIM_VISIBLE_DURATION)
}

/**
 * Method to set visible or gone view state.
 */
fun View.setVisibleAnimate(v: Boolean, hideState: Int = View.GONE) {
    animateVisibleFunction(this, if (v) View.VISIBLE else hideState, DEF_ANIM_VISIBLE_DURATION)
}

/**
 * Method to set view shake animation.
 */
fun View.shake() {
    // CycleInterpolator(7) swings translationX between +10 and -10 px seven times and ends back at
    // 0.
    this.animate().cancelAndRemoveListener().translationX(10f)
        .setInterpolator(CycleInterpolator(7f)).start()
}

fun ViewPropertyAnimator.cancelAndRemoveListener(): ViewPropertyAnimator {
    cancel()
    setListener(null)
    return this
}
