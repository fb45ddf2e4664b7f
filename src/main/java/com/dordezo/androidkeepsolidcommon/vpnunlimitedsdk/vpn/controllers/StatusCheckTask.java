/*
 * Each time its timer fires it, asks the given VPNUStateController to check the service status.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import java.util.TimerTask;

class StatusCheckTask extends TimerTask  {

    final VPNUStateController controller;

    StatusCheckTask(VPNUStateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.checkServiceStatus();
    }
}
