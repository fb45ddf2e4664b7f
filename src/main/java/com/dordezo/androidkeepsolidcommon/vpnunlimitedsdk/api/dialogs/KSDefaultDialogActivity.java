/*
 * Shows two error dialogs for the VPN flow, one for a missing TUN driver and one for a missing VPN
 * system component. Both use the Holo light dialog theme and a single Close button. Close and
 * cancel go to a listener that dismisses the dialog and calls onTunDriverDialogDismissed. Any
 * dismissal then reaches a dismiss listener that calls closeWindow, so the activity goes away with
 * its dialog.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.dordezo.androidkeepsolidcommon.R;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.utils.DialogBuilder;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.DialogActivity;

public class KSDefaultDialogActivity extends DialogActivity {

    //----------------------------------------------
    // KSDefaultDialogActivity private constants
    //----------------------------------------------

    private final static String LOG_TAG = KSDefaultDialogActivity.class.getSimpleName();

    //----------------------------------------------
    // KSDefaultDialogActivity public constants
    //----------------------------------------------

    public static final String LAUNCH_INTENT_ACTION = DialogActivity.LAUNCH_INTENT_ACTION;

    //----------------------------------------------
    // Methods
    //----------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The content view is set after the base onCreate has run.
        setContentView(R.layout.dialog_activity);
    }

    @Override
    protected void showNoTunDriverDialog() {

        // The theme wrapper styles only the dialog, not the activity's own theme.
        DialogBuilder builder = new DialogBuilder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        builder.setTitle(getResources().getString(R.string.S_NO_TUN_DRIVER_TITLE));
        builder.setMessage(getResources().getString(R.string.S_PLEASE_REBOOT));
        builder.setNegativeButton(getResources().getString(R.string.S_CLOSE),
                new TunDriverNegativeClickListener(this));
        builder.setOnCancelListener(new TunDriverCancelListener(this));

        AlertDialog dialog = builder.create();
        // Set on the built dialog rather than the builder. It fires on every dismissal, including
        // those started by the Close button and cancel listeners.
        dialog.setOnDismissListener(new TunDriverDismissListener(this));
        // Cancelable, so the back key routes through the cancel listener instead of being ignored.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void showNoVpnComponentDialog() {
        DialogBuilder builder = new DialogBuilder(new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        builder.setTitle(getResources().getString(R.string.S_ERROR));
        // A literal message, unlike the resource strings used elsewhere, so it is not localised.
        builder.setMessage("VPN system component not found. Your device is not supported.");
        builder.setNegativeButton(getResources().getString(R.string.S_CLOSE),
                new NoVpnNegativeClickListener(this));
        builder.setOnCancelListener(new NoVpnCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new NoVpnDismissListener(this));
        dialog.setCancelable(true);
        dialog.show();
    }
}
