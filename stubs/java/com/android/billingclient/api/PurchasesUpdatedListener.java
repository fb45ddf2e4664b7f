// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): receives the end of a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
