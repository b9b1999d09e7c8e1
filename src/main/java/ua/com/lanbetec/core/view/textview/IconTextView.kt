/*
 * A compound view that lays out an optional start icon, a text label and an optional end icon in
 * one horizontal, vertically centred row. The constructor wraps the context in a Material theme
 * overlay, and init reads the IconTextView attributes into the bound child views through initView.
 * One tint, colorIcon, is shared by both icons: it is read from attributes, applied to each
 * drawable set later, and replaced by setIconColor. An extra icUpdate view is shown or hidden on
 * demand.
 */
package ua.com.lanbetec.core.view.textview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.resources.MaterialResources
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import ua.com.lanbetec.core.view.R
import ua.com.lanbetec.core.view.databinding.LayoutIconTextViewBinding
import ua.com.lanbetec.viewbindingdelegate.ViewGroupViewBindingProperty

/**
 * The default style attribute lets a theme restyle every instance, and DEF_STYLE_RES is the
 * fallback when the theme sets none.
 */
class IconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.styleIconTextView
) : LinearLayoutCompat(
    MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES),
    attrs, defStyleAttr) {

    /**
     * Tint kept for later setIcon/setEndIcon calls; null leaves the drawables untinted.
     */
    private var colorIcon: ColorStateList? = null
    /**
     * Child views come from IconTextViewBindingFactory, which inflates the layout into this view.
     */
    private val viewBinding: LayoutIconTextViewBinding by ViewGroupViewBindingProperty(IconTextViewBindingFactory())

    var text: CharSequence
        get() = viewBinding.tvText.text
        set(value) { viewBinding.tvText.text = value }

    init {
        // Theme-wrapped context, not the constructor argument
        val context = this.context
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val params = context.obtainStyledAttributes(attrs,
            R.styleable.IconTextView, defStyleAttr, DEF_STYLE_RES)
        // Must run before recycle, because initView reads every value from params.
        initView(params, viewBinding)
        params.recycle()
    }

    /**
     * GONE rather than INVISIBLE, so the hidden indicator takes no room in the row.
     */
    fun setVisibleStatusUpdate(isVisible: Boolean) {
        if (isVisible) {
            viewBinding.icUpdate.visibility = View.VISIBLE
        } else {
            viewBinding.icUpdate.visibility = View.GONE
        }
    }

    /**
     * The current colorIcon is applied here, so a colour set earlier also reaches icons set later;
     * a null icon just clears the image.
     */
    fun setIcon(icon: Drawable?) {
        icon?.setTintList(colorIcon)
        viewBinding.ivIcon.setImageDrawable(icon)
    }

    fun setEndIcon(icon: Drawable?) {
        icon?.setTintList(colorIcon)
        viewBinding.ivEndIcon.setImageDrawable(icon)
    }

    /**
     * Turns a single colour into a state list and retints whatever drawables are already shown, so
     * the order of setIcon and setIconColor does not matter.
     */
    fun setIconColor(@ColorInt color: Int) {
        colorIcon = ColorStateList.valueOf(color)
        viewBinding.ivIcon.drawable?.setTintList(colorIcon)
        viewBinding.ivEndIcon.drawable?.setTintList(colorIcon)
        invalidate()
    }

    private fun initView(params: TypedArray, viewBinding: LayoutIconTextViewBinding) {
        // If no size is given, WRAP_CONTENT is passed as both width and height of the icon layout
        // params.
        val iconSize = params.getDimensionPixelSize(R.styleable.IconTextView_iconSize, ViewGroup.LayoutParams.WRAP_CONTENT)
        val iconPadding = params.getDimensionPixelSize(R.styleable.IconTextView_iconPadding, 0)
        // Default 0 equals SCALE_FIT, and any unknown value also falls back to FIT_CENTER.
        val iconScale = params.getInteger(R.styleable.IconTextView_iconScale, 0)
        val iconScaleType = when (iconScale) {
            SCALE_FIT -> ImageView.ScaleType.FIT_CENTER
            SCALE_CENTER -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
        with(params) {
            colorIcon =
                MaterialResources.getColorStateList(context, this, R.styleable.IconTextView_iconColor)

            // Layout params, padding and scale type are set only when the attribute gives a
            // drawable, so an icon set later in code keeps the layout's own params.
            viewBinding.ivIcon.also { iv ->
                MaterialResources.getDrawable(iv.context, this, R.styleable.IconTextView_icon)?.let { drawable ->
                    with(drawable) {
                        setTintList(colorIcon)
                        iv.setImageDrawable(this)
                        iv.layoutParams = LayoutParams(iconSize, iconSize).apply {
                            // Start icon gets its gap on the end side, the end icon on the start
                            // side, so in both cases the padding sits between icon and text.
                            marginEnd = iconPadding
                        }
                        iv.scaleType = iconScaleType
                    }
                }
            }

            viewBinding.ivEndIcon.also { iv ->
                MaterialResources.getDrawable(iv.context, this, R.styleable.IconTextView_endIcon)?.let { drawable ->
                    with(drawable) {
                        setTintList(colorIcon)
                        iv.setImageDrawable(this)
                        iv.layoutParams = LayoutParams(iconSize, iconSize).apply {
                            marginStart = iconPadding
                        }
                        iv.scaleType = iconScaleType
                    }
                }
            }

            viewBinding.tvText.also { tv ->
                val textAppearanceId = getResourceId(R.styleable.IconTextView_android_textAppearance, NO_RES)
                if (textAppearanceId != NO_RES) {
                    // The appearance is applied first so that the explicit colour, size and font
                    // below override it.
                    tv.setTextAppearance(textAppearanceId)
                }

                MaterialResources.getColorStateList(tv.context, this, R.styleable.IconTextView_android_textColor)?.let { color ->
                    tv.setTextColor(color)
                }

                // NO_RES (-1) marks an absent size; a real size is applied in pixels because
                // getDimensionPixelSize has already converted it.
                val textSize = getDimensionPixelSize(R.styleable.IconTextView_android_textSize, NO_RES)
                if (textSize != NO_RES) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }

                getString(R.styleable.IconTextView_android_fontFamily)?.let { family ->
                    if (family.isNotEmpty()) {
                        tv.setTypeface(Typeface.create(family, Typeface.NORMAL))
                    }
                }
                tv.isAllCaps = getBoolean(R.styleable.IconTextView_android_textAllCaps, false)
                tv.maxLines = getInt(R.styleable.IconTextView_android_maxLines, Int.MAX_VALUE)
                tv.minLines = getInt(R.styleable.IconTextView_android_minLines, NO_RES)
                // Only END truncation is offered; when false, the TextView's ellipsize setting is
                // left unchanged.
                val ellipsizeEnd = getBoolean(R.styleable.IconTextView_ellipsizeEnd, false)
                if (ellipsizeEnd) {
                    tv.ellipsize = TextUtils.TruncateAt.END
                }
                tv.text = getString(R.styleable.IconTextView_android_text)
                tv.hint = getString(R.styleable.IconTextView_android_hint)

                // The check is > NO_RES, so 0 is still applied and only the -1 default is skipped.
                val ems = getInt(R.styleable.IconTextView_android_ems, NO_RES)
                if (ems > NO_RES) {
                    tv.setEms(ems)
                }

                val minEms = getInt(R.styleable.IconTextView_android_minEms, NO_RES)
                if (minEms > NO_RES) {
                    tv.minEms = minEms
                }

                // Runs after the font family is set so the bold/italic style is applied on top of
                // that family instead of being reset by it.
                tv.setTypeface(tv.typeface, getInt(R.styleable.IconTextView_android_textStyle, Typeface.NORMAL))
                tv.textAlignment = getInt(R.styleable.IconTextView_android_textAlignment, View.TEXT_ALIGNMENT_GRAVITY)
            }
        }
    }

}

private const val NO_RES = -1
private const val SCALE_FIT = 0
private const val SCALE_CENTER = 1
/**
 * Used both for the theme overlay and as defStyleRes when reading attributes.
 */
private val DEF_STYLE_RES = R.style.Widget_IconTextView
