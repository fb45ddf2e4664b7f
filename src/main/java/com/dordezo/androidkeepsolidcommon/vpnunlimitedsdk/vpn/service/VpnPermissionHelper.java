/*
 * Checks and requests the system VPN permission. isSystemPermissionObtained asks
 * VpnService.prepare, which returns no intent once the user has approved. requestSystemPermission
 * shows the app's own permission dialog and waits on a one-permit semaphore that the dialog
 * listener releases, then returns whether the user confirmed.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.dordezo.androidkeepsolidcommon.commonsdk.utils.ConfirmationDialogListener;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.AsyncDialogsManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.DialogActivity;

import java.util.concurrent.Semaphore;

class VpnPermissionHelper {

    private static final String TAG = "m";

    static boolean isSystemPermissionObtained(Context context) {
        Intent intent = VpnService.prepare(context.getApplicationContext());
        Log.v(TAG, "isSystemPermissionObtained " + (intent == null));
        return intent == null;
    }

    private static void showPermissionDialog(Context context, ConfirmationDialogListener listener) {
        Log.v(TAG, "showObtainSystemPermissionDialog");
        try {
            // A non-null result from showDialog counts as confirmation and null as cancellation;
            // an interrupt while the dialog is shown is also treated as cancellation.
            if (AsyncDialogsManager.showDialog(context, DialogActivity.DIALOG.OBTAIN_LAUNCH_VPN_PERMISSION) != null) {
                listener.onConfirmed();
            } else {
                listener.onCancelled();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            listener.onCancelled();
        }
    }

    // Blocks until the permission dialog reports a result through the listener
    static boolean requestSystemPermission(Context context) {
            Log.v(TAG, "show system permission dialog");
            Semaphore semaphore = new Semaphore(1);
            try {
                // Taking the only permit here makes the second acquire wait until the listener
                // releases it.
                semaphore.acquire();
                ConfirmationDialogListener listener = new SemaphoreDialogListener(semaphore);
                showPermissionDialog(context, listener);
                // On every path that returns normally, showPermissionDialog has already called a
                // listener method, so the permit is back and this returns at once; isConfirmed is
                // read only after that release.
                semaphore.acquire();
                return listener.isConfirmed();
            } catch (InterruptedException e) {
                // An interrupt while acquiring falls through to the false return, as if the user
                // declined.
                e.printStackTrace();
            }
        return false;
    }
}
