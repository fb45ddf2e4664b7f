/*
 * Drives the main VPN screen by binding a view model's live data to the connect button, the IP and
 * server panel, the settings dot, error toasts and an account migration bottom sheet. The view
 * model is obtained in onCreate, which runs before onCreateView, so onCreateView can bind it,
 * attach observers and then notify it via vpnViewSubscribed. Taps open the servers, settings and
 * purchase screens through showFragment, keyed by each target class's simple name. The error and
 * migration-sheet streams are reset by this fragment after it handles them, so the same event is
 * not acted on twice.
 */
package com.fenvatra.vpn.vpn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseFragment
import com.fenvatra.vpn.base.IOnBackPressed
import com.fenvatra.vpn.databinding.FragmentVpnBinding
import com.fenvatra.vpn.purchase.PurchaseFragment
import com.fenvatra.vpn.servers.ServersFragment
import com.fenvatra.vpn.settings.SettingsFragment
import com.fenvatra.vpn.utils.AnimationUtils
import com.fenvatra.vpn.utils.VpnButton
import com.fenvatra.vpn.utils.models.AccountStatusModel
import javax.inject.Inject

class VpnFragment @Inject constructor() : BaseFragment(), IOnBackPressed {

    private lateinit var binding: FragmentVpnBinding
    /**
     * Assigned in onCreate and read by onCreateView and every observer, so nothing may touch it
     * before onCreate has run.
     */
    private lateinit var model: VpnViewModel

    override fun getLayoutRes() = R.layout.fragment_vpn

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = ViewModelProviders.of(this, viewModelFactory)
            .get(VpnViewModel::class.java)
        hideKeyboard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVpnBinding.inflate(inflater, container, false)
        binding.model = model
        // Observers are attached before the view model is told the view is subscribed, so values
        // it posts in response already have a listener.
        subscribe()
        model.vpnViewSubscribed()
        return binding.root
    }

    override fun onBackPressed() = true

    private fun subscribe() {
        model.vpnStatusChangedLiveData.observe(this, Observer { vpnStatusChanged(it) })
        model.accountStatusChangedLiveData.observe(this, Observer { updateServerInfo(it) })
        // Only a true value opens the purchase screen; false is ignored.
        model.isNeedShowPurchasesScreenLiveData.observe(this,
            Observer { if (it) showFragment(PurchaseFragment::class.java.simpleName) })
        model.showMigrateBottomSheetLiveData.observe(this, Observer { if (it) showMigrateBottomSheet() })
        model.showSettingsNotifyDotLiveData.observe(this, Observer {
            binding.settingsAlertDot.visibility = if (it) View.VISIBLE else View.GONE
        })
        // An empty string means no pending error; after toasting, the value is reset to empty,
        // which re-fires this observer but is skipped by the isNotEmpty check.
        model.showErrorLiveData.observe(this, Observer {
            if (it.isNotEmpty()) {
                showErrorToast(it)
                model.showErrorLiveData.value = ""
            }
        })

        binding.vpnServersLayout.setOnClickListener { showFragment(ServersFragment::class.java.simpleName) }
        binding.vpnBtnSettings.setOnClickListener { showFragment(SettingsFragment::class.java.simpleName) }
        binding.vpnBottomViewBackground.setOnClickListener { showFragment(PurchaseFragment::class.java.simpleName) }
        // Migrating hides the sheet without disabling it; closing reads the checkbox at tap time,
        // and only a checked box asks the view model to stop showing it.
        binding.accountMigrationBottomSheet.findViewById<MaterialButton>(R.id.migrate_btn).setOnClickListener { doOnMigrate() }
        binding.accountMigrationBottomSheet.findViewById<ImageView>(R.id.migrate_close).setOnClickListener {
            val migrateDontShowMoreCheckBox = binding.accountMigrationBottomSheet.findViewById<CheckBox>(R.id.migrate_dont_show_check_box)
            hideMigrateBottomSheet(migrateDontShowMoreCheckBox.isChecked)
        }
    }

    // 0 - disconnected, 1 - connecting, 2 - connected; other values are ignored
    private fun vpnStatusChanged(vpnStatus: Int) {
        // Connecting only updates the button, leaving the server layout stroke and background dots
        // from the previous connected or disconnected state.
        when (vpnStatus) {
            VpnViewModel.VPN_CONNECTING -> binding.vpnBtnMain.setRealVpnState(VpnButton.State.CONNECTING)
            VpnViewModel.VPN_CONNECTED -> {
                binding.vpnBtnMain.setRealVpnState(VpnButton.State.CONNECTED)
                binding.vpnServersLayout.setBackgroundResource(R.drawable.btn_stroke_connecnted)
                binding.ivBackground.setImageResource(R.drawable.dots_green)
            }
            VpnViewModel.VPN_DISCONNECTED -> {
                binding.vpnBtnMain.setRealVpnState(VpnButton.State.DISCONNECTED)
                binding.vpnServersLayout.setBackgroundResource(R.drawable.btn_stroke_primary_dark)
                binding.ivBackground.setImageResource(R.drawable.dots_blue)
            }
        }
    }

    private fun updateServerInfo(accountStatusModel: AccountStatusModel) {
        // The title and address follow the connection flag: the virtual IP while the connection is
        // enabled, otherwise the real IP.
        if (accountStatusModel.isConnectionEnabled) {
            binding.vpnIpTitle.text = activity!!.resources.getString(R.string.vpn_ip_title_virtual_ip)
            binding.vpnIp.text = accountStatusModel.virtualIP
        } else {
            binding.vpnIpTitle.text = activity!!.resources.getString(R.string.vpn_ip_title_real_ip)
            binding.vpnIp.text = accountStatusModel.realIP
        }

        val server = accountStatusModel.server

        // Without a server the choose prompt shows; INVISIBLE rather than GONE keeps the flag,
        // country and city slots in the layout.
        if (server == null) {
            binding.vpnServersLayoutTvChoose.visibility = View.VISIBLE
            binding.vpnServerFlag.visibility = View.INVISIBLE
            binding.vpnServerCountry.visibility = View.INVISIBLE
            binding.vpnServerCity.visibility = View.INVISIBLE
        } else {
            binding.vpnServersLayoutTvChoose.visibility = View.INVISIBLE
            binding.vpnServerCountry.text = server.name
            // An optimal server gets a fixed description and a bundled drawable instead of its own
            // description and icon URL.
            if (server.isOptimal) {
                binding.vpnServerCity.text = getString(R.string.optimal_server_desc)
            } else {
                binding.vpnServerCity.text = server.description
            }
            if (server.isOptimal) {
                downloadOptimalImg()
            } else {
                downloadServerIcon(server)
            }
            binding.vpnServerFlag.visibility = View.VISIBLE
            binding.vpnServerCountry.visibility = View.VISIBLE
            binding.vpnServerCity.visibility = View.VISIBLE
        }
        // The remaining subscription time is shown in both branches, whether or not a server is
        // set.
        binding.vpnTvTimeSubscription.text = accountStatusModel.timeLeft
    }

    private fun downloadServerIcon(server: VPNUServer) {
        // Glide.with(this) ties the load to this fragment's lifecycle, so a pending load is
        // dropped if the fragment is destroyed.
        Glide.with(this).load(server.iconUrl).centerCrop().fitCenter()
            .into(binding.vpnServerFlag)
    }

    private fun downloadOptimalImg() {
        Glide.with(this).load(R.drawable.ic_optimal).centerCrop().fitCenter()
            .into(binding.vpnServerFlag)
    }

    private fun showMigrateBottomSheet() {
        AnimationUtils.showSlideUp(binding.accountMigrationBottomSheet)
        // Resetting to false stops the sheet sliding up again if the value is delivered a second
        // time; the observer ignores false.
        model.showMigrateBottomSheetLiveData.value = false
    }

    private fun hideMigrateBottomSheet(dontShowAgain: Boolean) {
        AnimationUtils.hideSlideDown(binding.accountMigrationBottomSheet)
        if (dontShowAgain) {
            model.disableMigrationSheet()
        }
    }

    private fun showErrorToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    private fun doOnMigrate() {
        // Passes false so that migrating never turns the sheet off for good; only the close button
        // with the box checked does that.
        hideMigrateBottomSheet(false)
        model.doOnMigrate()
    }
}
