/*
 * Gives Java callers a named facade for a top-level factory that wraps a ModelAdapter in a
 * ModelFastAdapter.
 */
@file:JvmName("ModelFastAdapterKt")

package com.belrorix.fastadapterdelegate

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

fun <M, I : IItem<out RecyclerView.ViewHolder>, A : ModelAdapter<M, I>> modelFastAdapter(
    itemAdapter: A
): ModelFastAdapter<M, I> = ModelFastAdapter(itemAdapter)
