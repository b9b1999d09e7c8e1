/*
 * Describes headers per position: neighbouring positions with equal ids share one header, and a
 * negative id means no header.
 */
package ua.com.lanbetec.core.view.recyclerview.decoration.header

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface RecyclerHeadersAdapter {

    fun getHeaderId(position: Int): Long

    fun onCreateHeaderView(parent: RecyclerView, position: Int): View

    fun onBindHeaderView(view: View, position: Int)

    fun getItemCount(): Int
}
