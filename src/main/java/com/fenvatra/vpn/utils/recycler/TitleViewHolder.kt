/*
 * Binds a title row by copying a TitleRecyclerItem's title into its text view; any other item type
 * fails the cast.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.View
import android.widget.TextView

import com.fenvatra.vpn.R

class TitleViewHolder(itemView: View) : AbstractViewHolder(itemView) {

	val name: TextView = itemView.findViewById(R.id.item_server_tv_title)

	override fun buildView(metadata: AbstractRecyclerItem) {
		val item = metadata as TitleRecyclerItem
		name.text = item.title
	}
}
