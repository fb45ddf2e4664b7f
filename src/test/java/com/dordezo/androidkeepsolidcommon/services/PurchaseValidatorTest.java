package com.dordezo.androidkeepsolidcommon.services;

import static com.dordezo.androidkeepsolidcommon.services.AccountAuthorizerTest.codeOf;
import static com.fenvatra.vpn.TestHost.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSPurchaseManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSPurchaseItem;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PurchaseValidatorTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void validatedPurchaseExtendsTheExpiryByTheProductsTerm() throws Exception {
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        long before = offMain(() -> facade.getAccountManager().getStatus()).getExpiredDate();

        // the receipt as the app builds it from a Play purchase
        JSONObject playPurchase = new JSONObject().put("orderId", "GPA.0001").put("productId", "fenvatra_vpn_1_month")
                .put("purchaseToken", "token-1").put("purchaseState", 0);
        JSONObject receipt = new JSONObject().put("INAPP_PURCHASE_DATA", playPurchase.toString()).put("INAPP_DATA_SIGNATURE", "");
        KSPurchaseManager purchases = facade.getPurchaseManager();
        assertTrue(offMain(() -> purchases.validatePurchaseItem(new KSPurchaseItem(receipt.toString(), UUID.randomUUID().toString(), true))));

        long after = offMain(() -> facade.getAccountManager().getStatus()).getExpiredDate();
        assertEquals(30 * 24 * 60 * 60, after - before);
        assertEquals(343, codeOf(() -> purchases.validatePurchaseItem(new KSPurchaseItem("", UUID.randomUUID().toString(), true))));
    }
}
