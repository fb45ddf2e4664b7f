package com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services;

import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem;

import java.util.concurrent.Future;

/**
 * Validation of store purchases by the server
 */
public interface KSPurchaseManager {

    boolean validatePurchaseItem(KSPurchaseItem item) throws KSException;

    boolean validatePurchaseItem(KSPurchaseItem item, String purchaseType) throws KSException;

    Future<Boolean> validatePurchaseItemAsync(KSPurchaseItem item, ResponseCallback<Boolean> callback);

    Future<Boolean> validatePurchaseItemAsync(KSPurchaseItem item, String purchaseType, ResponseCallback<Boolean> callback);
}
