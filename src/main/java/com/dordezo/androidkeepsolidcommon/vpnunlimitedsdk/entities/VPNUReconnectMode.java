/*
 * Maps each reconnect mode to a fixed integer code, turns codes back into modes, gives each mode a
 * display label and writes the code into a Parcel. The codes do not follow declaration order, so
 * any stored or parcelled value depends on the numbers passed to the constructors, not on
 * ordinal().
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

public enum VPNUReconnectMode implements Parcelable {
    OFF(3),
    WIFI_UNPROTECTED(2),
    WIFI(1),
    MOBILE(4),
    ALWAYS(0);

    private int intVal;

    VPNUReconnectMode(int intValue) {
        this.intVal = intValue;
    }

    /**
     * Reverses getIntVal; any code outside 0 to 4, such as 7 or -1, falls back to ALWAYS.
     */
    public static VPNUReconnectMode fromInt(int intValue) {
        switch(intValue) {
            case 3:
                return OFF;
            case 2:
                return WIFI_UNPROTECTED;
            case 1:
                return WIFI;
            case 4:
                return MOBILE;
            case 0:
            default:
                return ALWAYS;
        }
    }

    public int getIntVal() {
        return this.intVal;
    }

    public String getStringName() {
        String name = "";
        switch(this) {
            case ALWAYS:
                name = "Always";
                break;
            case MOBILE:
                name = "Mobile";
                break;
            case OFF:
                name = "Off";
                break;
            case WIFI_UNPROTECTED:
                name = "On unprotected WiFi";
                break;
            case WIFI:
                name = "On WiFi";
        }

        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the integer code goes into the Parcel, so the reading side must map it back to a
        // mode the same way fromInt does.
        parcel.writeInt(this.getIntVal());
    }

    public static final Creator<VPNUReconnectMode> CREATOR = new VPNUReconnectModeCreator();

}
