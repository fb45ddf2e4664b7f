package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of {@link VPNUProtoConfig}; reads the fields in the order of writeToParcel
 */
class VPNUProtoConfigCreator implements Parcelable.Creator<VPNUProtoConfig> {

    @Override
    public VPNUProtoConfig createFromParcel(Parcel in) {
        return new VPNUProtoConfig(VPNUProtoConfig.ProtocolType.valueOf(in.readInt()),
                VPNUProtoConfig.Transport.valueOf(in.readInt()), in.readByte() != 0);
    }

    @Override
    public VPNUProtoConfig[] newArray(int size) {
        return new VPNUProtoConfig[size];
    }
}
