/*
 * Binds one purchase row: it shows the product's title, price and description, and wires the row's
 * click listener from the item. The title is cleaned first by removing every parenthesized part.
 */
package com.fenvatra.vpn.purchase

import android.view.View
import android.widget.TextView
import com.fenvatra.vpn.R
import com.fenvatra.vpn.utils.recycler.AbstractRecyclerItem
import com.fenvatra.vpn.utils.recycler.AbstractViewHolder
import com.fenvatra.vpn.utils.recycler.PurchaseRecyclerItem

class PurchaseViewHolder(itemView: View) : AbstractViewHolder(itemView) {

    val name: TextView = itemView.findViewById(R.id.item_purchase_name)
    private val price: TextView = itemView.findViewById(R.id.item_purchase_price)
    private val description: TextView = itemView.findViewById(R.id.item_purchase_save)

    override fun buildView(metadata: AbstractRecyclerItem) {
        // The smart cast makes the purchaseInfo fields reachable; any other item type throws
        // ClassCastException.
        metadata as PurchaseRecyclerItem

        var res = metadata.purchaseInfo.name
        // Drop parenthesized parts from the product title
        if (res.contains("(") && res.contains(")")) {
            // The lazy match removes each parenthesized group separately, with one trailing space:
            // "A (x) B (y)" becomes "A B " and is then trimmed to "A B".
            val regex = "\\(.*?\\) ?".toRegex()
            res = res.replace(regex, "").trim()
        }

        name.text = res
        price.text = metadata.purchaseInfo.priceString
        description.text = metadata.purchaseInfo.description

        itemView.setOnClickListener(metadata.onClickListener)
    }

}
