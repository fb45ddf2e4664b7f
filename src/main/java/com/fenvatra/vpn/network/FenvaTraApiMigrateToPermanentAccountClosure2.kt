package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Turns the temporary login into a permanent account and reloads the user data.
internal class FenvaTraApiMigrateToPermanentAccountClosure2(
    private val api: FenvaTraApi,
    private val email: String,
    private val password: String,
    private val isMarketingEmails: Boolean
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = withContext(Dispatchers.IO) {
        val info = VPNUFacade.getInstance().authorizer.migrateFromTemporaryLogin(
            "vpn-service.example",
            email,
            password,
            isMarketingEmails
        )

        api.initUserData(info, "")
    }
}
