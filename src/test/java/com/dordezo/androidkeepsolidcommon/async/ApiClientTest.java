package com.dordezo.androidkeepsolidcommon.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fenvatra.vpn.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() throws Exception {
        TestHost.freshBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestHost.resetSdk();
    }

    @Test
    public void aFailedImageLoadIsReportedOnTheMainThread() {
        Thread[] reportedOn = new Thread[1];
        ApiClient.getInstance().loadImage(System.getProperty("vpnu.backend.url") + "/missing.png", new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                reportedOn[0] = Thread.currentThread();
            }
        }, 0, 0);
        TestHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Volley's ImageLoader delivers after a delay
            return reportedOn[0] != null;
        }, "the error");

        assertEquals(Looper.getMainLooper().getThread(), reportedOn[0]);
    }
}
