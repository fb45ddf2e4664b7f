/*
 * Builds VpnConfiguration objects for the IKEv2, OpenVPN/Wise and WireGuard protocol types. It can
 * request the settings from the API through the KSTransport, or reshape a server JSON object that
 * the caller already holds. getConfiguration is the cached entry point: it looks up a key made of
 * region and protocol, and on a miss it calls fetchConfiguration, which picks the request and the
 * parser by protocol type. createConfiguration rewrites flat server JSON into the {"config": ...}
 * shape that the same parsers read. When a log directory is set, each OpenVPN-family or IKEv2
 * configuration gets a fresh timestamped log-file path, and old openvpn logs are pruned first.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2.Ikev2Configuration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport.Wise2Config;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard.WireguardConfigParser;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard.WireguardException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnConfigController {
    static final String LOG_TAG = "c";
    private final KSTransport transport;
    /**
     * Taken once from the transport and reused to build every API request.
     */
    private final KSRequestBuilder requestBuilder;
    /**
     * Holds the most recent configuration per region and protocol string. Each non-cached fetch
     * replaces its entry, and entries are removed only by clearCache.
     */
    private HashMap<VpnConfigController.ConfigCacheKey, VpnConfiguration> configCache;
    /**
     * Null until setLogDirectory is called; while null or empty, no log-file path is produced and
     * no cleanup runs.
     */
    private String logDirectory;

    public VpnConfigController(KSTransport transport) {
        this.transport = transport;
        this.requestBuilder = transport.getRequestBuilder();
        this.configCache = new HashMap<>();
    }

    /**
     * With useCache false the cache is not read, but the freshly fetched result is still stored,
     * so a later cached call returns it. Servers that share a region and protocol string share one
     * entry.
     */
    public VpnConfiguration getConfiguration(VPNUServer server, VPNUProtoConfig protoConfig, boolean useCache) throws KSException {
        Log.v(LOG_TAG, "getConfiguration");
        VpnConfigController.ConfigCacheKey cacheKey = VpnConfigController.ConfigCacheKey.create(server, protoConfig);
        VpnConfiguration configuration;
        if(useCache && this.hasCachedConfiguration(cacheKey)) {
            Log.v(LOG_TAG, "cached configuration found!");
            configuration = this.getCachedConfiguration(cacheKey);
        } else {
            Log.v(LOG_TAG, "load cached configuration");
            configuration = this.fetchConfiguration(server, protoConfig);
            this.putCachedConfiguration(cacheKey, configuration);
        }

        return configuration;
    }

    /**
     * WireGuard uses its own endpoint and sends the region as "hostname". No log path is attached
     * to this configuration.
     */
    private VpnConfiguration fetchWireguardConfiguration(VPNUServer server) throws KSException {
        KSRequest request = this.requestBuilder.buildAPIRequest("wireguard_client_config");
        request.putParameterObject("hostname", server.getRegion());
        // The VPS flag is sent as the string "1" or "0".
        request.putParameterObject("is_vps", server.isVps() ? "1" : "0");
        KSResponse response = this.transport.sendRequest(request);

        try {
            JSONObject jsonObject = new JSONObject(response.getResponseMessage());
            VpnConfiguration configuration = this.parseWireguardConfiguration(jsonObject);
            // Name and description come from the server object, not from the response.
            configuration.getWireguardConfiguration().setName(server.getName());
            configuration.getWireguardConfiguration().setDescription(server.getDescription());
            return configuration;
        } catch (JSONException | WireguardException e) {
            Log.e(LOG_TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            // Both JSON and WireGuard parse failures become a KSException with code 1000.
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    private VpnConfiguration fetchConfiguration(VPNUServer server, VPNUProtoConfig protoConfig) throws KSException {
        // A null or empty region fails with localized error 2003 before any request is made; this
        // check covers the WireGuard branch too.
        if(TextUtils.isEmpty(server.getRegion())) {
            throw this.transport.getLocalizedException(2003);
        } else if(protoConfig.getProtocolType().equals(VPNUProtoConfig.ProtocolType.WIREGUARD)) {
            return this.fetchWireguardConfiguration(server);
        } else {
            KSRequest request = this.requestBuilder.buildAPIRequest("configinfo");
            request.putParameterObject("protocol", protoConfig.getProtoString());
            request.putParameterObject("region", server.getRegion());
            KSResponse response = this.transport.sendRequest(request);
            Log.v(LOG_TAG, "response: " + LogUtils.prepareJson(response.getResponseMessage()));

            try {
                JSONObject jsonObject = new JSONObject(response.getResponseMessage());
                // Computed before parsing, and null when no log directory is set. Getting the path
                // may delete old openvpn logs as a side effect.
                String logPath = this.getLogFilePath(protoConfig.getProtocolType());
                VpnConfiguration configuration;
                // Every non-IKEV2 type that reaches this point, such as OVPN or WISE, goes through
                // the OpenVPN parser.
                if(protoConfig.getProtocolType() == VPNUProtoConfig.ProtocolType.IKEV2) {
                    configuration = this.parseIkev2Configuration(jsonObject, protoConfig, logPath);
                } else {
                    configuration = this.parseOpenVpnConfiguration(jsonObject, protoConfig, logPath);
                }

                return configuration;
            } catch (JSONException e) {
                Log.e(LOG_TAG, "Can not parse server response! " + e.getMessage());
                e.printStackTrace();
                throw new KSException(new KSDefaultResponse(e, 1000));
            }
        }
    }

    private VpnConfiguration getCachedConfiguration(VpnConfigController.ConfigCacheKey key) {
        return this.configCache.get(key);
    }

    /**
     * The returned protocol config is always WIREGUARD over UDP, whatever the caller asked for.
     */
    private VpnConfiguration parseWireguardConfiguration(JSONObject jsonObject) throws JSONException, WireguardException {
        JSONObject configObject = jsonObject.getJSONObject("wireguard_config");
        return new VpnConfiguration(WireguardConfigParser.parse(configObject),
                new VPNUProtoConfig(VPNUProtoConfig.ProtocolType.WIREGUARD, VPNUProtoConfig.Transport.UDP));
    }

    private VpnConfiguration parseIkev2Configuration(JSONObject jsonObject, VPNUProtoConfig protoConfig, String logPath) throws JSONException {
        JSONObject configObject = jsonObject.getJSONObject("config");
        // The log path is written into the server's config object, so the IKEv2 configuration
        // reads it like any other setting.
        if(!TextUtils.isEmpty(logPath)) {
            configObject.put("log-file", logPath);
        }

        Ikev2Configuration config = new Ikev2Configuration(configObject);
        return new VpnConfiguration(config, protoConfig);
    }

    /**
     * Example: with directory "/d", type WISE, and current time 12345 ms, the result is
     * "/d/openvpn-log-12345.log".
     */
    private String getLogFilePath(VPNUProtoConfig.ProtocolType protocolType) {
        if(!TextUtils.isEmpty(this.logDirectory)) {
            // Cleanup runs each time a new path is handed out, before the new file exists.
            this.cleanupOldLogs();
            String logPrefix = "";
            switch(protocolType) {
                case WISE:
                case OVPN:
                    logPrefix = "openvpn-log";
                    break;
                case IKEV2:
                    logPrefix = "ikev2-log";
                    break;
                // Any other type leaves the prefix empty, giving names like "-12345.log".
                default:
                    break;
            }

            File log = new File(this.logDirectory, logPrefix + "-" + System.currentTimeMillis() + ".log");
            Log.v(LOG_TAG, "log file: " + log.getAbsolutePath());
            return log.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Returns the text between "openvpn-log-" and ".log"; for "openvpn-log-12345.log" that is
     * "12345". A name without "openvpn-log-" throws ArrayIndexOutOfBoundsException.
     */
    String extractLogSuffix(File oldLogFile) {
        return oldLogFile.getName().split("openvpn-log-")[1].split("\\.log")[0];
    }

    /**
     * Reshapes flat server JSON into {"config": {...}, "wise2_config": {...}} for
     * parseOpenVpnConfiguration. Each "ports" entry becomes an endpoint tagged with transportName,
     * and each "hosts" entry becomes {"ip": ...}.
     */
    private org.json.JSONObject buildWise2Configuration(VPNUServer server, org.json.JSONObject wiseConfigJson, java.lang.String transportName) throws org.json.JSONException {
        org.json.JSONObject convertedObject = new org.json.JSONObject();
        // Set before the key copy, so a source key with the same name overwrites these.
        convertedObject.put("region_full", server.getName());
        convertedObject.put("region_description", server.getDescription());
        org.json.JSONObject wise2ConfigJson = wiseConfigJson.optJSONObject("wise2_config");
        java.util.Iterator keysIter = wiseConfigJson.keys();

        // The do-while skips "hosts", the if below skips the other restructured keys, and every
        // remaining key is copied unchanged. The result is built only once the keys run out.
        while(true) {
            String key;
            do {
                if(!keysIter.hasNext()) {
                    // "ports" and "hosts" are required; a missing array throws JSONException.
                    JSONArray portsArray = wiseConfigJson.getJSONArray("ports");
                    JSONArray endpointsArray = new JSONArray();

                    JSONObject endPointObject;
                    for(int i = 0; i < portsArray.length(); ++i) {
                        endPointObject = new JSONObject();
                        // Example: ports [443, 1194] with "udp" give
                        // [{"proto":"udp","port":443},{"proto":"udp","port":1194}]. With a null
                        // transportName, org.json's put omits "proto".
                        endPointObject.put("proto", transportName);
                        endPointObject.put("port", portsArray.getInt(i));
                        endpointsArray.put(endPointObject);
                    }

                    convertedObject.put("endpoints", endpointsArray);
                    JSONArray addressesArray = new JSONArray();
                    JSONArray hostsArray = wiseConfigJson.getJSONArray("hosts");

                    for(int i = 0; i < hostsArray.length(); ++i) {
                        endPointObject = new JSONObject();
                        endPointObject.put("ip", hostsArray.getString(i));
                        addressesArray.put(endPointObject);
                    }

                    convertedObject.put("addresses", addressesArray);
                    org.json.JSONObject resultObject = new org.json.JSONObject();
                    resultObject.put("config", convertedObject);
                    // Moved to the top level, because parseOpenVpnConfiguration looks for
                    // wise2_config there and not inside "config".
                    if(wise2ConfigJson != null) {
                        resultObject.put("wise2_config", wise2ConfigJson);
                    }

                    return resultObject;
                }

                key = (String) keysIter.next();
            } while(key.equals("hosts"));

            if(!key.equals("ports") && !key.equals("proto") && !key.equals("protocol") && !key.equals("wise2_config")) {
                convertedObject.put(key, wiseConfigJson.get(key));
            }
        }
    }

    private void putCachedConfiguration(VpnConfigController.ConfigCacheKey key, VpnConfiguration config) {
        this.configCache.put(key, config);
    }

    /**
     * Only "config" becomes the OpenVPN settings, with the log path added when present.
     */
    private VpnConfiguration parseOpenVpnConfiguration(JSONObject jsonObject, VPNUProtoConfig protoConfig, String logPath) throws JSONException {
        JSONObject configObject = jsonObject.getJSONObject("config");
        if(!TextUtils.isEmpty(logPath)) {
            configObject.put("log-file", logPath);
        }

        VpnConfiguration config;
        // The Wise2 variant is chosen only for WISE with a wise2_config object present.
        // setUseWise2 changes the caller's protoConfig in place.
        if(protoConfig.getProtocolType() == VPNUProtoConfig.ProtocolType.WISE && jsonObject.optJSONObject("wise2_config") != null) {
            Wise2Config wise2Config = new Wise2Config(jsonObject.getJSONObject("wise2_config"));
            protoConfig.setUseWise2(true);
            config = new VpnConfiguration(new OpenVpnConfig(configObject, protoConfig, wise2Config), protoConfig);
        } else {
            config = new VpnConfiguration(new OpenVpnConfig(configObject, protoConfig), protoConfig);
        }

        return config;
    }

    /**
     * Same reshaping as buildWise2Configuration, without endpoints or a wise2_config wrapper.
     */
    private JSONObject buildIkev2ConfigJson(VPNUServer server, JSONObject origin) throws JSONException {
        JSONObject convertedObject = new JSONObject();
        convertedObject.put("region_full", server.getName());
        convertedObject.put("region_description", server.getDescription());
        Iterator keysIter = origin.keys();

        while(true) {
            String key;
            do {
                if(!keysIter.hasNext()) {
                    JSONArray addrsArray = new JSONArray();
                    JSONArray hostsArray = origin.getJSONArray("hosts");

                    for(int i = 0; i < hostsArray.length(); ++i) {
                        JSONObject endPointObject = new JSONObject();
                        endPointObject.put("ip", hostsArray.getString(i));
                        addrsArray.put(endPointObject);
                    }

                    convertedObject.put("addresses", addrsArray);
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("config", convertedObject);
                    return resultObject;
                }

                key = (String) keysIter.next();
            } while(key.equals("hosts") || key.equals("password") || key.equals("va_login") || key.equals("protocol"));

            convertedObject.put(key, origin.get(key));
        }
    }

    private boolean hasCachedConfiguration(VpnConfigController.ConfigCacheKey key) {
        return this.configCache.containsKey(key);
    }

    /**
     * Only files whose names start with "openvpn-log" are considered, so IKEv2 logs are never
     * pruned. If the path is not a directory, the list stays empty and nothing is deleted.
     */
    private void cleanupOldLogs() {
        ArrayList<File> listOfFiles = new ArrayList<>();
        File log = new File(this.logDirectory);
        if(log.isDirectory()) {
            File[] files = log.listFiles();

            for(int i = 0; i < files.length; ++i) {
                String fileName = files[i].getName();
                Log.v(LOG_TAG, "name " + fileName);
                if(fileName.startsWith("openvpn-log")) {
                    listOfFiles.add(files[i]);
                }
            }
        }

        // The order given by LogFileComparator decides which four files survive.
        Collections.sort(listOfFiles, new LogFileComparator(this));

        // Only the first four files in sorted order are kept
        for(int i = 0; i < listOfFiles.size(); ++i) {
            Log.v(LOG_TAG, "found log file: " + listOfFiles.get(i).getAbsolutePath());
            if(i >= 4) {
                Log.i(LOG_TAG, "remove log file " + listOfFiles.get(i).getAbsolutePath());
                // The delete result is ignored, so a file that cannot be removed is skipped
                // silently.
                listOfFiles.get(i).delete();
            }
        }

    }

    /**
     * Builds a configuration directly from server JSON without any request, and neither reads nor
     * writes the cache.
     */
    public VpnConfiguration createConfiguration(VPNUServer server, JSONObject configJson) throws KSException {
        try {
            // The type starts as null and is always set by the branch below.
            VPNUProtoConfig protoConfig = new VPNUProtoConfig((VPNUProtoConfig.ProtocolType) null);
            String proto = configJson.getString("protocol");
            String transportName = configJson.optString("proto", null);
            // "ikev2" must match exactly, while any name containing "wise" counts as WISE. For
            // example, "wise2" gives WISE with Wise2 on, "wise" gives plain WISE, and "openvpn"
            // gives OVPN.
            if(proto.equals("ikev2")) {
                protoConfig.setProtocolType(VPNUProtoConfig.ProtocolType.IKEV2);
            } else if(proto.contains("wise")) {
                protoConfig.setProtocolType(VPNUProtoConfig.ProtocolType.WISE);
                if(proto.equals("wise-2") || proto.equals("wise2")) {
                    protoConfig.setUseWise2(true);
                }
            } else {
                protoConfig.setProtocolType(VPNUProtoConfig.ProtocolType.OVPN);
            }

            // Only exact "tcp" or "udp" change the transport; any other value, or none, keeps the
            // default.
            if(transportName != null) {
                if(transportName.equals("tcp")) {
                    protoConfig.setTransport(VPNUProtoConfig.Transport.TCP);
                } else if(transportName.equals("udp")) {
                    protoConfig.setTransport(VPNUProtoConfig.Transport.UDP);
                }
            }

            String logPath = this.getLogFilePath(protoConfig.getProtocolType());
            // WISE and OVPN both go through the Wise2 reshaping, which produces a wise2_config
            // only if the source JSON had one.
            switch(protoConfig.getProtocolType()) {
                case WISE:
                case OVPN:
                    return this.parseOpenVpnConfiguration(this.buildWise2Configuration(server, configJson, transportName), protoConfig, logPath);
                case IKEV2:
                    return this.parseIkev2Configuration(this.buildIkev2ConfigJson(server, configJson), protoConfig, logPath);
                default:
                    return null;
            }
        } catch (JSONException | NullPointerException e) {
            Log.e(LOG_TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    /**
     * A null or empty value turns off log paths and cleanup for later configurations.
     */
    public void setLogDirectory(String logDirectory) {
        this.logDirectory = logDirectory;
    }

    /**
     * After this, the next getConfiguration call always fetches from the API.
     */
    public void clearCache() {
        this.configCache.clear();
    }

    /**
     * Cache key of region and protocol config. Because protoConfig is held by reference, changing
     * it after insertion changes its string form and hash.
     */
    private static class ConfigCacheKey {
        private String region;
        private VPNUProtoConfig protoConfig;

        public ConfigCacheKey(String region, VPNUProtoConfig protoConfig) {
            this.region = region;
            this.protoConfig = protoConfig;
        }

        public static VpnConfigController.ConfigCacheKey create(VPNUServer server, VPNUProtoConfig protoConfig) {
            return new VpnConfigController.ConfigCacheKey(server.getRegion(), protoConfig);
        }

        /**
         * Regions are compared null-safely, but protocol configs are compared by toString, so two
         * distinct objects with the same text are equal.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof VpnConfigController.ConfigCacheKey
                    && Objects.equals(((VpnConfigController.ConfigCacheKey) obj).region, this.region)
                    && ((VpnConfigController.ConfigCacheKey) obj).protoConfig.toString().equals(this.protoConfig.toString());
        }

        /**
         * Hashes the same "region:protocol" text that equals compares, so equal keys always get
         * equal hashes.
         */
        @Override
        public int hashCode() {
            return (this.region + ":" + this.protoConfig.toString()).hashCode();
        }
    }
}
