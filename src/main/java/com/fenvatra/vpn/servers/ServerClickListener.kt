/*
 * Forwards a click on one server row to the view model, which stores that server and asks for the
 * VPN screen.
 */
package com.fenvatra.vpn.servers

import android.view.View

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer

internal class ServerClickListener(
    private val server: VPNUServer,
    private val viewModel: ServersViewModel,
) : View.OnClickListener {

    override fun onClick(view: View) {
        viewModel.setNewSelectedServerAndShowVpnScreen(server)
    }
}
