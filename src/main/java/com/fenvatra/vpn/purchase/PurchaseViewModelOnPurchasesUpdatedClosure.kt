/*
 * Runs the post-purchase flow as a suspendable closure over the view model. For each billing
 * purchase it wraps the original JSON and signature into a receipt, validates it through the
 * facade, then either logs in again with the stored credentials or refreshes the account status.
 * The progress flag is raised first and cleared in finally, so it drops whether validation
 * succeeds or throws. Success is reported with analytics events and an alert text, while any
 * exception stops the loop and posts its message instead.
 */
package com.fenvatra.vpn.purchase

import android.text.TextUtils
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.UUID

/**
 * Validates the updated purchases on the IO dispatcher, re-authenticates the saved account
 * and reports the outcome through the view model's live data.
 */
internal class PurchaseViewModelOnPurchasesUpdatedClosure(
    private val viewModel: PurchaseViewModel,
    private val purchases: MutableList<Purchase>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            try {
                isNeedShowProgressBarLiveData.postValue(true)
                // Validation and backend calls run on the IO dispatcher, and execution returns to
                // the caller's context only after every purchase in the list is processed.
                withContext(Dispatchers.IO) {
                    for (purchase in purchases) {
                        val jsonReceipt = JSONObject().apply {
                            put("INAPP_PURCHASE_DATA", purchase.originalJson)
                            put("INAPP_DATA_SIGNATURE", purchase.signature)
                        }

                        // Each receipt gets a fresh random UUID, so two items built from the same
                        // purchase still differ in that field.
                        val item = KSPurchaseItem(jsonReceipt.toString(), UUID.randomUUID().toString(), true)

                        VPNUFacade.getInstance().purchaseManager.validatePurchaseItem(item)
                        val email = sharedPrefManager.email
                        val password = sharedPrefManager.password

                        // Credentials are reread on each iteration, and both must be non-empty for
                        // a login; an email with an empty password falls back to a status refresh.
                        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                            ksApi.authInKsBackend(context, false, email, password, false)
                        } else {
                            ksApi.updateAccountStatus()
                        }
                    }
                }
                // This is reached only if no purchase threw, and an empty purchase list also lands
                // here and reports success.
                sharedPrefManager.setShowMigrationSheetAfterPurchase(true);
                val eventSucess = AppEventsLogger.newLogger(context)
                eventSucess.logEvent("PaySucess")
                Adjust.trackEvent(AdjustEvent(context.getString(R.string.adjust_paySucess)))
                showAlertTextLiveData.postValue(context.getString(R.string.purchase_success))
            } catch (e: Exception) {
                Log.d("PurchaseViewModel", "PurchaseViewModel onPurchasesUpdated - validatePurchaseItem - error = ${e.message}")
                // If the second purchase fails, the first has already been validated, yet only the
                // error is shown.
                showAlertTextLiveData.postValue(e.message)
            } finally {
                isNeedShowProgressBarLiveData.postValue(false)
            }
        }
    }
}
