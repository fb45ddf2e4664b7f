/*
 * Signs in to the backend with a temporary login through the VPNUFacade authorizer. If that
 * attempt fails with response code 302, it registers one instead. Either way, the account info it
 * gets back is turned into a CurrentUser by the api's initUserData, all on the IO dispatcher.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.utils.models.CurrentUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FenvaTraApiAuthGuestInKsBackendClosure(private val api: FenvaTraApi) : suspend (CoroutineScope) -> CurrentUser {

    /**
     * The scope argument is not used, and withContext moves the SDK calls onto Dispatchers.IO, off
     * the caller's dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope): CurrentUser = withContext(Dispatchers.IO) {
        with(api) {
            val info = try {
                VPNUFacade.getInstance().authorizer.authorizeWithTemporaryLogin("company.example")
            } catch (e: KSException) {
                // on 302 the temporary login is registered instead
                if (e.response.responseCode == 302) {
                    VPNUFacade.getInstance().authorizer.registerWithTemporaryLogin("company.example")
                } else {
                    // Any other KSException reaches the caller unchanged.
                    throw e
                }
            }
            // The info from whichever branch succeeded goes to initUserData, and its result is
            // what the closure returns.
            initUserData(info, "")
        }
    }
}
