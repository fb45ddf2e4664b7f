/*
 * Returns the SDK configurator's current VPN status as a suspend function value, ignoring the
 * given scope and running on the caller's dispatcher.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus

import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiGetVpnStatusClosure : suspend (CoroutineScope) -> VpnStatus {
    override suspend fun invoke(scope: CoroutineScope): VpnStatus {
        return VPNUFacade.getInstance().vpnuConfigurator.getVpnStatus()
    }
}
