/*
 * Shows a text item's title in the tv_content view.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.View
import android.widget.TextView

import com.fenvatra.vpn.R

class TextContentViewHolder (itemView: View) : AbstractViewHolder(itemView){
    val name: TextView = itemView.findViewById<TextView>(R.id.tv_content)

    override fun buildView(metadata: AbstractRecyclerItem) {
        // Smart-casts the item, so any other item type throws ClassCastException. This holder must
        // only receive text-content items.
        metadata as TextContentRecyclerItem
        name.text = metadata.title
    }
}
