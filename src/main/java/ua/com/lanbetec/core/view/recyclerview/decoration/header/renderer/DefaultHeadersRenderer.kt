/*
 * Draws a header by shifting the canvas to the offset's top-left corner and then restoring it, so
 * later drawing on the same canvas is not shifted.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header.renderer

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.com.lanbetec.core.view.recyclerview.decoration.header.HeadersRenderer

/**
 * Draws the header at the offset the decoration computed.
 */
class DefaultHeadersRenderer : HeadersRenderer {

    override fun drawHeader(recyclerView: RecyclerView, canvas: Canvas, header: View, offset: Rect) {
        canvas.save()
        // Only left and top are used; the header keeps the size it was measured at.
        canvas.translate(offset.left.toFloat(), offset.top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
