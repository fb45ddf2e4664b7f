package com.dordezo.androidkeepsolidcommon.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAuthorizer;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackExecutorTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    /** Collects what an asynchronous SDK call hands its callback, and on which thread. */
    private static class Collected implements ResponseCallback<KSAccountUserInfo> {
        final List<Object> outcomes = new ArrayList<>();

        @Override
        public void onSuccess(KSAccountUserInfo result) {
            record(result);
        }

        @Override
        public void onException(KSException exception) {
            record(exception);
        }

        private void record(Object outcome) {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            outcomes.add(outcome);
        }
    }

    @Test
    public void asyncCallsReportTheResultOrTheErrorToTheCallbackOnTheMainThread() throws Exception {
        KSAuthorizer authorizer = VPNUFacade.getInstance().getAuthorizer();
        Collected callback = new Collected();
        authorizer.authorizeAsync("paid@fenvatra.example", "paid-pass", callback);
        authorizer.authorizeAsync("paid@fenvatra.example", "wrong-pass", callback);
        TestHost.waitFor(() -> callback.outcomes.size() == 2, "both callbacks");

        assertEquals("paid@fenvatra.example", ((KSAccountUserInfo) callback.outcomes.get(0)).getUserName());
        assertEquals(302, ((KSException) callback.outcomes.get(1)).getResponse().getResponseCode());
    }
}
