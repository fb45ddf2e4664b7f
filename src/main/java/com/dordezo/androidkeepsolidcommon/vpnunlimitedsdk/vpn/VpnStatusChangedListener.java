package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;

public interface VpnStatusChangedListener {

    void onStatusChanged(VpnStatus status);
}
