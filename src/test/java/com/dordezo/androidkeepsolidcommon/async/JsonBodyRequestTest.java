package com.dordezo.androidkeepsolidcommon.async;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class JsonBodyRequestTest {

    @Test
    public void theJsonBodyIsSentAsJson() throws Exception {
        JsonBodyRequest request = new JsonBodyRequest(ApiClient.getInstance(), Request.Method.PUT, "http://127.0.0.1/api/v1",
                null, null, new HashMap<String, String>(), new HashMap<String, String>());

        assertEquals("application/json; charset=utf-8", request.getBodyContentType());
    }
}
