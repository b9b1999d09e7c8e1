/*
 * Hands out the header view for an adapter position; invalidate is reached through
 * RecyclerHeadersDecoration.invalidateHeaders.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface HeadersProvider {

    fun getHeader(parent: RecyclerView, position: Int): View

    fun invalidate()
}
