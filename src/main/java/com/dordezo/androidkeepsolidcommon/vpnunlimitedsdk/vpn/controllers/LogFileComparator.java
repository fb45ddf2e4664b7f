package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import java.io.File;
import java.util.Comparator;

/**
 * Orders log files newest first by the time in their names ("openvpn-log-<millis>.log").
 */
class LogFileComparator implements Comparator<File> {
    final VpnConfigController controller;

    LogFileComparator(VpnConfigController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(time(second), time(first));
    }

    private long time(File logFile) {
        try {
            return Long.parseLong(controller.extractLogSuffix(logFile));
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
