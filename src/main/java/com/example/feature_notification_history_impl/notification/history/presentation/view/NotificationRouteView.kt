/*
 * Shows a route as a vertical stack of one-line address labels, with a pin icon drawn to the left
 * of each label and dashed lines joining consecutive pins. setRoute rebuilds the labels. onLayout
 * then reads where each label ended up and stores one pin position per label in pinIconList.
 * dispatchDraw paints those pins and lines from the list before the children draw, so pins only
 * follow the labels after a layout pass. Every label but the last gets the start pin, and the last
 * gets the end pin.
 */
package com.example.feature_notification_history_impl.notification.history.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import ua.com.lanbetec.core.ui.extension.dpToPxF
import ua.com.lanbetec.core.ui.extension.getDimensionPx
import ua.com.lanbetec.core.ui.utils.getColorFromAttr
import ua.com.lanbetec.feature.notification.history.R

/**
 * Pin icon size in dp; init converts it to pixels once.
 */
private const val ICON_SIZE = 8

internal class NotificationRouteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr) {

    private val startPinDrawable: Drawable
    private val endPinDrawable: Drawable
    private val dashLinePaint: Paint
    /**
     * Cleared and refilled on every layout pass and read by dispatchDraw, with one entry per
     * address label in child order.
     */
    private val pinIconList = mutableListOf<PinInfo>()
    private val drawableSize: Int
    private val halfDrawableSize: Float
    private val quarterDrawableSize: Float

    init {
        with(this.context) {
            // Inflates with this view as parent, so any views the layout declares become direct
            // children until setRoute removes them.
            inflate(this, R.layout.layout_notification_rout_view, this@NotificationRouteView)
            orientation = VERTICAL

            dashLinePaint = Paint().apply {
                color = getColorFromAttr(R.attr.colorPrimary)
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = dpToPxF(1)
                isAntiAlias = true
                // Dashes are 2dp on and 3dp off, and the phase argument shifts where the pattern
                // starts along each line.
                pathEffect = DashPathEffect(
                    floatArrayOf(dpToPxF(2), dpToPxF(3)), dpToPxF(5) / 1.4f
                )
            }

            // Icon size is kept as float for the half/quarter offsets, truncated for bounds
            val iconSizePx = dpToPxF(ICON_SIZE)
            // Example at density 2: 8dp gives 16px, so drawableSize is 16, the half offset is 8
            // and the quarter offset is 4.
            drawableSize = iconSizePx.toInt()
            halfDrawableSize = iconSizePx / 2f
            quarterDrawableSize = iconSizePx / 4f

            // The non-null assertion throws if the drawable cannot be loaded. Bounds stay at the
            // origin because dispatchDraw moves the canvas instead of the drawable.
            startPinDrawable = ContextCompat.getDrawable(this, R.drawable.ic_rout_start_pin)!!.apply {
                setTint(getColorFromAttr(R.attr.colorIconPointFrom))
                setBounds(Rect(0, 0, drawableSize, drawableSize))
            }

            endPinDrawable = ContextCompat.getDrawable(this, R.drawable.ic_rout_end_pin)!!.apply {
                setTint(getColorFromAttr(R.attr.colorIconPointTo))
                setBounds(Rect(0, 0, drawableSize, drawableSize))
            }
        }

        // Gives the layout preview three sample addresses to render.
        if (isInEditMode) {
            setRoute(
                listOf(
                    "вул. Генерала Наумова, 99",
                    "вул. Борщагівська, 99",
                    "вул. Борщагівська, 99",
                )
            )
        }
    }

    fun setRoute(route: List<String>) {
        // Drops the previous labels and anything inflated in init before adding the new ones.
        removeAllViews()
        route.forEachIndexed { index, s ->
            MaterialTextView(context).apply {
                text = s
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.MIDDLE
                val layoutParam = LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The start margin reserves a column for the pins (space_s plus the icon
                    // width), so the text does not overlap them.
                    setMarginStart(this@NotificationRouteView.context.getDimensionPx(R.dimen.space_s) + drawableSize)
                    // Only rows after the first get a top gap, so the first address sits at the
                    // top edge.
                    if (index > 0) {
                        topMargin = this@NotificationRouteView.context.getDimensionPx(R.dimen.space_xs)
                    }
                }

                addView(this, layoutParam)
            }
        }
        // Forces a new layout pass so onLayout rebuilds the pin positions for the new labels.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Without clearing, pins from an earlier route or layout would be drawn as well.
        pinIconList.clear()

        val startX = paddingStart.toFloat()
        // Only MaterialTextView children get pins; with a single label, that label gets the end
        // pin.
        val iterator = children.filterIsInstance<MaterialTextView>().iterator()
        while (iterator.hasNext()) {
            val view = iterator.next()
            // Only the last address gets the end pin
            val isLast = !iterator.hasNext()
            // The y value starts at the label's vertical centre, moves up half an icon, then down
            // a quarter. For example, y=40, height=20, half=8 and quarter=4 give 40+10-8+4=46.
            pinIconList.add(
                PinInfo(
                    drawable = if (isLast) endPinDrawable else startPinDrawable,
                    position = PointF(
                        startX,
                        view.y + (view.height / 2f) - halfDrawableSize + quarterDrawableSize
                    ),
                    yOffset = if (isLast) context.dpToPxF(1) / 2.1f else 0f,
                )
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The first pin has no predecessor, so no line is drawn before it.
        var prevPinPoint: PointF? = null

        pinIconList.forEach { pinInfo ->
            canvas.save()
            canvas.translate(
                pinInfo.position.x,
                pinInfo.position.y + pinInfo.yOffset
            )
            pinInfo.drawable.draw(canvas)
            canvas.restore()

            // The line runs from the bottom centre of the previous pin to the top centre of the
            // current one. It uses the stored positions without yOffset, so the end pin's small
            // downward shift does not move the line.
            prevPinPoint?.also {point ->
                canvas.drawLine(
                    point.x + halfDrawableSize,
                    point.y + drawableSize,
                    pinInfo.position.x + halfDrawableSize,
                    pinInfo.position.y,
                    dashLinePaint
                )
            }
            prevPinPoint = pinInfo.position
        }

        // Children draw after the pins and lines, so the text is painted on top of them.
        super.dispatchDraw(canvas)
    }

    /**
     * One pin to draw, holding the icon to use, its top-left point in view coordinates and an
     * extra downward shift applied only when drawing.
     */
    private data class PinInfo(
        val drawable: Drawable,
        val position: PointF,
        val yOffset: Float,
    )
}
