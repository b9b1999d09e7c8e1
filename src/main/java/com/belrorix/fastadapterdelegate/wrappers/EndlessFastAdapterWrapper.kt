/*
 * Wraps a FastAdapter in a plain RecyclerView.Adapter. The wrapper forwards item counts, view
 * types, ids, view holder creation, binding and view lifecycle calls to the FastAdapter, and also
 * calls onLoadMore whenever the last position is bound. An observer registered on the wrapped
 * adapter sends its change notices again from the wrapper. That way a RecyclerView holding only
 * the wrapper sees the same updates as the FastAdapter.
 */
package com.belrorix.fastadapterdelegate.wrappers

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

/**
 * Shows the FastAdapter's rows and calls onLoadMore each time its last row is bound.
 */
class EndlessFastAdapterWrapper<I : IItem<out RecyclerView.ViewHolder>>(
    val fastAdapter: FastAdapter<I>,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Copies the FastAdapter's stable-id setting as it is at construction, so getItemId below
        // is used in the same way.
        setHasStableIds(fastAdapter.hasStableIds())
        // Without this relay, changes made through the FastAdapter would never reach a
        // RecyclerView that observes only the wrapper.
        fastAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                    notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                    notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                    notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                    notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
                    notifyItemMoved(fromPosition, toPosition)
        })
    }

    /**
     * Counts, view types and ids all come from the FastAdapter, so the positions in the wrapper
     * and in the FastAdapter are the same.
     */
    override fun getItemCount(): Int = fastAdapter.itemCount

    override fun getItemViewType(position: Int): Int = fastAdapter.getItemViewType(position)

    override fun getItemId(position: Int): Long = fastAdapter.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            fastAdapter.onCreateViewHolder(parent, viewType)

    /**
     * The two-argument bind goes through the payload form with an empty list, so the load-more
     * check lives in one place.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        fastAdapter.onBindViewHolder(holder, position, payloads)
        // Runs on every bind of the last row, including rebinds and payload updates, so onLoadMore
        // can be called more than once for the same end. For example, with 20 rows each bind of
        // position 19 calls it.
        if (position == itemCount - 1) onLoadMore()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = fastAdapter.onViewRecycled(holder)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
            fastAdapter.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = fastAdapter.onViewAttachedToWindow(holder)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = fastAdapter.onViewDetachedFromWindow(holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = fastAdapter.onAttachedToRecyclerView(recyclerView)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) =
            fastAdapter.onDetachedFromRecyclerView(recyclerView)
}

/**
 * Returns a new wrapper on each call; every wrapper registers its own observer on this
 * FastAdapter.
 */
fun <I : IItem<out RecyclerView.ViewHolder>> FastAdapter<I>.withEndless(onLoadMore: () -> Unit): EndlessFastAdapterWrapper<I> =
        EndlessFastAdapterWrapper(this, onLoadMore)
