/*
 * Reacts to each VPN status change in a fixed sequence. It broadcasts the status, attempts
 * connection recovery unless the status is waiting for network, refreshes the notification, and
 * finally passes the status to the VPN controller.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;

class StatusChangedListener implements VpnStatusChangedListener {
    final VPNUService service;

    StatusChangedListener(VPNUService vpnuService) {
        service = vpnuService;
    }

    @Override
    public void onStatusChanged(VpnStatus vpnStatus) {
        service.sendStatusBroadcast(vpnStatus);
        if (vpnStatus.getStatusCode() != VpnStatus.WAITING_FOR_NETWORK) {
            service.recoverConnection();
        }

        service.updateNotification();

        service.vpnController.onVpnStatusChanged(vpnStatus);
    }
}
