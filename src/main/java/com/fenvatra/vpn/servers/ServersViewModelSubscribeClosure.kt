/*
 * Fills the view model's shared itemList with one ServerRecyclerItem per ksApi server, each wired
 * to favorite and click listeners, then clears the progress flag.
 */
package com.fenvatra.vpn.servers

import com.fenvatra.vpn.utils.recycler.ServerRecyclerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Rebuilds the server list on the IO dispatcher, then hides the progress bar.
internal class ServersViewModelSubscribeClosure(
    private val viewModel: ServersViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // The title item always sits first, ahead of any server.
            viewModel.itemList.clear()
            viewModel.itemList.add(viewModel.titleAll)
            for (eachServer in viewModel.ksApi.serversList) {
                val isCurrent = if (viewModel.ksApi.isConnecting) {
                    // Assumes a current user exists whenever isConnecting is true; otherwise this
                    // throws.
                    val user = viewModel.ksApi.currentUser!!
                    val lastServerId = user.lastConfiguredServer?.uniqueStringId
                    // A server without an id never counts as the current one
                    lastServerId == (eachServer.uniqueStringId ?: false)
                } else {
                    // While not connecting, no server is marked current.
                    false
                }
                val item = ServerRecyclerItem(eachServer, isCurrent)
                item.isFavorite = viewModel.favSet.contains(eachServer.uniqueStringId)
                item.onCheckedChangeListener = ServerFavoriteChangeListener(item, viewModel)
                item.onClickListener = ServerClickListener(eachServer, viewModel)
                viewModel.itemList.add(item)
            }
            // Reorders only after every server item has been added.
            viewModel.rearrangeServers()
        }
        // Set after leaving the IO block, because LiveData's value setter must run on the main
        // thread.
        viewModel.isNeedShowProgressBarLiveData.value = false
    }
}
