/*
 * Receives status broadcasts for VpnConfigurator and passes each decoded VpnStatus to every
 * listener registered at that moment. VpnConfigurator.prepare registers it and onFinish
 * unregisters it.
 */
package com.dordezo.androidkeepsolidcommon.vpnconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;

import java.util.ArrayList;

class StatusReceiver extends BroadcastReceiver {

    final VpnConfigurator configurator;

    StatusReceiver(VpnConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with no action, or with any other action, are ignored.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(VPNUConfigurator.STATUS_NOTIFICATION_ACTION)) {
                Log.v(VpnConfigurator.logTag, "Open vpn status report received");
                // A broadcast without the extra decodes as VpnStatus.UNKNOWN.
                int vpnServiceStatus = intent.getIntExtra("STATUS_KEY", VpnStatus.UNKNOWN);
                VpnStatus vpnStatus = new VpnStatus(vpnServiceStatus);
                // Iterates over a copy, so listeners can add or remove themselves during the
                // callback without a ConcurrentModificationException.
                for (VpnStatusChangedListener vpnStatusChangedListener : new ArrayList<>(configurator.statusListeners)) {
                    Log.v(VpnConfigurator.logTag, "send report " + vpnStatus.toString());
                    vpnStatusChangedListener.onStatusChanged(vpnStatus);
                }
            }
        }
    }
}
