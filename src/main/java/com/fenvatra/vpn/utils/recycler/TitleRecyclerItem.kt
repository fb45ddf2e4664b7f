/*
 * Section title row with the title holder type. Priority defaults to 0, so callers pass a value
 * such as PRIORITY_FAVORITE_TITLE.
 */
package com.fenvatra.vpn.utils.recycler

class TitleRecyclerItem (
        val title: String,
        override var sortPriority: Int = 0,
        override var sortName:String = ""
) : AbstractRecyclerItem() {
    override val viewHolderType: Int = ViewHolderTypeProvider.ITEM_TITLE
}
