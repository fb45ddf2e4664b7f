/*
 * Relays the OpenVPN thread's outcome to the service: an error triggers the service's
 * connectivity-check notification, while normal completion is ignored.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnThreadListener;

class OpenVpnListener implements OpenVpnThreadListener {
    final VPNUService service;

    OpenVpnListener(VPNUService vpnuService) {
        service = vpnuService;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(Exception e) {
        service.sendConnectivityCheckNotification();
    }
}
