package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import static org.junit.Assert.assertTrue;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OpenVPN configuration text built from the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class OpenVpnConfigTest {

    @Test
    public void eachRemoteKeepsItsEndpointsProtocol() throws Exception {
        JSONObject json = new JSONObject()
                .put("ca", "ca").put("cert", "cert").put("key", "key")
                .put("hostname", "host").put("region_full", "Region").put("region_description", "")
                .put("addresses", new JSONArray().put(new JSONObject().put("ip", "127.0.0.1")))
                .put("endpoints", new JSONArray().put(new JSONObject().put("port", "1194").put("proto", "udp"))
                        .put(new JSONObject().put("port", "443").put("proto", "tcp")));

        String config = new OpenVpnConfig(json, new VPNUProtoConfig(VPNUProtoConfig.OPENVPN_PLAIN)).getConfig();

        assertTrue(config, config.contains("remote 127.0.0.1 1194 udp\n") && config.contains("remote 127.0.0.1 443 tcp\n"));
    }
}
