/*
 * Wraps a password-recovery request for the held email as a suspend function value that returns
 * the SDK authorizer's Boolean result.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade

import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiForgotPasswordClosure(
    private val email: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return VPNUFacade.getInstance().authorizer.recoverPassword(email)
    }
}
