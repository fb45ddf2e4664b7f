/*
 * Turns an integer item type into a recycler view holder. The type first picks a layout to inflate
 * from the map, then picks which holder class wraps that view, so each type must appear in both
 * the map and the when block.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import com.fenvatra.vpn.R
import com.fenvatra.vpn.purchase.PurchaseViewHolder
import com.fenvatra.vpn.servers.ServerViewHolder

class ViewHolderTypeProvider {

	companion object {
		const val ITEM_TITLE = 0
		const val ITEM_SERVER = 1
		const val ITEM_PURCHASE = 2
        const val ITEM_TEXT_CONTENT = 3
	}

	private var viewHolderFactory = HashMap<Int, Int>().apply {
		put(ITEM_TITLE, R.layout.item_server_title)
		put(ITEM_SERVER, R.layout.item_server)
		put(ITEM_PURCHASE, R.layout.item_purchase)
        put(ITEM_TEXT_CONTENT, R.layout.item_text_content)
	}

	fun createViewHolder(parent: ViewGroup, itemType: Int): AbstractViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// Passing attachToRoot as false lets the parent supply layout params while the recycler
		// attaches the row itself.
		val view = inflater.inflate(viewHolderFactory[itemType] ?: 0, parent, false)

		return when (itemType) {
			ITEM_TITLE -> TitleViewHolder(view)
			ITEM_SERVER -> ServerViewHolder(view)
			ITEM_PURCHASE -> PurchaseViewHolder(view)
            ITEM_TEXT_CONTENT -> TextContentViewHolder(view)

			else -> null!!
		}
	}
}
