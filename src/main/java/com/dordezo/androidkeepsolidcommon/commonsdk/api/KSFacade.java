package com.dordezo.androidkeepsolidcommon.commonsdk.api;

import android.content.Context;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAccountManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAuthorizer;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSImageLoader;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSPurchaseManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultRequestTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.services.AccountAuthorizer;
import com.dordezo.androidkeepsolidcommon.services.AccountManagerImpl;
import com.dordezo.androidkeepsolidcommon.services.ImageLoader;
import com.dordezo.androidkeepsolidcommon.services.PurchaseValidator;

/**
 * Base entry point of the SDK: transport, request builder and the account managers.
 */
public abstract class KSFacade {

    private KSTransport requestTransport;
    private KSAuthorizer authorizer;
    private KSAccountManager accountManager;
    private KSPurchaseManager purchaseManager;
    private KSImageLoader imageLoader;

    protected KSFacade() {
    }

    /**
     * @param ctx        application context
     * @param appId      application id given by the service
     * @param appSecret  application secret that signs every request
     * @param appVersion version of the application
     */
    public void prepare(Context ctx, String appId, String appSecret, String appVersion) {
        KSPreferencesManager.getInstance().init(ctx);

        KSDefaultRequestTransport transport = KSDefaultRequestTransport.getInstance();
        transport.init(ctx);
        transport.setRequestBuilder(new KSDefaultRequestBuilder(appId, appSecret, appVersion));
        requestTransport = transport;

        authorizer = new AccountAuthorizer(transport);
        accountManager = new AccountManagerImpl(transport);
        purchaseManager = new PurchaseValidator(transport);
        imageLoader = new ImageLoader(transport);
    }

    public KSTransport getRequestTransport() {
        return requestTransport;
    }

    public KSRequestBuilder getRequestBuilder() {
        return requestTransport != null ? requestTransport.getRequestBuilder() : null;
    }

    public KSAuthorizer getAuthorizer() {
        return authorizer;
    }

    public KSAccountManager getAccountManager() {
        return accountManager;
    }

    public KSPurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    public KSImageLoader getImageLoader() {
        return imageLoader;
    }
}
