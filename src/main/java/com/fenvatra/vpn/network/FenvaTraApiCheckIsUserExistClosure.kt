/*
 * Checks whether an account exists for an email by sending the IS_USER_EXIST action without a
 * session and wrapping the response in a Result. A KSException with response code 402 is returned
 * as a Result holding both the error response and the exception. Exceptions with any other code
 * are rethrown.
 */
package com.fenvatra.vpn.network

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.utils.Result
import kotlinx.coroutines.CoroutineScope

internal class FenvaTraApiCheckIsUserExistClosure(private val email: String) : suspend (CoroutineScope) -> Result<KSResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<KSResponse> {
        val request = VPNUFacade.getInstance().requestBuilder.buildAuthRequest(FenvaTraApi.IS_USER_EXIST_ACTION_NAME)
        // Without a session, the request does not depend on a signed-in user.
        request.setUseSession(false)
        request.putParameterObject(FenvaTraApi.USER_EMAIL_PARAM_NAME, email)
        val transport = VPNUFacade.getInstance().requestTransport
        return try {
            // The !! throws NullPointerException if sendRequest returns null.
            Result(transport.sendRequest(request)!!)
        } catch (e: KSException) {
            if (e.response.responseCode != 402) {
                throw e
            } else {
                Result(e.response, exception = e)
            }
        }
    }
}
