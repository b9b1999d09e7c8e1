/*
 * Resolves theme attributes to resource ids and reads colors, strings and dimensions from them,
 * each getter going through getResourceID first.
 */
package ua.com.lanbetec.core.ui.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object AttributeHelper {
    fun Context.getResourceID(@AttrRes res: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(res, typedValue, true)
        // If the attribute is absent or holds an inline value rather than a reference, resourceId
        // stays 0.
        return typedValue.resourceId
    }

    fun Context.getAttributeColor(@AttrRes res: Int): Int {
        return getColor(getResourceID(res))
    }

    fun Context.getAttributeText(@AttrRes res: Int): CharSequence {
        return getString(getResourceID(res))
    }

    fun Context.getAttrDimensionPixelSize(@AttrRes res: Int): Int {
        return resources.getDimensionPixelSize(getResourceID(res))
    }

    fun Context.getAttrDimension(@AttrRes res: Int): Float {
        return resources.getDimension(getResourceID(res))
    }
}
