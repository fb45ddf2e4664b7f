/*
 * List row wrapping a PurchaseInfo, with the purchase holder type, the purchase-item priority and
 * an empty sort name.
 */
package com.fenvatra.vpn.utils.recycler

import com.fenvatra.vpn.utils.models.PurchaseInfo

class PurchaseRecyclerItem (var purchaseInfo: PurchaseInfo) : AbstractRecyclerItem() {
    override val viewHolderType: Int = ViewHolderTypeProvider.ITEM_PURCHASE
    override var sortPriority: Int = PRIORITY_PURCHASE_ITEM
    override var sortName: String = ""

}
