/*
 * Fetches the Android VPN purchases from the SDK's API on the IO dispatcher, parses the purchases
 * array in the response JSON, and returns one PurchaseInfo per entry in array order.
 */
package com.fenvatra.vpn.network

import com.fenvatra.vpn.utils.models.PurchaseInfo
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class FenvaTraApiGetPurchasesClosure : suspend (CoroutineScope) -> ArrayList<PurchaseInfo> {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<PurchaseInfo> = withContext(Dispatchers.IO) {
        val purchases = arrayListOf<PurchaseInfo>()

        val response = VPNUFacade.getInstance().requestTransport.sendRequest(
            VPNUFacade.getInstance().requestBuilder.buildDordeZoAPIRequest("purchases_by_services")
                .apply {
                    putParameterObject("purchase_platform", "Android")
                    putParameterObject("product", "vpn")
                }
        )

        // Throws JSONException if the response is not valid JSON or has no purchases array; an
        // empty array gives an empty list.
        val ps = JSONObject(response.responseMessage).getJSONArray("purchases")

        for (i in 0 until ps.length()) {
            val p = ps.optJSONObject(i)

            purchases.add(PurchaseInfo(p))
        }

        purchases
    }
}
