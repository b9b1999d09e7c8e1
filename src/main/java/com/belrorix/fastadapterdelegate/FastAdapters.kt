/*
 * Builds one FastAdapter from a list of adapters and can add a single-choice click behaviour to
 * it. withSwitchable creates a SwitchExtension, runs the caller's block on it, and adds it to the
 * FastAdapter, which then passes each click to the extension's onClick. onClick changes the items'
 * isSelected flags and notifies the changed rows. getSwitchExtension fetches that same extension
 * back, so it needs withSwitchable to have run first. The extension keeps no selection of its own:
 * the selected item is read from the items' flags each time.
 */
@file:JvmName("FastAdapters")

package com.belrorix.fastadapterdelegate

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IAdapterExtension
import com.mikepenz.fastadapter.IItem

typealias AnyItem = IItem<out RecyclerView.ViewHolder>

/**
 * One FastAdapter over the given adapters, in order.
 */
fun fastAdapter(vararg adapters: IAdapter<out AnyItem>): FastAdapter<AnyItem> =
        FastAdapter.with(adapters.asList())

/**
 * On the JVM both overloads take an array, so this one needs its own JVM name for the two to
 * coexist.
 */
@JvmName("fastAdapterOfArray")
fun fastAdapter(adapters: Array<IAdapter<out AnyItem>>): FastAdapter<AnyItem> =
        FastAdapter.with(adapters.asList())

/**
 * Makes a click select its item and deselect the one selected before (single choice).
 */
fun FastAdapter<AnyItem>.withSwitchable(config: SwitchExtension.() -> Unit): FastAdapter<AnyItem> =
        apply { addExtension(SwitchExtension(this).apply(config)) }

/**
 * requireNotNull throws IllegalArgumentException with this message when no SwitchExtension was
 * added.
 */
fun FastAdapter<AnyItem>.getSwitchExtension(): SwitchExtension =
        requireNotNull(getExtension(SwitchExtension::class.java)) { "withSwitchable was not called" }

class SwitchExtension internal constructor(private val fastAdapter: FastAdapter<AnyItem>) : IAdapterExtension<AnyItem> {

    /** Whether a click on the selected item deselects it. */
    var allowDeselect: Boolean = true

    /** Called with the selected position and item, or -1 and null when nothing is selected. */
    var onSelectionChangedListener: ((position: Int, item: AnyItem?) -> Unit)? = null

    /**
     * Scans every position on each read and returns the first item whose isSelected is true, or
     * null when none is. Nothing is cached, so the cost grows with itemCount.
     */
    val selectedItem: AnyItem?
        get() = (0 until fastAdapter.itemCount).firstNotNullOfOrNull { fastAdapter.getItem(it)?.takeIf { item -> item.isSelected } }

    /**
     * Returns false in every branch, so the click is not reported as consumed. If the clicked item
     * is already selected, the click only deselects it, and only when allowDeselect is true.
     */
    override fun onClick(v: View, pos: Int, fastAdapter: FastAdapter<AnyItem>, item: AnyItem): Boolean {
        if (item.isSelected) {
            if (allowDeselect) {
                item.isSelected = false
                fastAdapter.notifyItemChanged(pos)
                onSelectionChangedListener?.invoke(-1, null)
            }
        } else {
            // Clears every other selected item before selecting this one, so at most one stays
            // selected. For example, with row 2 selected, a click on row 5 clears and notifies row
            // 2, sets and notifies row 5, then calls the listener with (5, item).
            for (position in 0 until fastAdapter.itemCount) {
                val other = fastAdapter.getItem(position)
                if (other != null && other.isSelected) {
                    other.isSelected = false
                    fastAdapter.notifyItemChanged(position)
                }
            }
            item.isSelected = true
            fastAdapter.notifyItemChanged(pos)
            onSelectionChangedListener?.invoke(pos, item)
        }
        return false
    }

    /**
     * Long clicks and touches are left unhandled.
     */
    override fun onLongClick(v: View, pos: Int, fastAdapter: FastAdapter<AnyItem>, item: AnyItem): Boolean = false

    override fun onTouch(v: View, event: MotionEvent, position: Int, fastAdapter: FastAdapter<AnyItem>, item: AnyItem): Boolean = false

    /**
     * Nothing is saved or restored here; the selection lives only in the items' isSelected flags.
     */
    override fun withSavedInstanceState(savedInstanceState: Bundle?, prefix: String) = Unit

    override fun saveInstanceState(savedInstanceState: Bundle?, prefix: String) = Unit

    override fun notifyAdapterDataSetChanged() = Unit

    override fun notifyAdapterItemRangeInserted(position: Int, itemCount: Int) = Unit

    override fun notifyAdapterItemRangeRemoved(position: Int, itemCount: Int) = Unit

    override fun notifyAdapterItemMoved(fromPosition: Int, toPosition: Int) = Unit

    override fun notifyAdapterItemRangeChanged(position: Int, itemCount: Int, payload: Any?) = Unit

    override fun set(items: List<AnyItem>, resetFilter: Boolean) = Unit

    override fun performFiltering(constraint: CharSequence?) = Unit
}
