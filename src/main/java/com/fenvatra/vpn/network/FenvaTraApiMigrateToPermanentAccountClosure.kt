/*
 * Runs on the IO dispatcher: the SDK authorizer migrates the temporary login with the held email,
 * password and marketing flag, then FenvaTraApi.initUserData builds the returned CurrentUser.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.utils.models.CurrentUser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Turns the temporary login into a permanent account and reloads the user data.
internal class FenvaTraApiMigrateToPermanentAccountClosure(
    private val api: FenvaTraApi,
    private val email: String,
    private val password: String,
    private val isMarketingEmails: Boolean
) : suspend (CoroutineScope) -> CurrentUser {
    override suspend fun invoke(scope: CoroutineScope): CurrentUser = withContext(Dispatchers.IO) {
        val info = VPNUFacade.getInstance().authorizer.migrateFromTemporaryLogin(
            "company.example",
            email,
            password,
            isMarketingEmails
        )

        // initUserData consumes the migration result, so it runs only after the migration call
        // returns without throwing.
        api.initUserData(info, "")
    }
}
