package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.os.Parcel;
import android.os.Parcelable;

class OpenVpnConfigCreator implements Parcelable.Creator<OpenVpnConfig> {

    @Override
    public OpenVpnConfig createFromParcel(Parcel parcel) {
        return new OpenVpnConfig(parcel);
    }

    @Override
    public OpenVpnConfig[] newArray(int size) {
        return new OpenVpnConfig[size];
    }
}
