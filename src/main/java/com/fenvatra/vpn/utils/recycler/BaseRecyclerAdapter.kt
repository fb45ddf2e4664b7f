/*
 * Adapter that owns a mutable item list. It asks ViewHolderTypeProvider for a holder matching each
 * item's viewHolderType, then lets that holder bind the item.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class BaseRecyclerAdapter(private val items: MutableList<AbstractRecyclerItem> = mutableListOf()):
    RecyclerView.Adapter<AbstractViewHolder>() {

    private val viewHolderTypeProvider = ViewHolderTypeProvider()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        return viewHolderTypeProvider.createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: AbstractViewHolder, position: Int) {
        holder.buildView(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This value comes back as viewType in onCreateViewHolder, so each item's type must be one the
     * provider can build.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewHolderType
    }

    /**
     * Replaces every item and redraws the whole list only when the new list differs by equals. An
     * equal list, or the same list object, is skipped.
     */
    fun addButch(itemList: List<AbstractRecyclerItem>) {
        if (items != itemList) {
            items.clear()
            items.addAll(itemList)
            this.notifyDataSetChanged()
        }
    }
}
