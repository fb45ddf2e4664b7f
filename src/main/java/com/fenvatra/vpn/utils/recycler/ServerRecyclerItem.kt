/*
 * List row for a VPN server, with a connected flag and a checked-change listener. Setting
 * isFavorite recomputes sortPriority from the favorite state and the server's priority.
 */
package com.fenvatra.vpn.utils.recycler

import android.widget.CompoundButton

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer

class ServerRecyclerItem(
    val server: VPNUServer,
    var isConnected:Boolean
) : AbstractRecyclerItem(){
    /**
     * Must be assigned before it is read, or access throws.
     */
    lateinit var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener

    override val viewHolderType: Int = ViewHolderTypeProvider.ITEM_SERVER
    /**
     * Stays 0 until isFavorite is assigned, because the false initializer of isFavorite does not
     * run its setter.
     */
    override var sortPriority: Int = 0
    /**
     * Lowercased with the default locale, so sorting ignores case.
     */
    override var sortName: String = server.name.toLowerCase()

    var isFavorite: Boolean = false
        set(value) {
            field = value
            // For example, server.priority 100 gives 2 when favorite and 6 otherwise. A priority
            // of 14 gives 3 or 7, and any other value gives 4 or 8.
            sortPriority = if (field)
                when (server.priority) {
                    100 -> PRIORITY_FAVORITE_OPTIMAL
                    14 -> PRIORITY_FAVORITE_STREAMING
                    else -> PRIORITY_FAVORITE_USUAL
                }
            else
                when (server.priority) {
                    100 -> PRIORITY_ALL_OPTIMAL
                    14 -> PRIORITY_ALL_STREAMING
                    else -> PRIORITY_ALL_USUAL
                }
        }
}
