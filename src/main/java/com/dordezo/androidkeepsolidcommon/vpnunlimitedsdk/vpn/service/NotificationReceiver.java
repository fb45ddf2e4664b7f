/*
 * Handles broadcasts from the VPN notification's buttons. A toggle action switches the VPN off or
 * on in a background thread. A cancel action detaches the VPN manager's listeners, reports a
 * disabled status, stops the service and announces that it stopped. Each accepted broadcast opens
 * a one-second debounce window, cleared by a ResetTask on a Timer, during which further broadcasts
 * are ignored.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;

import java.util.Timer;

class NotificationReceiver extends BroadcastReceiver {
    final VPNUService service;
    final Timer resetTimer = new Timer();
    /**
     * Set on the receiving thread and cleared by ResetTask on the Timer's thread.
     */
    boolean debouncing = false;

    NotificationReceiver(VPNUService vpnuService) {
        service = vpnuService;
    }

    private void scheduleDebounceReset(){
        debouncing = true;
        resetTimer.schedule(new ResetTask(this), 1000);
    }

    private void handleCancelNotification() {
        // Only an active VPN gets a disconnect thread, but the DISABLED status is reported to the
        // controller either way before the service shuts down.
        if (service.isVpnActive()) {
            disableVpnInBackground();
        }
        service.vpnController.onVpnStatusChanged(new VpnStatus(VpnStatus.DISABLED));
        service.shutdownService();
    }

    private void sendServiceStoppedBroadcast() {
        Intent intent = new Intent(VpnServiceConstants.serviceStoppedAction);
        intent.setPackage(service.getApplicationContext().getPackageName());
        service.getApplicationContext().sendBroadcast(intent);
    }

    private void disableVpnInBackground() {
        new Thread(new DisableVpnRunnable(this)).start();
    }

    private void enableVpnInBackground() {
        new Thread(new EnableVpnRunnable(this)).start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (debouncing){
            return;
        }
        boolean mainProcessAlive = service.isAppInForeground();
        boolean isArtDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        Log.v(VPNUService.TAG, "mainProcessAlive " + mainProcessAlive);
        Log.v(VPNUService.TAG, "isArtDevice " + isArtDevice);

        // The window opens before the action is inspected, so a broadcast with any action
        // suppresses everything for the next second.
        scheduleDebounceReset();

        if (intent.getAction().equals(VPNUService.ACTION_TOGGLE_CONNECTION)) {
            Log.v(VPNUService.TAG, "On vpn toggled from notification button");

            if (service.isVpnActive()) {
                service.sendConnectivityCheckNotification();
                disableVpnInBackground();
            } else {
                enableVpnInBackground();
            }
        } else if (intent.getAction().equals(VPNUService.ACTION_CANCEL_NOTIFICATION)) {
            Log.v(VPNUService.TAG, "On service cancelled notification button");
            // Detached first, so later status or thread events from the VPN manager no longer
            // reach these listeners during shutdown.
            service.vpnManager.setOpenVpnThreadListener(null);
            service.vpnManager.setStatusChangedListener(null);
            service.sendStatusBroadcast(new VpnStatus(VpnStatus.DISABLED));
            service.notificationsDisabled = true;
            handleCancelNotification();
            sendServiceStoppedBroadcast();
        }
    }
}
