/*
 * Supplies header views for RecyclerHeadersAdapter by inflating the same subclass-chosen layout
 * for every position, leaving header ids and binding abstract.
 */
package ua.com.lanbetec.core.view.recyclerview.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ua.com.lanbetec.core.view.recyclerview.decoration.header.RecyclerHeadersAdapter

abstract class BaseHeadersAdapter : RecyclerHeadersAdapter {

    override fun onCreateHeaderView(parent: RecyclerView, position: Int): View {
        return LayoutInflater.from(parent.context).inflate(getHeaderLayoutId(), parent, false)
    }

    protected abstract fun getHeaderLayoutId(): Int
}
