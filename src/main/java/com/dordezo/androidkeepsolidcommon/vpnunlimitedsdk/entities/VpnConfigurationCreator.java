package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of {@link VpnConfiguration}
 */
class VpnConfigurationCreator implements Parcelable.Creator<VpnConfiguration> {

    @Override
    public VpnConfiguration createFromParcel(Parcel in) {
        return new VpnConfiguration(in);
    }

    @Override
    public VpnConfiguration[] newArray(int size) {
        return new VpnConfiguration[size];
    }
}
