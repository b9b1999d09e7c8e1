/*
 * Draws a header view onto the canvas inside the bounds that RecyclerHeadersDecoration computes
 * just before its item.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface HeadersRenderer {

    fun drawHeader(recyclerView: RecyclerView, canvas: Canvas, header: View, offset: Rect)
}
