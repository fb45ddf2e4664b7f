/*
 * Screen that lists VPN servers. The view model is obtained in onCreate, and onCreateView inflates
 * the binding and calls subscribe, which attaches the adapter and the observers. The view model
 * pushes lists through updateServersListLiveData into the adapter. The search view switches
 * between a filtered search and a plain subscription, and both the close button and back navigate
 * to the VPN screen.
 */
package com.fenvatra.vpn.servers

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseFragment
import com.fenvatra.vpn.base.IOnBackPressed
import com.fenvatra.vpn.databinding.FragmentServersBinding
import com.fenvatra.vpn.utils.SearchView
import com.fenvatra.vpn.utils.recycler.BaseRecyclerAdapter
import com.fenvatra.vpn.vpn.VpnFragment
import javax.inject.Inject

class ServersFragment @Inject constructor() : BaseFragment(), IOnBackPressed {

    private lateinit var binding: FragmentServersBinding
    private lateinit var model: ServersViewModel
    /**
     * The adapter is created with the fragment rather than the view, so each recreated view
     * reattaches the same instance.
     */
    private val adapter: BaseRecyclerAdapter = BaseRecyclerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model must exist before onCreateView, since the binding reads it there; accessing
        // the lateinit field earlier would throw.
        model = ViewModelProviders.of(this, viewModelFactory).get(ServersViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentServersBinding.inflate(inflater, container, false)
        binding.model = model

        subscribe()
        return binding.root
    }

    private fun subscribe() {

        binding.serversRecycler.layoutManager = LinearLayoutManager(activity)
        binding.serversRecycler.adapter = adapter

        // The first load passes true, while the search resets below pass false.
        model.subscribe(true)

        model.isNeedShowProgressBarLiveData.observe(this, Observer { isNeedShowProgressBar ->
            if (isNeedShowProgressBar != null && isNeedShowProgressBar) {
                showProgressbarDialog()
            } else {
                hideProgressbarDialog()
            }
        })

        model.updateServersListLiveData.observe(this, Observer { list ->
            adapter.addButch(list)
        })

        binding.serversClose.setOnClickListener { onBackPressed() }

        binding.serversSearchView.setSearchCallback(object : SearchView.SearchCallback {
            override fun onChange(search: String) {
                // Clearing the text behaves the same as cancelling and returns to the unfiltered
                // subscription with false.
                if (TextUtils.isEmpty(search)) {
                    model.subscribe(false)
                } else {
                    model.searchItems(search)
                }
            }

            override fun onCancel() {
                model.subscribe(false)
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // Navigation targets the fragment registered under VpnFragment's simple class name, and
        // this method returns false both for system back and for the close button.
        showFragment(VpnFragment::class.java.simpleName)
        return false
    }

    internal override fun getLayoutRes(): Int {
        return R.layout.fragment_servers
    }

}
