/*
 * Holds one connection snapshot: real and virtual IP, optional server, enabled flag, text time
 * left and expiry.
 */
package com.fenvatra.vpn.utils.models

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer

data class AccountStatusModel(
    val realIP: String,
    val virtualIP: String? = "",
    val server: VPNUServer? = null,
    val isConnectionEnabled: Boolean,
    val timeLeft: String,
    val expired: Boolean
)
