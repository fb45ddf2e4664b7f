/*
 * Keeps a server row's favorite flag, the view model's shared favSet and the saved preference in
 * step when the row's toggle changes, then re-sorts the shown list.
 */
package com.fenvatra.vpn.servers

import android.widget.CompoundButton

import com.fenvatra.vpn.utils.recycler.ServerRecyclerItem

internal class ServerFavoriteChangeListener(
    private val recyclerItem: ServerRecyclerItem,
    private val viewModel: ServersViewModel,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        recyclerItem.isFavorite = isChecked
        if (isChecked) {
            viewModel.favSet.add(recyclerItem.server.getUniqueStringId())
        } else {
            viewModel.favSet.remove(recyclerItem.server.getUniqueStringId())
        }
        viewModel.rearrangeServers()
        // Writes the whole set each time, not just the id that changed.
        viewModel.sharedPrefManager.saveFavorite(viewModel.favSet)
    }
}
