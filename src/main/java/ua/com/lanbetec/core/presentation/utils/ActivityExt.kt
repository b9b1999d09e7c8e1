/*
 * Edge-to-edge inset handling for activities and bottom sheet dialogs on VANILLA_ICE_CREAM and
 * newer. A window insets listener on the decor view colors the bar areas and pads the content
 * clear of the system bars. On older API levels both functions do nothing.
 */
package ua.com.lanbetec.core.presentation.utils

import android.os.Build
import android.view.WindowInsets
import androidx.activity.ComponentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import ua.com.lanbetec.core.presentation.R
import ua.com.lanbetec.core.ui.utils.AttributeHelper

object ActivityExt {

    fun ComponentActivity.setInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Example: with a 24 px status bar and a 48 px navigation bar, the decor view gets
            // padding (0, 24, 0, 48), so its brand-colored background shows behind the status bar.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                val statusBar = insets.getInsets(WindowInsets.Type.statusBars())
                v.setBackgroundColor(
                    with(AttributeHelper) { getAttributeColor(R.attr.colorBrandPrimary) }
                )
                val nav = insets.getInsets(WindowInsets.Type.navigationBars())
                window.navigationBarColor = with(AttributeHelper) { getAttributeColor(R.attr.colorOnPrimary) }
                v.setPadding(0, statusBar.top, 0, nav.bottom)
                // The insets are returned unconsumed so the decor view's children still receive
                // them.
                insets
            }
        }
    }

    fun BottomSheetDialog.setInsetBottom() {
        val bottomSheetWindow = window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            bottomSheetWindow.decorView.setOnApplyWindowInsetsListener { v, insets ->
                v.setBackgroundColor(
                    with(AttributeHelper) { context.getAttributeColor(R.attr.colorBrandPrimary) }
                )
                val nav = insets.getInsets(WindowInsets.Type.navigationBars())
                bottomSheetWindow.navigationBarColor = with(AttributeHelper) { context.getAttributeColor(R.attr.colorOnPrimary) }
                v.setPadding(0, 0, 0, nav.bottom)
                insets
            }
        }
    }
}
