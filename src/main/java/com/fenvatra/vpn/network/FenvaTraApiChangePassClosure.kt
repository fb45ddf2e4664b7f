/*
 * Asks the backend to change the account password with an authenticated changeaccountpassword
 * request carrying the old and new passwords. It reports whether the response marked the result as
 * successful.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiChangePassClosure(private val oldPass: String,
                                             private val newPass: String) : suspend (CoroutineScope) -> Boolean {

    /**
     * This runs on the caller's dispatcher and ignores the scope. Nothing here catches exceptions
     * from sendRequest.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val params = HashMap<String, String>()
        params["password"] = oldPass
        params["newpassword"] = newPass
        val req: KSRequest = VPNUFacade.getInstance().requestBuilder.buildAuthRequest("changeaccountpassword", params)
        val res: KSResponse = VPNUFacade.getInstance().requestTransport.sendRequest(req)
        return res.isResultSuccessful
    }
}
