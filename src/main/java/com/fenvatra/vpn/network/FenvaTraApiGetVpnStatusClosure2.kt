package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade

import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiGetVpnStatusClosure2 : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return VPNUFacade.getInstance().vpnuConfigurator.getVpnStatus()
    }
}
