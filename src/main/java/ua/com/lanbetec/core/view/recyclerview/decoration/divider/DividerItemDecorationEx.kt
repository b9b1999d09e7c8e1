/*
 * Sets up a divider decoration from either the given drawable resource or the theme's listDivider,
 * optionally tinted. Each drawable set on it is wrapped in an InsetDrawable when padding is given.
 * It reports one fewer child to its base class than the RecyclerView holds.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.divider

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

open class DividerItemDecorationEx(
    context: Context,
    orientation: Int,
    private val dividerPadding: Rect? = null,
    @DrawableRes
    dividerRes: Int? = null,
    @ColorInt
    dividerTintColor: Int? = null
) : DividerItemDecorationJ(context, orientation) {

    init {
        // A null dividerRes selects the theme divider; the tint is applied before the inset wrap.
        val divider = if (dividerRes != null) getCustomDivider(context, dividerRes)
        else getDefDivider(context)
        if (dividerTintColor != null) {
            divider.setTint(dividerTintColor)
        }
        setDrawable(divider)
    }

    final override fun setDrawable(drawable: Drawable) {
        // Padding is in pixels, e.g. Rect(16, 0, 16, 0) insets the drawable 16 px on the left and
        // right.
        super.setDrawable(if (dividerPadding != null)
            InsetDrawable(
                drawable,
                dividerPadding.left,
                dividerPadding.top,
                dividerPadding.right,
                dividerPadding.bottom
            )
        else drawable
        )
    }

    // No divider is drawn after the last child
    override fun getChildCount(parent: RecyclerView): Int {
        // E.g. 5 attached children report 4.
        return super.getChildCount(parent) - 1
    }

    private fun getDefDivider(context: Context): Drawable {
        val array = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        // The !! throws if the theme defines no listDivider drawable.
        val divider = array.getDrawable(0)!!
        array.recycle()
        return divider
    }

    private fun getCustomDivider(context: Context, @DrawableRes res: Int): Drawable = ContextCompat.getDrawable(context, res)!!
}
