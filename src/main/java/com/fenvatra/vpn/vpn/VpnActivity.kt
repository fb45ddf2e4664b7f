/*
 * Hosts the main VPN screens in one fragment container and can hand off to sign-in. It swaps among
 * the VPN, servers, settings and purchase fragments. onCreate fetches three view models, then
 * observes their boolean flags, and a true flag triggers navigation. Each navigation method sets
 * the flags it handles back to false. Otherwise the observer would navigate again when LiveData
 * redelivers the stored true value, such as after rotation.
 */
package com.fenvatra.vpn.vpn

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseActivity
import com.fenvatra.vpn.base.IActivityCallbacks
import com.fenvatra.vpn.base.ViewModelFactory
import com.fenvatra.vpn.purchase.PurchaseFragment
import com.fenvatra.vpn.servers.ServersFragment
import com.fenvatra.vpn.servers.ServersViewModel
import com.fenvatra.vpn.settings.SettingsFragment
import com.fenvatra.vpn.settings.SettingsViewModel
import com.fenvatra.vpn.utils.NavigationManager

import dagger.Lazy

import javax.inject.Inject

class VpnActivity : BaseActivity(), IActivityCallbacks {

	@Inject
	internal lateinit var providerVpnFragment: Lazy<VpnFragment>

	@Inject
	internal lateinit var providerServersFragment: Lazy<ServersFragment>

	@Inject
	internal lateinit var providerSettingsFragment: Lazy<SettingsFragment>

	@Inject
	internal lateinit var providerPurchaseFragment: Lazy<PurchaseFragment>

	@Inject
	internal lateinit var viewModelFactory: ViewModelFactory

	private lateinit var modelServers: ServersViewModel
	private lateinit var modelSettings: SettingsViewModel
	private lateinit var modelVpn: VpnViewModel

	/**
	 * Lazy.get gives back the same fragment instance on every call, so each replace reuses one
	 * fragment per screen.
	 */
	override val defaultFragment: VpnFragment
		get() = providerVpnFragment.get()

	override val layoutRes: Int
		get() = R.layout.activity_sign_in

	override val containerId: Int
		get() = R.id.fragment_container

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Because these are scoped to the activity, each model survives configuration changes.
		modelServers = ViewModelProviders.of(this, viewModelFactory)
			.get(ServersViewModel::class.java)

		modelSettings = ViewModelProviders.of(this, viewModelFactory)
			.get(SettingsViewModel::class.java)

		modelVpn = ViewModelProviders.of(this, viewModelFactory)
			.get(VpnViewModel::class.java)

		modelServers.showVpnFragmentLiveData.observe(this, Observer { showFragment ->
			if (showFragment) {
				showVpnFragment()
			}
		})
		modelSettings.showVpnFragmentLiveData.observe(this, Observer { showFragment ->
			if (showFragment) {
				showVpnFragment()
			}
		})
		modelSettings.showSignInActivityLiveData.observe(
			this,
			Observer { showSignIn ->
				if (showSignIn) {
					// A sign-in request from settings opens sign-in without the alert.
					showSignInActivity(false)
				}
			})
		modelVpn.showSignInActivityLiveData.observe(
			this,
			Observer { showSignIn ->
				if (showSignIn) {
					// A sign-in request from the VPN model is the only case that asks sign-in to
					// show an alert.
					showSignInActivity(true)
				}
			})
	}

	override fun showVpnFragment() {
		modelServers.showVpnFragmentLiveData.value = false
		modelSettings.showVpnFragmentLiveData.value = false
		// The state-loss commit lets a swap run even after state is saved, but the change can be
		// lost if the activity is later restored.
		supportFragmentManager
			.beginTransaction()
			.replace(containerId, providerVpnFragment.get())
			.commitAllowingStateLoss()
	}

	override fun showServersFragment() {
		supportFragmentManager
			.beginTransaction()
			.replace(containerId, providerServersFragment.get())
			.commitAllowingStateLoss()
	}

	override fun showSettingsFragment() {
		supportFragmentManager
			.beginTransaction()
			.replace(containerId, providerSettingsFragment.get())
			.commitAllowingStateLoss()
	}

	override fun showSubscriptionsFragment() {
		supportFragmentManager
			.beginTransaction()
			.replace(containerId, providerPurchaseFragment.get())
			.commitAllowingStateLoss()
	}

	private fun showSignInActivity(needToShowAlert: Boolean) {
		modelSettings.showSignInActivityLiveData.value = false
		modelVpn.showSignInActivityLiveData.value = false
		NavigationManager.openSignInActivity(needToShowAlert, this)
		// Finishing removes this activity, so back from sign-in does not return to these screens.
		finish()
	}
}
