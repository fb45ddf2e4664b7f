package com.dordezo.androidkeepsolidcommon.commonsdk.protocol;

import static org.junit.Assert.assertEquals;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;

import org.junit.Test;

import java.util.HashMap;

public class KSDefaultRequestTest {

    @Test
    public void aCloneOfACustomRequestKeepsItsHeaders() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer token");
        KSDefaultRequest request = new KSDefaultRequest("http://127.0.0.1/custom", new HashMap<>(), headers, KSRequest.METHOD.GET);

        assertEquals(headers, request.clone().getHeaders());
    }
}
