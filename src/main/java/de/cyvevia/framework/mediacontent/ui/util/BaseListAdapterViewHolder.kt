/*
 * Holds one ViewBinding per row; the row view is its root.
 */
package de.cyvevia.framework.mediacontent.ui.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseListAdapterViewHolder(var binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root)
