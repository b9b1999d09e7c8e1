/*
 * Draws RIPPLE_COUNT concentric circles in the theme's colorPrimary, driven by one endlessly
 * repeating linear animator. Each animator frame stores its progress and redraws the view. onDraw
 * spreads the circles evenly over the cycle, and each one grows from the centre while it fades.
 * Nothing is drawn while the animator is not started, and stopping the animation or detaching the
 * view from its window cancels the animator.
 */
package ua.com.lanbetec.core.view.ripple

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.core.view.R

private const val RIPPLE_COUNT = 3
private const val RIPPLE_DURATION = 3000L
private const val RIPPLE_MAX_ALPHA = 120

/**
 * Circles that grow from the centre and fade out, one after another, while a car is searched.
 */
class RippleBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColorFromAttr(R.attr.colorPrimary)
    }
    private var progress = 0f
    /**
     * One cycle lasts RIPPLE_DURATION ms; progress runs from 0 to 1 and then starts over.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = RIPPLE_DURATION
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            progress = it.animatedValue as Float
            invalidate()
        }
    }

    fun startRippleAnimation() {
        // The guard keeps a second call from restarting the cycle at zero.
        if (!animator.isStarted) animator.start()
    }

    fun stopRippleAnimation() {
        animator.cancel()
        // After cancel, isStarted is false, so this redraw clears the circles.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!animator.isStarted) return
        // Circles reach half the smaller side, so they stay inside the view.
        val maxRadius = minOf(width, height) / 2f
        repeat(RIPPLE_COUNT) { i ->
            // Each circle is a fixed share of a cycle behind the previous one.
            val fraction = (progress + i.toFloat() / RIPPLE_COUNT) % 1f
            // Alpha falls as a circle grows: a circle at fraction 0.25 has a quarter of maxRadius
            // and an alpha of 90.
            paint.alpha = ((1f - fraction) * RIPPLE_MAX_ALPHA).toInt()
            canvas.drawCircle(width / 2f, height / 2f, maxRadius * fraction, paint)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops update callbacks from invalidating a detached view.
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
