/*
 * Process-wide holder of the active string provider. It is created lazily on the first getInstance
 * call and starts with the default provider until init swaps it.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils;

public class KSStringProviderManager {
    private static KSStringProviderManager mInstance;
    private KSStringProvider stringProvider = new KSDefaultStringProvider();

    private KSStringProviderManager() {
    }

    public static KSStringProviderManager getInstance() {
        if (mInstance == null) {
            mInstance = new KSStringProviderManager();
        }
        return mInstance;
    }

    /**
     * Later placeholder lookups use this provider. A null argument makes them throw
     * NullPointerException once a token is found.
     */
    public void init(KSStringProvider stringProvider) {
        this.stringProvider = stringProvider;
    }

    public KSStringProvider getStringProvider() {
        return stringProvider;
    }
}
