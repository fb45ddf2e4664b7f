/*
 * Stops the VPN through the SDK configurator as a suspend function value; the given scope is
 * unused.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade

import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiStopVpnClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VPNUFacade.getInstance().vpnuConfigurator.stopVpn()
    }
}
