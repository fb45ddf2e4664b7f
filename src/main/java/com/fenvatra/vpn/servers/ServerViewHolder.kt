/*
 * Binds one server row in a recycler list. It fills the name and description, loads the flag
 * image, and wires the favorite checkbox and row click to listeners carried by the item. Optimal
 * servers show a fixed icon and hide the favorite box, and the connected server gets a highlighted
 * background and a marker icon.
 */
package com.fenvatra.vpn.servers

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenvatra.vpn.R
import com.fenvatra.vpn.utils.recycler.AbstractRecyclerItem
import com.fenvatra.vpn.utils.recycler.AbstractViewHolder
import com.fenvatra.vpn.utils.recycler.ServerRecyclerItem

class ServerViewHolder(itemView: View) : AbstractViewHolder(itemView) {

    val name: TextView = itemView.findViewById(R.id.item_server_name)
    private val region: TextView = itemView.findViewById(R.id.item_server_region)
    private val flag: ImageView = itemView.findViewById(R.id.item_server_flag)
    private val favorite: CheckBox = itemView.findViewById(R.id.item_server_favorite)
    private val ivConnected: ImageView = itemView.findViewById(R.id.item_server_connected)

    override fun buildView(metadata: AbstractRecyclerItem) {
        // Any item type other than ServerRecyclerItem throws ClassCastException here.
        val item = metadata as ServerRecyclerItem

        name.text = item.server.name
        region.text = item.server.description
        if (item.server.isOptimal) {
            Glide.with(itemView).load(R.drawable.ic_optimal).centerCrop().fitCenter().into(flag)
            favorite.visibility = View.GONE
        } else {
            Glide.with(itemView).load(item.server.iconUrl).centerCrop().fitCenter().into(flag)
            favorite.visibility = View.VISIBLE
        }
        //remove listener and set value to the favorite
        favorite.setOnCheckedChangeListener(null)
        // Holders are recycled, so setting isChecked while the previous row's listener is still
        // attached would fire it and toggle a different server's favorite.
        favorite.isChecked = item.isFavorite
        favorite.setOnCheckedChangeListener(item.onCheckedChangeListener)

        if (item.isConnected) {
            itemView.setBackgroundResource(R.drawable.server_connected_bg)
            ivConnected.visibility = View.VISIBLE
        } else {
            // Both branches set the background and the marker visibility, so a recycled holder
            // never keeps the highlight of a previously connected row.
            itemView.background = null
            ivConnected.visibility = View.GONE
        }

        itemView.setOnClickListener(item.onClickListener)
    }
}
