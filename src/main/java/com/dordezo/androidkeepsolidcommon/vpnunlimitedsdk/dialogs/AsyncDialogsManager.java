/*
 * Shows a dialog activity and blocks the calling thread until it replies through a broadcast
 * limited to this package. showDialog takes the only permit of a fresh semaphore, registers a
 * receiver, starts DialogActivity with the reply action and extra key names, then blocks on a
 * second acquire. The receiver passes the outcome to SemaphoreResultListener, whose release wakes
 * the caller. Because the method is static synchronized, only one dialog can be awaited at a time.
 * Calling it on the main thread would block forever, since the receiver is dispatched on that
 * thread.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Semaphore;

public class AsyncDialogsManager {
    private static final String LOG_TAG = AsyncDialogsManager.class.getSimpleName();

    private static final String ASYNC_DIALOG_RESULT_BROADCAST = "ASYNC_DIALOG_RESULT_BROADCAST";
    private static final String EXTRA_DIALOG_RESULT_STATUS = "EXTRA_DIALOG_RESULT_STATUS";
    private static final String EXTRA_DIALOG_RESULT = "EXTRA_DIALOG_RESULT";

    public static synchronized Bundle showDialog(Context context, DialogActivity.DIALOG type) throws InterruptedException {
        Log.v(LOG_TAG, "showDialog " + type.toString());

        // Taking the single permit up front makes the second acquire below wait until the listener
        // releases it.
        Semaphore semaphore = new Semaphore(1);
        semaphore.acquire();
        DialogResultListener listener = new SemaphoreResultListener(semaphore);

        ResultBroadcastReceiver resultReceiver = new ResultBroadcastReceiver(listener);
        // From API 33 a receiver registered at runtime must say whether it is exported;
        // NOT_EXPORTED stops other apps from sending this result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(resultReceiver, new IntentFilter(ASYNC_DIALOG_RESULT_BROADCAST), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(resultReceiver, new IntentFilter(ASYNC_DIALOG_RESULT_BROADCAST));
        }

        Intent intent = new Intent(DialogActivity.LAUNCH_INTENT_ACTION);
        // Limiting the intent to this package means the action resolves only to this app's
        // activity.
        intent.setPackage(context.getPackageName());
        // Required because the given context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DialogActivity.EXTRA_TYPE, type.toString());
        // The activity is told which action and extra keys to reply with, so its broadcast matches
        // this receiver's filter and the keys read in onReceive.
        intent.putExtra(DialogActivity.EXTRA_RESULT_ACTION, ASYNC_DIALOG_RESULT_BROADCAST);
        intent.putExtra(DialogActivity.EXTRA_RESULT_STATUS, EXTRA_DIALOG_RESULT_STATUS);
        intent.putExtra(DialogActivity.EXTRA_RESULT, EXTRA_DIALOG_RESULT);
        context.startActivity(intent);

        try {
            semaphore.acquire();
        } finally {
            context.unregisterReceiver(resultReceiver);
        }

        Log.v(LOG_TAG, "return dialog result");
        // Null after a cancel or a reply with no status; an empty Bundle after a granted
        // permission.
        return listener.getResult();
    }

    private static class ResultBroadcastReceiver extends BroadcastReceiver {
        private DialogResultListener listener;

        public ResultBroadcastReceiver(DialogResultListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String statusStr = intent.getStringExtra(EXTRA_DIALOG_RESULT_STATUS);
            Log.v(LOG_TAG, "statusStr: " + statusStr);
            // A missing or empty status is handled as a cancel, so the waiting caller is still
            // released.
            if (!TextUtils.isEmpty(statusStr)) {
                // valueOf throws IllegalArgumentException for a name that is not in the enum, and
                // then no listener method is called.
                AsyncDialogResult.DIALOG_RESULT_STATUS resultStatus = AsyncDialogResult.DIALOG_RESULT_STATUS.valueOf(statusStr);

                switch (resultStatus) {
                    case OK:
                        Bundle bundle = intent.getBundleExtra(EXTRA_DIALOG_RESULT);
                        listener.onResultReceived(bundle);
                        break;
                    case CANCELLED:
                        listener.onCancelled();
                        break;
                    default:
                        break;
                }
            } else {
                listener.onCancelled();
            }
        }
    }
}
