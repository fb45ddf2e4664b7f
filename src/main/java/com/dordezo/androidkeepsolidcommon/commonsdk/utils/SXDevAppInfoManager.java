package com.dordezo.androidkeepsolidcommon.commonsdk.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device and platform values sent with every request
 */
public class SXDevAppInfoManager {

    private static final String DEVICE_ID_KEY = "SX_DEVICE_ID";
    private static String deviceId;

    private SXDevAppInfoManager() {}

    public static String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Stable id of this installation, kept in the SDK preferences
     */
    public static synchronized String deviceID() {
        if (TextUtils.isEmpty(deviceId)) {
            KSPreferencesManager preferences = KSPreferencesManager.getInstance();
            deviceId = preferences.getPreference(DEVICE_ID_KEY);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                preferences.savePreference(DEVICE_ID_KEY, deviceId);
            }
        }
        return deviceId;
    }

    public static String platform() {
        return "Android";
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String androidGMT() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
