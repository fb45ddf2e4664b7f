/*
 * Sends purchase receipts to the server's apppurchase API request for validation and returns the
 * response's success flag. Each item is first checked for an ID and a receipt. Its subscription
 * and charge flags and any extra key-value pairs then become request parameters. Overloads without
 * a purchase type default to google_play_purch. Async calls run ValidatePurchaseCallable on a
 * cached thread pool through CallbackExecutor, so several validations can be in flight at once.
 */
package com.dordezo.androidkeepsolidcommon.services;

import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSPurchaseManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem;
import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PurchaseValidator implements KSPurchaseManager {
    private static final String TAG = AccountManagerImpl.class.getSimpleName();

    private com.dordezo.androidkeepsolidcommon.async.CallbackExecutor executor;
    private KSTransport transport;
    private final KSRequestBuilder requestBuilder;

    public PurchaseValidator(KSTransport transport) {
        this.transport = transport;
        this.requestBuilder = transport.getRequestBuilder();
        ExecutorService executorService = Executors.newCachedThreadPool();
        this.executor = new com.dordezo.androidkeepsolidcommon.async.CallbackExecutor(executorService);
    }


    @Override
    public boolean validatePurchaseItem(KSPurchaseItem item) throws KSException
    {
        // Defaults the purchase type to google_play_purch, the same default that the async
        // overload uses.
        return validatePurchaseItem(item, "google_play_purch");
    }

    @Override
    public boolean validatePurchaseItem(KSPurchaseItem item, String purchaseType) throws KSException {
        // A null item, or an empty purchase ID or receipt, is rejected with localized exception
        // 343 before any request is built.
        if (item == null || TextUtils.isEmpty(item.getPurchaseID()) || TextUtils.isEmpty(item.getReceipt())) {
            throw transport.getLocalizedException(343);
        }

        KSRequest request = requestBuilder.buildAPIRequest("apppurchase");
        request.putParameterObject("purchaseid", item.getPurchaseID());
        request.putParameterObject("receipt", item.getReceipt());
        request.putParameterObject("purch_type", purchaseType);
        // Booleans are sent as the strings 1 or 0. For example, a subscription item that needs a
        // charge sends autoRenewing 1 and charge 1.
        request.putParameterObject("autoRenewing", "" + (item.isSubscription() ? 1 : 0));
        request.putParameterObject("charge", "" + (item.isNeedCharge() ? 1 : 0));
        // Additional info entries are added after the fixed parameters, one parameter per entry. A
        // null map adds none.
        if (item.getAdditionalInfo() != null) {
            for(Map.Entry<String, String> entry: item.getAdditionalInfo().entrySet()) {
                request.putParameterObject(entry.getKey(), entry.getValue());
            }
        }
        KSResponse response = transport.sendRequest(request);
        return response.isResultSuccessful();
    }

    @Override
    public Future<Boolean> validatePurchaseItemAsync(KSPurchaseItem item, ResponseCallback<Boolean> callback) {
        return validatePurchaseItemAsync(item, "google_play_purch", callback);
    }

    @Override
    public Future<Boolean> validatePurchaseItemAsync(KSPurchaseItem item, String purchaseType, ResponseCallback<Boolean> callback) {
        // Runs the blocking two-argument validation on the cached pool, so it returns the same
        // success flag or throws the same KSException.
        return executor.submit(new ValidatePurchaseCallable(this, item, purchaseType), callback);
    }
}
