/*
 * Draws a divider whose thickness, tint and drawable are read from styled attributes once, at
 * construction. onMeasure then forces that thickness as the measured height and takes whatever
 * width the parent offers.
 */
package ua.com.lanbetec.core.view.divider

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.google.android.material.resources.MaterialResources
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import ua.com.lanbetec.core.ui.extension.dpToPx
import ua.com.lanbetec.core.view.R

class DividerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.styleDividerView,
    defStyleRes: Int = DEF_STYLE_RES
) : View(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES),
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Height in pixels that onMeasure forces; it is set once, from the size attribute.
     */
    private var size: Int = 0

    init {
        val array = this.context.obtainStyledAttributes(
            attrs, R.styleable.DividerView, defStyleAttr, defStyleRes
        )
        initView(array)
        array.recycle()
    }

    private fun initView(params: TypedArray) {
        // With no size attribute this is 2 dp converted to pixels.
        size = params.getDimensionPixelSize(R.styleable.DividerView_size, context.dpToPx(DEF_SIZE))

        backgroundTintList = MaterialResources.getColorStateList(context, params, R.styleable.DividerView_color)
        background = MaterialResources.getDrawable(context, params, R.styleable.DividerView_divider)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec and its mode are ignored; the width is the spec's size whatever its
        // mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size)
    }
}

private const val DEF_SIZE = 2
internal val DEF_STYLE_RES = R.style.Widget_DividerView
