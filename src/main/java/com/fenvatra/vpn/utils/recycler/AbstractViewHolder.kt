/*
 * Base view holder whose buildView fills its view from a list item, as TextContentViewHolder does
 * after casting.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    abstract fun buildView(metadata: AbstractRecyclerItem)
}
