/*
 * Signs in or registers with an email and password, then builds a CurrentUser from the account
 * info through the api's initUserData, running on Dispatchers.IO. For registration it first tries
 * to move the existing temporary login onto these credentials. If that fails with response code
 * 502, it logs a Facebook "Register" app event and creates a fresh account instead. For plain
 * sign-in, a stored user with a different email is logged out before authorizing.
 */
package com.fenvatra.vpn.network

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.utils.models.CurrentUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FenvaTraApiAuthInKsBackendClosure(private val api: FenvaTraApi,
                                                  private val isRegistration: Boolean,
                                                  private val email: String,
                                                  private val password: String,
                                                  private val isMarketingEmails: Boolean,
                                                  private val context: Context) : suspend (CoroutineScope) -> CurrentUser {

    override suspend fun invoke(scope: CoroutineScope): CurrentUser = withContext(Dispatchers.IO) {
        with(api) {
            // isRegistration picks the branch, and both branches produce the info passed to
            // initUserData.
            val info = if (isRegistration) {
                try {
                    VPNUFacade.getInstance().authorizer.migrateFromTemporaryLogin("company.example", email, password, isMarketingEmails)
                } catch (e: KSException) {
                    // on 502 a regular account is registered instead
                    if (e.response.responseCode == 502) {
                        AppEventsLogger.newLogger(context).logEvent("Register")
                        VPNUFacade.getInstance().authorizer.registerWithLogin(email, password, isMarketingEmails)
                    } else {
                        // Any other response code is rethrown unchanged.
                        throw e
                    }
                }
            } else {
                // logout runs only when a user is stored and that user's email differs, so signing
                // in again with the same email skips it.
                if (currentUser != null) {
                    if (currentUser!!.email != email) {
                        logout()
                    }
                }
                VPNUFacade.getInstance().authorizer.authorizeWithLogin(email, password)
            }
            // Unlike the guest flow, the entered password goes to initUserData.
            initUserData(info, password)
        }
    }
}
