// Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing): the client of the Play Store's billing
// service. It sends nothing and answers unpaid: the connection is set up, but the store knows no products and a launched
// billing flow ends USER_CANCELED (ITEM_UNAVAILABLE for a product id and type the store doesn't know), unless a test's
// own call sets the store's products (setTestSkuDetails) or the purchase the next flow for that product completes with
// (setTestPurchase). Answers arrive on the main thread, as the store's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int SERVICE_DISCONNECTED = -1;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // the store's side, set only by tests
    private static final List<SkuDetails> storeSkuDetails = new ArrayList<>();
    private static final Map<String, Purchase> pendingPurchases = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the products the store knows from now on. */
    public static synchronized void setTestSkuDetails(List<SkuDetails> skuDetails) {
        storeSkuDetails.clear();
        storeSkuDetails.addAll(skuDetails);
    }

    /** Test hook: the next billing flow for this purchase's product completes with it (once). */
    public static synchronized void setTestPurchase(Purchase purchase) {
        pendingPurchases.put(purchase.getSku(), purchase);
    }

    /** Test hook: back to a store that knows no products and has no purchases. */
    public static synchronized void clearTestData() {
        storeSkuDetails.clear();
        pendingPurchases.clear();
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final int responseCode = ready ? BillingResponse.OK : BillingResponse.SERVICE_DISCONNECTED;
        final List<SkuDetails> result = new ArrayList<>();
        if (ready) {
            synchronized (BillingClient.class) {
                for (SkuDetails details : storeSkuDetails) {
                    if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getSkuType())) {
                        result.add(details);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(responseCode, result);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        final Purchase purchase;
        boolean known = false;
        synchronized (BillingClient.class) {
            for (SkuDetails details : storeSkuDetails) {
                known |= details.getSku().equals(params.getSku()) && details.getType().equals(params.getSkuType());
            }
            purchase = known ? pendingPurchases.remove(params.getSku()) : null;
        }
        final boolean available = known;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener == null) {
                    return;
                }
                if (!available) {
                    // the store has no product of this id and type: the flow fails as the 1.x library reports it
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.ITEM_UNAVAILABLE, null);
                } else if (purchase != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.OK, new ArrayList<>(Collections.singletonList(purchase)));
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return known ? BillingResponse.OK : BillingResponse.ITEM_UNAVAILABLE;
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
