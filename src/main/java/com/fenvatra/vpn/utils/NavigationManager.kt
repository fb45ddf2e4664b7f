package com.fenvatra.vpn.utils

import android.app.Activity
import android.content.Intent
import com.fenvatra.vpn.auth.SignInActivity
import com.fenvatra.vpn.vpn.VpnActivity

object NavigationManager {

    const val EXTRA_NEED_TO_SHOW_ALERT = "need_to_show_alert"

    fun openVPNActivity(activity: Activity) {
        activity.startActivity(Intent(activity, VpnActivity::class.java))
    }

    fun openSignInActivity(needToShowAlert: Boolean, activity: Activity) {
        val intent = Intent(activity, SignInActivity::class.java)
        intent.putExtra(EXTRA_NEED_TO_SHOW_ALERT, needToShowAlert)
        activity.startActivity(intent)
    }
}
