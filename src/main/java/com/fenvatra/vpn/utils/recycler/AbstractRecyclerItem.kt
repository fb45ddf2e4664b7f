/*
 * Base type for list rows: each item gives a view-holder type, a sort priority and a sort name,
 * and carries a click listener.
 */
package com.fenvatra.vpn.utils.recycler

import android.view.View

abstract class AbstractRecyclerItem  {

    /**
     * Values overlap across groups (purchase and search reuse 1 and 2), so they only order items
     * within one group. Favorite rows run 1 to 4 and all-server rows run 5 to 8, with titles
     * first.
     */
    companion object {
        const val PRIORITY_FAVORITE_TITLE = 1
        const val PRIORITY_FAVORITE_OPTIMAL = 2
        const val PRIORITY_FAVORITE_STREAMING = 3
        const val PRIORITY_FAVORITE_USUAL = 4
        const val PRIORITY_ALL_TITLE = 5
        const val PRIORITY_ALL_OPTIMAL = 6
        const val PRIORITY_ALL_STREAMING = 7
        const val PRIORITY_ALL_USUAL = 8

        const val PRIORITY_PURCHASE_ITEM = 1
        const val PRIORITY_PURCHASE_DESCRIPTIONS = 2

        const val PRIORITY_SEARCH_TITLE = 1

    }

    abstract val viewHolderType: Int
    abstract var sortPriority: Int
    abstract var sortName: String
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onClickListener: View.OnClickListener
}
