/*
 * Holds an item and a purchase type so validatePurchaseItemAsync can defer the blocking
 * validatePurchaseItem(item, purchaseType) call to the validator's executor. The result is the
 * server's success flag, and any KSException propagates out of call.
 */
package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem;

import java.util.concurrent.Callable;

class ValidatePurchaseCallable implements Callable<Boolean> {
    final PurchaseValidator purchaseValidator;
    final KSPurchaseItem item;
    final String purchaseType;

    ValidatePurchaseCallable(PurchaseValidator purchaseValidator, KSPurchaseItem item, String purchaseType) {
        this.purchaseValidator = purchaseValidator;
        this.item = item;
        this.purchaseType = purchaseType;
    }

    @Override
    public Boolean call() throws Exception {
        return purchaseValidator.validatePurchaseItem(item, purchaseType);
    }
}
