package com.belrorix.fastadapterdelegate.diffutil

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells whether two models are the same row and whether its content changed.
 */
abstract class DiffItemCallback<T> : DiffUtil.ItemCallback<T>()

fun <T> diffUtilItemCallback(
    areItemsTheSame: (oldItem: T, newItem: T) -> Boolean,
    areContentsTheSame: (oldItem: T, newItem: T) -> Boolean
): DiffItemCallback<T> = object : DiffItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = areItemsTheSame(oldItem, newItem)
    override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean = areContentsTheSame(oldItem, newItem)
}
