/*
 * Feeds the server list screen. subscribe starts loading, rearrangeServers re-sorts itemList and
 * adds or drops the favorites title, and searchItems builds a separate filtered list on the IO
 * dispatcher. All of these results reach the view only through updateServersListLiveData. Favorite
 * ids live in favSet, which row toggles change in place before saving the whole set back.
 */
package com.fenvatra.vpn.servers

import android.content.Context
import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.MutableLiveData

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseViewModel
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.utils.SharedPrefManager
import com.fenvatra.vpn.utils.recycler.AbstractRecyclerItem
import com.fenvatra.vpn.utils.recycler.ServerRecyclerItem
import com.fenvatra.vpn.utils.recycler.TitleRecyclerItem

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServersViewModel(
    private val context: Context,
    internal val ksApi: FenvaTraApi,
    internal val sharedPrefManager: SharedPrefManager,
) : BaseViewModel() {
    val showVpnFragmentLiveData = MutableLiveData<Boolean>()
    val isNeedShowProgressBarLiveData = MutableLiveData<Boolean>()
    val updateServersListLiveData = MutableLiveData<List<AbstractRecyclerItem>>()


    /**
     * Both kinds of favorite toggle change this in place, so every row shares one set, and nothing
     * here reloads it.
     */
    internal val favSet = sharedPrefManager.getFavorite()
    /**
     * rearrangeServers replaces this with a new sorted list, so a reference kept across that call
     * goes stale.
     */
    internal var itemList: MutableList<AbstractRecyclerItem> = mutableListOf()

    internal val titleSearch = TitleRecyclerItem(context.getString(R.string.search_results), AbstractRecyclerItem.PRIORITY_SEARCH_TITLE)
    /**
     * rearrangeServers reuses this one item and checks and drops it through contains and remove.
     */
    private val titleFav = TitleRecyclerItem(context.getString(R.string.favorite_servers), AbstractRecyclerItem.PRIORITY_FAVORITE_TITLE)
    internal val titleAll = TitleRecyclerItem(context.getString(R.string.generals_title), AbstractRecyclerItem.PRIORITY_ALL_TITLE)


    fun subscribe(needShowProgress: Boolean) {
        // This uses value rather than postValue, so subscribe must be called on the main thread.
        isNeedShowProgressBarLiveData.value = needShowProgress
        uiScope.launch(block = ServersViewModelSubscribeClosure(this))
    }

    internal fun rearrangeServers() {
        // The favorites title stays only while some item has a favorite priority, and the contains
        // check stops it being added twice.
        if (!containFavorites()) {
            itemList.remove(titleFav)
        } else {
            if (!itemList.contains(titleFav)) {
                itemList.add(titleFav)
            }
        }

        // Items sort by sortPriority, then by sortName when priorities are equal. For example, two
        // rows of the same priority named Berlin and Amsterdam end up as Amsterdam, then Berlin.
        itemList = itemList.sortedWith(
            compareBy(
                { it.sortPriority },
                { it.sortName }
            )
        ).toMutableList()

        updateServersListLiveData.postValue(itemList)
    }

    // true if the list holds any item with a favorite-section sort priority (2, 3 or 4)
    private fun containFavorites(): Boolean {
        // An empty list yields false, so rearrangeServers drops the favorites title.
        for (item in itemList) {
            when (item.sortPriority) {
                AbstractRecyclerItem.PRIORITY_FAVORITE_OPTIMAL,
                AbstractRecyclerItem.PRIORITY_FAVORITE_STREAMING,
                AbstractRecyclerItem.PRIORITY_FAVORITE_USUAL -> {
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    fun searchItems(search: String): Job = uiScope.launch {
        withContext(Dispatchers.IO) {
            var resultSearchItems: ArrayList<AbstractRecyclerItem> = ArrayList()

            //add search title
            resultSearchItems.add(titleSearch)

            //search for servers
            for (server in ksApi.serversList) {
                // The test is a case-insensitive substring match on name or description. An empty
                // search matches every server, and a description "Frankfurt, DE" matches the
                // search "de".
                if (
                //check for name or description matching user search request
                    (server.name.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))
                            || server.description.lowercase(Locale.getDefault()).contains(search.lowercase(Locale.getDefault()))
                    )
                ) {
                    //create item
                    val item = ServerRecyclerItem(server, false)

                    //check if favorite
                    item.isFavorite = favSet.contains(server.getUniqueStringId())

                    //set listeners for item
                    item.onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        item.isFavorite = isChecked
                        // This toggle updates favSet and the preference but does not call
                        // rearrangeServers.
                        if (isChecked) {
                            favSet.add(item.server.getUniqueStringId())
                        } else {
                            favSet.remove(item.server.getUniqueStringId())
                        }
                        sharedPrefManager.saveFavorite(favSet)
                    }
                    item.onClickListener = View.OnClickListener {
                        setNewSelectedServerAndShowVpnScreen(server)
                    }
                    resultSearchItems.add(item)
                }
            }

            resultSearchItems = ArrayList(
                resultSearchItems.sortedWith(
                    compareBy(
                        { it.sortPriority },
                        { it.sortName }
                    )
                )
            )

            // postValue is used because this code runs on the IO dispatcher, not on the main
            // thread.
            updateServersListLiveData.postValue(resultSearchItems)
        }
    }

    internal fun setNewSelectedServerAndShowVpnScreen(server: VPNUServer) {
        ksApi.lastSelectedServerFromServerList = server
        // This is set with value, so it must run on the main thread, as click listeners do.
        showVpnFragmentLiveData.value = true
    }
}
