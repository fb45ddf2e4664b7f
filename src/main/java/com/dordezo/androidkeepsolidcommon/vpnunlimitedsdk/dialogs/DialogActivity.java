/*
 * Base activity that showDialog launches to present one dialog and broadcast its outcome back.
 * onCreate reads the dialog type, reply action and reply extra keys from the launch intent, and
 * onResume shows the dialog only once. For the VPN-permission type it calls VpnService.prepare and
 * either opens the system consent screen or feeds RESULT_OK straight into onActivityResult. From
 * there VpnPermissionResultListener routes to onLaunchVpnPermissionObtained or
 * onObtainLaunchVpnPermissionCancelled. Subclasses supply the no-TUN-driver and no-VPN-component
 * dialogs.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.dordezo.androidkeepsolidcommon.R;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnManager;

public abstract class DialogActivity extends Activity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_RESULT = "RESULT";
    public static final String EXTRA_RESULT_ACTION = "RESULT_ACTION";
    public static final String EXTRA_RESULT_STATUS = "RESULT_STATUS";

    public static final String LAUNCH_INTENT_ACTION;
    static final String LOG_TAG = DialogActivity.class.getSimpleName();
    private static final int OBTAIN_LAUNCH_PERMISSION_REQUEST_CODE = 1;
    private String type;
    private LinearLayout mainLayout;
    private String dialogResultAction;
    private String dialogResultStatus;
    private String dialogResult;
    /**
     * Set on first show so that later onResume calls, such as the one after the consent screen
     * returns, don't show the dialog again.
     */
    private boolean dialogVisible = false;
    private ActivityResultListener onActivityResultListener;

    static {
        // Copied once at class load from the VpnManager instance, so later reassignment of
        // dialogLaunchAction is not seen here.
        LAUNCH_INTENT_ACTION = VpnManager.getInstance().dialogLaunchAction;
    }

    private ActivityResultListener getOnActivityResultListener() {
        return onActivityResultListener;
    }

    final void onLaunchVpnPermissionObtained() {
        // Without a reply action no broadcast is sent; onActivityResult still finishes the
        // activity after this returns.
        if (!TextUtils.isEmpty(dialogResultAction)) {
            // An empty bundle rather than null, so the waiting caller can tell a grant from a
            // cancel, which yields a null result.
            Bundle bundle = new Bundle();


            AsyncDialogResult asyncDialogResult = new AsyncDialogResult(AsyncDialogResult.DIALOG_RESULT_STATUS.OK, bundle);

            // Send broadcast.
            Intent intent = new Intent(dialogResultAction);
            intent.setPackage(getPackageName());
            intent.putExtra(dialogResultStatus, asyncDialogResult.getStatus().toString());
            intent.putExtra(dialogResult, asyncDialogResult.getBundle());
            sendBroadcast(intent);

            // Cleared so that a later onActivityResult call cannot send a second reply.
            setOnActivityResultListener(null);
            closeWindow();
        }
    }

    final void onObtainLaunchVpnPermissionCancelled() {
        if (!TextUtils.isEmpty(dialogResultAction)) {
            // The bundle stays null; the receiver ignores the bundle for CANCELLED anyway.
            AsyncDialogResult asyncDialogResult = new AsyncDialogResult(AsyncDialogResult.DIALOG_RESULT_STATUS.CANCELLED, null);

            // Send broadcast.
            Intent intent = new Intent(dialogResultAction);
            intent.setPackage(getPackageName());
            intent.putExtra(dialogResultStatus, asyncDialogResult.getStatus().toString());
            intent.putExtra(dialogResult, asyncDialogResult.getBundle());
            sendBroadcast(intent);

            setOnActivityResultListener(null);
            closeWindow();
        }
    }

    private void setOnActivityResultListener(ActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    private void showDialog() {
        dialogVisible = true;


        // valueOf throws if type is null or not a DIALOG name.
        switch (DIALOG.valueOf(type)) {
            case OBTAIN_LAUNCH_VPN_PERMISSION:
                showObtainLaunchVpnPermission();
                break;

            case TUN_ERROR:
                showNoTunDriverDialog();
                break;

            // USE_SYSTEM_PROXY_CONFIRMATION and PROXY_AUTH_REQUEST show nothing and send no reply
            // from this class.
            default:
                break;
        }
    }

    private void showObtainLaunchVpnPermission() {
        Log.v(LOG_TAG, "showObtainLaunchVpnPermission");

        ActivityResultListener listener = new VpnPermissionResultListener(this);
        setOnActivityResultListener(listener);

        // prepare returns null when this app already holds VPN consent, and otherwise returns the
        // intent for the consent screen.
        Intent intent = VpnService.prepare(getApplicationContext());

        try {
            if (intent != null) {
                Log.v(LOG_TAG, "start system activity...");
                startActivityForResult(intent, OBTAIN_LAUNCH_PERMISSION_REQUEST_CODE);
            } else {
                Log.v(LOG_TAG, "permission is already obtained...");
                // Reuses the same path as an accepted consent screen, so both cases end in one OK
                // reply.
                onActivityResult(OBTAIN_LAUNCH_PERMISSION_REQUEST_CODE, RESULT_OK, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Only a missing consent activity gets a dialog; any other runtime error is just
            // printed.
            if (e instanceof ActivityNotFoundException) {
                showNoVpnComponentDialog();
            }
        }
    }

    protected abstract void showNoTunDriverDialog();

    protected abstract void showNoVpnComponentDialog();

    /**
     * Calls super.finish directly, so any override of finish in a subclass is bypassed.
     */
    public void closeWindow() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes other than OK and CANCELED skip the listener, but the activity still
        // finishes.
        switch (resultCode) {
            case RESULT_OK:
                if (getOnActivityResultListener() != null) {
                    getOnActivityResultListener().onResultOK(requestCode);
                }

                break;
            case RESULT_CANCELED:
                if (getOnActivityResultListener() != null) {
                    getOnActivityResultListener().onResultCancelled(requestCode);
                }

                break;
        }

        // Runs after the listener, which may already have closed the window.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = findViewById(R.id.layout);

        Intent ingoingIntent = getIntent();
        type = ingoingIntent.getStringExtra(EXTRA_TYPE);

        dialogResultAction = ingoingIntent.getStringExtra(EXTRA_RESULT_ACTION);
        dialogResultStatus = ingoingIntent.getStringExtra(EXTRA_RESULT_STATUS);
        dialogResult = ingoingIntent.getStringExtra(EXTRA_RESULT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the dialog from being shown again on each resume.
        if (!dialogVisible) {
            showDialog();
        }
    }

    /**
     * Replies OK with an empty bundle but, unlike the permission path, leaves the activity open
     * for the subclass to close.
     */
    public final void onTunDriverDialogDismissed() {
        if (!TextUtils.isEmpty(dialogResultAction)) {
            Bundle bundle = new Bundle();


            AsyncDialogResult asyncDialogResult = new AsyncDialogResult(AsyncDialogResult.DIALOG_RESULT_STATUS.OK, bundle);

            // Send back result broadcast.
            Intent intent = new Intent(dialogResultAction);
            intent.setPackage(getPackageName());
            intent.putExtra(dialogResultStatus, asyncDialogResult.getStatus().toString());
            intent.putExtra(dialogResult, asyncDialogResult.getBundle());
            sendBroadcast(intent);
        }
    }

    /**
     * Names travel as strings in EXTRA_TYPE and are parsed back with valueOf.
     */
    public enum DIALOG {
        USE_SYSTEM_PROXY_CONFIRMATION,
        OBTAIN_LAUNCH_VPN_PERMISSION,
        TUN_ERROR,
        PROXY_AUTH_REQUEST
    }
}
