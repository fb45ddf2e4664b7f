/*
 * Groups one user's login and account state from the SDK. Every field but email is a var, so
 * holders can change it in place. The generated equals and hashCode then follow the current
 * values.
 */
package com.fenvatra.vpn.utils.models

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer

data class CurrentUser (
    internal val email: String,
    internal var password: String,
    internal var tempAccount: Boolean,
    internal var accountStatus: KSAccountStatus,
    internal var ksUserInfo: KSAccountUserInfo,
    internal var lastConfiguredServer: VPNUServer?
    )
