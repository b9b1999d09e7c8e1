/*
 * Shows a vertical list of route addresses, with a pin icon beside each line and dashed connectors
 * between consecutive pins. setRoute replaces the children with one single-line text per point,
 * onLayout records a pin position for each text in pinIconList, and dispatchDraw paints pins and
 * connectors from that list before drawing the texts. Pins therefore follow the texts only after
 * the layout pass that comes after setRoute.
 */
package ua.com.lanbetec.feature.trip.history.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import ua.com.lanbetec.core.ui.extension.dpToPxF
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.feature.trip.history.R

/**
 * Pin width and height in dp, converted to pixels in the constructor.
 */
private const val ICON_SIZE = 8

internal class TripRouteView : LinearLayoutCompat {

    /**
     * Rebuilt on every layout and read in dispatchDraw, in top-to-bottom order.
     */
    private val pinIconList = mutableListOf<PinInfo>()
    private val dashLinePaint: Paint
    private val startPinDrawable: Drawable
    private val endPinDrawable: Drawable
    private val drawableSize: Int
    private val halfDrawableSize: Float
    private val quarterDrawableSize: Float

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0),
        attrs,
        defStyleAttr
    ) {
        // Use the theme-overlay-wrapped context, not the raw constructor argument
        val themedContext = this.context
        inflate(themedContext, R.layout.layout_trip_rout_view, this)
        // Vertical stacking keeps each previous pin above the next, which the connector drawing
        // assumes.
        orientation = VERTICAL

        dashLinePaint = Paint().apply {
            color = themedContext.getColorFromAttr(R.attr.colorPrimary)
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = themedContext.dpToPxF(1).toFloat()
            isAntiAlias = true
            // Dashes are 2dp long with 3dp gaps; at density 2 that is 4px on and 6px off, with a
            // phase of 10/1.4 ≈ 7.14px.
            pathEffect = DashPathEffect(
                floatArrayOf(
                    themedContext.dpToPxF(2).toFloat(),
                    themedContext.dpToPxF(3).toFloat()
                ), themedContext.dpToPxF(5).toFloat() / 1.4f
            )
        }

        // At density 3, for example, this is 24px, giving a half of 12 and a quarter of 6.
        val drawableSizeF = themedContext.dpToPxF(ICON_SIZE)
        drawableSize = drawableSizeF.toInt()
        halfDrawableSize = drawableSizeF / 2
        quarterDrawableSize = drawableSizeF / 4

        startPinDrawable = checkNotNull(ContextCompat.getDrawable(themedContext, R.drawable.ic_rout_start_pin)).apply {
            setTint(themedContext.getColorFromAttr(R.attr.colorIconPointFrom))
            bounds = Rect(0, 0, drawableSize, drawableSize)
        }
        endPinDrawable = checkNotNull(ContextCompat.getDrawable(themedContext, R.drawable.ic_rout_end_pin)).apply {
            setTint(themedContext.getColorFromAttr(R.attr.colorIconPointTo))
            bounds = Rect(0, 0, drawableSize, drawableSize)
        }

        // Gives the layout editor a three-point sample route to preview.
        if (isInEditMode) {
            setRoute(
                listOf(
                    "вул. Генерала Наумова, 99",
                    "вул. Борщагівська, 99",
                    "вул. Борщагівська, 99"
                )
            )
        }
    }

    fun setRoute(route: List<String>) {
        // Each call replaces the previous points rather than appending; an empty list leaves no
        // texts and no pins.
        removeAllViews()
        route.forEachIndexed { index, point ->
            val pointText = MaterialTextView(context).apply {
                text = point
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.MIDDLE
            }
            val pointTextLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also {
                if (index > 0) {
                    // Only points after the first get a top gap, so the first text starts at the
                    // top.
                    it.topMargin = context.getDimensionPx(R.dimen.space_xs)
                }
                // Leaves room at the start for the pin column: the pin width plus a space_s gap.
                it.marginStart = context.getDimensionPx(R.dimen.space_s) + drawableSize
            }
            this@TripRouteView.addView(pointText, pointTextLayoutParams)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Cleared first so that pins left over from earlier children do not survive.
        pinIconList.clear()
        // Every pin shares this x, the start padding, so the pins line up in one column.
        val translationPivotX = paddingStart.toFloat()
        val iterator = children
            .filterIsInstance<MaterialTextView>()
            .iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            // Every point except the last one gets the start pin
            val isLast = !iterator.hasNext()
            pinIconList.add(
                PinInfo(
                    drawable = if (!isLast) startPinDrawable else endPinDrawable,
                    position = PointF(
                        translationPivotX,
                        (view.y + view.height / 2f) - halfDrawableSize + quarterDrawableSize
                    ),
                    yOffset = if (!isLast) 0f else context.dpToPxF(1) / 2.1f
                )
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        var lastPinPosition: PointF? = null
        pinIconList.forEach { pinInfo ->
            canvas.save()
            canvas.translate(pinInfo.position.x, pinInfo.position.y + pinInfo.yOffset)
            pinInfo.drawable.draw(canvas)
            canvas.restore()
            lastPinPosition?.let {
                // Runs from the bottom-center of the previous pin to the top-center of this one,
                // both taken from the positions without yOffset.
                canvas.drawLine(
                    it.x + halfDrawableSize,
                    it.y + drawableSize,
                    pinInfo.position.x + halfDrawableSize,
                    pinInfo.position.y,
                    dashLinePaint
                )
            }
            lastPinPosition = pinInfo.position
        }
        // The children are drawn last, so the texts paint over the pins and lines.
        super.dispatchDraw(canvas)
    }

    /**
     * A pin's icon, its top-left drawing origin, and an extra vertical shift used only when
     * drawing.
     */
    private data class PinInfo(val drawable: Drawable, val position: PointF, val yOffset: Float)

}
