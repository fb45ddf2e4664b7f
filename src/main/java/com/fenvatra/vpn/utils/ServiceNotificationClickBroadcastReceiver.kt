package com.fenvatra.vpn.utils

import android.content.Context
import android.content.Intent
import dagger.android.DaggerBroadcastReceiver

/**
 * Receives the tap on the VPN service's notification and opens the app: its running task is brought to the front,
 * otherwise the launcher activity starts (and signs the saved user in again).
 */
class ServiceNotificationClickBroadcastReceiver : DaggerBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        context.startActivity(launchIntent)
    }
}
