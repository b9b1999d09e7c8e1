/*
 * Gives fragments the host activity's map and measures how much of the fragment's view lies below
 * a given view.
 */
package ua.com.lanbetec.feature.main

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

val Fragment.mainMap: MainMap
    get() {
        // With the safe cast, a host that is not a MainMapProvider, or one whose mainMap is null,
        // ends in IllegalStateException and not in ClassCastException.
        val provider = (requireActivity() as? MainMapProvider)
        return provider?.mainMap
            ?: error("Activity must implement MainMapProvider")
    }

@JvmName("mainMapOf")
fun Fragment.getMainMap(): MainMap = mainMap

// Reports the distance from the top of v to the bottom of the fragment's view, waiting for layout if needed
fun Fragment.calcMapBottomPadding(v: View, result: (px: Int) -> Unit) {
    // Measures at once only when v is laid out and no new layout is pending, because otherwise its
    // window position could be stale.
    if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested) {
        val vLoc = IntArray(2)
        v.getLocationInWindow(vLoc)
        val viewRect = Rect()
        requireView().getGlobalVisibleRect(viewRect)
        // For example, a fragment view bottom at 1800 and a top of v at 1500 give 300 px.
        result(viewRect.bottom - vLoc[1])
    } else {
        v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removing the listener first makes the callback run once; requireView() throws if
                // the fragment's view is gone by then.
                view.removeOnLayoutChangeListener(this)

                val vLoc = IntArray(2)
                view.getLocationInWindow(vLoc)
                val viewRect = Rect()
                requireView().getGlobalVisibleRect(viewRect)
                result(viewRect.bottom - vLoc[1])
            }
        })
    }
}

const val DEFAULT_ZOOM_LEVEL = 17f
