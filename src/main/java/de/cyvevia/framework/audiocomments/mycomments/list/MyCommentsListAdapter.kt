/*
 * Shows MyCommentsListItemControl entries in a RecyclerView, with one inflated
 * ViewMyCommentsListItemBinding per holder. diffCallback decides which rows change when a new list
 * is submitted. Filling a row is delegated to bindMyCommentsListItem, which runs inside
 * setBindings on the row's root view.
 */
package de.cyvevia.framework.audiocomments.mycomments.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.cyvevia.framework.audiocomments.databinding.ViewMyCommentsListItemBinding
import de.cyvevia.framework.common.internal.bindings.binders.setBindings

internal class MyCommentsListAdapter : ListAdapter<MyCommentsListItemControl, MyCommentsListAdapter.MyCommentListEntryViewHolder>(diffCallback) {
    class MyCommentListEntryViewHolder(val binding: ViewMyCommentsListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCommentListEntryViewHolder {
        val binding = ViewMyCommentsListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCommentListEntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyCommentListEntryViewHolder, position: Int) {
        // The item is looked up by position inside the setBindings block, when that block runs.
        holder.binding.root.setBindings {
            val item = getItem(position)
            bindMyCommentsListItem(item, holder.binding)
        }
    }
}
