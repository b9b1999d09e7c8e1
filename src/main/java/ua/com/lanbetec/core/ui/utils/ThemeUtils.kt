/*
 * Reads colors, drawables, dimensions and resource ids referenced by theme attributes. Color and
 * drawable getters resolve the attribute to a resource id and then load that resource through
 * ContextCompat.
 */
package ua.com.lanbetec.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColorFromRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getColorFromAttr(@AttrRes attrColor: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrColor, typedValue, true)
    // The attribute must reference a color resource; an inline color value leaves resourceId at 0.
    return typedValue.resourceId.let(this::getColorFromRes)
}

fun Context.getColorListFromAttr(@AttrRes attrColor: Int): ColorStateList =
    ColorStateList.valueOf(getColorFromAttr(attrColor))

fun Context.getDrawableFromAttr(@AttrRes attrDrawable: Int): Drawable? {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrDrawable, typedValue, true)
    return ContextCompat.getDrawable(this, typedValue.resourceId)
}

/**
 * Reads the attribute directly from the theme, so inline dimensions work as well; defValue is
 * returned when the theme does not set it, and the array is recycled afterwards.
 */
fun Context.getDimensionPxFromAttr(@AttrRes attr: Int, defValue: Int = 0): Int {
    val typedArray = theme.obtainStyledAttributes(intArrayOf(attr))
    val dimensionPxSize = typedArray.getDimensionPixelSize(0, defValue)
    typedArray.recycle()
    return dimensionPxSize
}

fun Context.getResIdFromAttr(@AttrRes attr: Int, defValue: Int = 0): Int {
    val typedValue = TypedValue()
    // Returns defValue only when the theme cannot resolve the attribute; a resolved inline value
    // still yields resourceId 0.
    if (!theme.resolveAttribute(attr, typedValue, true)) {
        return defValue
    }
    return typedValue.resourceId
}
