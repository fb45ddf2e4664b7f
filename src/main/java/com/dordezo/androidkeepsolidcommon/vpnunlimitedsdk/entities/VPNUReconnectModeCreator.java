package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of {@link VPNUReconnectMode}
 */
class VPNUReconnectModeCreator implements Parcelable.Creator<VPNUReconnectMode> {

    @Override
    public VPNUReconnectMode createFromParcel(Parcel in) {
        return VPNUReconnectMode.fromInt(in.readInt());
    }

    @Override
    public VPNUReconnectMode[] newArray(int size) {
        return new VPNUReconnectMode[size];
    }
}
