/*
 * ListAdapter base whose DiffUtil callback uses optional lambdas for the item and content checks,
 * falling back to equality. Reading items returns the current list, and assigning it submits the
 * new list for diffing.
 */
package de.cyvevia.framework.mediacontent.ui.util

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class BaseListAdapter<T : Any>(
    var areItemsTheSame: ((oldItem: T, newItem: T) -> Boolean)? = null,
    var areContentsTheSame: ((oldItem: T, newItem: T) -> Boolean)? = null,
) : ListAdapter<T, BaseListAdapterViewHolder>(object :
    DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        areItemsTheSame?.invoke(oldItem, newItem) ?: (oldItem == newItem)

    /**
     * Without a content lambda, contents count as the same whenever the items do.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        areContentsTheSame?.invoke(oldItem, newItem) ?: areItemsTheSame(oldItem, newItem)
}) {

    override fun getItemCount(): Int = items.size

    var items: List<T>
        get() = currentList
        set(value) {
            submitList(value)
        }

}
