/*
 * Converts dp or sp values to pixels with the system display metrics; Int versions truncate, e.g.
 * 3.dp at density 2.75 gives 8.
 */
package ua.com.lanbetec.core.common.extension

import android.content.res.Resources

val Int.dp
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp
    get() = (this * Resources.getSystem().displayMetrics.density)

val Int.sp
    get() = (this * Resources.getSystem().displayMetrics.scaledDensity).toInt()

val Float.sp
    get() = (this * Resources.getSystem().displayMetrics.scaledDensity)
