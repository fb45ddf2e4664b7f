/*
 * Turns a server JSON description into the text of an OpenVPN client configuration and carries it
 * between Android components as a Parcelable. The main constructor keeps the JSON, the protocol
 * settings and an optional Wise2 transport. It then builds the config text and parses the server
 * location from the same JSON. When Wise2 is on, remotes point at local Wise2 endpoints and each
 * server address gets a route through the normal gateway.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport.Wise2Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenVpnConfig implements Parcelable {

    /**
     * Config text generated once at construction; later changes to json do not rebuild it.
     */
    private String config;
    private VPNUProtoConfig protoConfig;
    private JSONObject json;
    private Wise2Config transport;
    private ServerLocation location;


    /**
     * Reads fields in the order writeToParcel writes them: config, three location strings,
     * protoConfig, transport, then the JSON text; changing either side alone corrupts the stream.
     */
    protected OpenVpnConfig(Parcel in) {
        config = in.readString();
        String hostname = in.readString();
        String region_full = in.readString();
        String region_description = in.readString();
        location = new ServerLocation(hostname, region_full, region_description);
        protoConfig = in.readParcelable(VPNUProtoConfig.class.getClassLoader());
        transport = in.readParcelable(Wise2Config.class.getClassLoader());
        try {
            // If the stored JSON text fails to parse, json stays null while config and location
            // are still restored.
            json = new JSONObject(in.readString());
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
    }

    /**
     * Inner (non-static) class, so instances exist only alongside an OpenVpnConfig.
     */
    public class ServerLocation {

        private String hostname;
        private String regionFull;
        private String regionDescription;

        public ServerLocation(String hostname, String regionFull, String regionDescription) {
            this.hostname = hostname;
            this.regionFull = regionFull;
            this.regionDescription = regionDescription;
        }

        /**
         * Throws JSONException if any of the three keys is missing, which also fails the
         * OpenVpnConfig constructor.
         */
        public ServerLocation(JSONObject configJson) throws JSONException {
            hostname = configJson.getString("hostname");
            regionFull = configJson.getString("region_full");
            regionDescription = configJson.getString("region_description");
        }

        public String getHostname() {
            return hostname;
        }

        public String getRegionDescription() {
            return regionDescription;
        }

        public String getRegionFull() {
            return regionFull;
        }
    }

    public static final Creator<OpenVpnConfig> CREATOR = new OpenVpnConfigCreator();

    public OpenVpnConfig(JSONObject json, VPNUProtoConfig protoConfig) throws JSONException {
        this(json, protoConfig, null);
    }

    /**
     * transport may be null only when protoConfig does not use Wise2, because buildConfig then
     * iterates transport's endpoints.
     */
    public OpenVpnConfig(JSONObject json, VPNUProtoConfig protoConfig, Wise2Config transport) throws JSONException {
        this.protoConfig = protoConfig;
        this.transport = transport;
        this.json = json;
        // protoConfig and transport are assigned first because buildConfig reads them to pick the
        // remote style.
        this.config = buildConfig(json);
        this.location = parseLocation(json);
    }

    /**
     * The keys ca, cert, key, addresses and endpoints are required; getString and getJSONArray
     * throw on absence, while the other keys are optional and add lines only when present and
     * non-empty.
     */
    private String buildConfig(JSONObject json) throws JSONException {
        String ca = json.getString("ca");
        String cert = json.getString("cert");
        String key  = json.getString("key");
        String tlsAuth = json.has("tls-auth") ? json.getString("tls-auth") : "";
        // Remote lines are collected separately and appended after the key material
        String remotes = "";
        String scrambleKey = json.has("scramble_key") ? json.getString("scramble_key") : "";

        String cipher = json.has("cipher") ? json.getString("cipher") : null;
        String tlsCipher = json.has("tls-cipher") ? json.getString("tls-cipher") : null;
        String auth = json.has("auth") ? json.getString("auth") : null;
        String tlsVersionMin = json.has("tls-version-min") ? json.getString("tls-version-min") : null;

        // Default -1 means absent; any value from 0 up is written, so 0 yields "tun-mtu 0".
        int tunMtu = json.optInt("tun-mtu", -1);
        // Three states: true writes "mssfix", false writes "mssfix 0", absent writes nothing.
        Boolean mssfix = json.has("mssfix") ? json.getBoolean("mssfix") : null;
        String fragment = json.has("fragment") ? json.getString("fragment") : null;

        // With a null default, absence gives null, so nothing is prepended; present text goes
        // first, before every generated directive.
        String ovpnClientParams = json.optString("ovpn_client_params", null);

        String configText = "";

        if(ovpnClientParams != null) {
            configText += (ovpnClientParams + "\n");
        }

        if(json.has("log-file")) {
            String logPath = json.getString("log-file");

            if(!TextUtils.isEmpty(logPath)) {
                configText += ("log " + logPath + "\n");
            }
        }

        if(tunMtu >= 0) {
            configText += ("tun-mtu " + tunMtu + "\n");
        }

        if(mssfix != null) {
            configText += mssfix ? "mssfix\n" : "mssfix 0\n";
        }

        if(fragment != null && !fragment.isEmpty()) {
            configText += ("fragment " + fragment + "\n");
        }

        if(cipher != null && !cipher.equals("")) {
            configText += ("cipher " + cipher + "\n");
        }

        if(tlsCipher != null && !tlsCipher.equals("")) {
            configText += ("tls-cipher " + tlsCipher + "\n");
        }

        if(auth != null && !auth.equals("")) {
            configText += ("auth " + auth + "\n");
        }

        if(tlsVersionMin != null && !tlsVersionMin.equals("")) {
            configText += ("tls-version-min " + tlsVersionMin + "\n");
        }

        JSONArray addresses = json.getJSONArray("addresses");
        JSONArray endpoints = json.getJSONArray("endpoints");

        if(!protoConfig.isUseWise2()) {
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject ip = addresses.getJSONObject(i);
                for (int j = 0; j < endpoints.length(); j++) {
                    remotes += "remote " + ip.getString("ip") + " ";
                    JSONObject endpoint = endpoints.getJSONObject(j);
                    remotes += endpoint.getString("port") + " " + endpoint.getString("proto") + "\n";
                }
            }
        } else {
            for(Wise2Config.Wise2Endpoint endpoint : transport.getEndpoints()) {
                if(protoConfig.isSameTransport(endpoint.getProto())) {
                    configText += "remote 127.0.0.1 " + endpoint.getPort() + "\n proto " + endpoint.getProto() + "\n";
                }
            }
        }

        // Key material is embedded inline in tag blocks rather than referenced as files.
        configText += "<ca>\n";
        configText += (ca + "\n</ca>\n");
        configText += "<cert>\n";
        configText += (cert + "\n</cert>\n");
        configText += "<key>\n";
        configText += (key + "\n</key>\n");
        // key-direction 1 is written only together with a tls-auth block.
        if (tlsAuth.length() > 0) {
            configText += "<tls-auth>\n";
            configText += (tlsAuth + "\n</tls-auth>\n");
            configText += "key-direction 1\n";
        }

        if (scrambleKey.length() > 0) {
            configText += "scramble obfuscate ";
            configText += scrambleKey + "\n";
        }

        // Direct-mode remote lines land after the key blocks and the scramble line; in Wise2 mode
        // remotes is empty here.
        configText += remotes;

        // Adds one host route per server address via net_gateway in Wise2 mode, e.g. two addresses
        // give two route lines.
        if(protoConfig.isUseWise2()) {
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject ip = addresses.getJSONObject(i);
                configText += "route " + ip.getString("ip") + " 255.255.255.255 net_gateway\n";
            }
        }

        return configText;
    }

    private ServerLocation parseLocation(JSONObject conf)  throws JSONException {
        return new ServerLocation(conf);
    }

    public String getConfig() {
        return config;
    }

    public ServerLocation getLocation() { return location; }

    public VPNUProtoConfig getProtoConfig() {
        return protoConfig;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Wise2Config getTransport() {
        return transport;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(config);
        parcel.writeString(location.getHostname());
        parcel.writeString(location.getRegionFull());
        parcel.writeString(location.getRegionDescription());
        parcel.writeParcelable(protoConfig, flags);
        parcel.writeParcelable(transport, flags);
        parcel.writeString(json.toString());
    }
}
