package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the "wireguard_config" object of wireguard_client_config and holds the result:
 * <pre>{"private_key": base64, "address": "10.7.0.2/32", "dns": "10.7.0.1", "public_key": base64,
 *  "endpoint": "host:port", "allowed_ips": "0.0.0.0/0", "persistent_keepalive": "25"}</pre>
 * address, dns and allowed_ips may hold comma-separated lists; dns and persistent_keepalive are optional.
 */
public class WireguardConfigParser implements Parcelable {

    private static final String PRIVATE_KEY = "private_key";
    private static final String ADDRESS = "address";
    private static final String DNS = "dns";
    private static final String PUBLIC_KEY = "public_key";
    private static final String ENDPOINT = "endpoint";
    private static final String ALLOWED_IPS = "allowed_ips";
    private static final String PERSISTENT_KEEPALIVE = "persistent_keepalive";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";

    private String privateKey;
    private String address;
    private String dns;
    private String publicKey;
    private String endpoint;
    private String allowedIps;
    private String persistentKeepalive;
    private String name;
    private String description;

    private WireguardConfigParser() {
    }

    public static WireguardConfigParser parse(JSONObject json) throws JSONException, WireguardException {
        WireguardConfigParser config = new WireguardConfigParser();
        config.privateKey = required(json, PRIVATE_KEY);
        config.address = required(json, ADDRESS);
        config.dns = optional(json, DNS);
        config.publicKey = required(json, PUBLIC_KEY);
        config.endpoint = required(json, ENDPOINT);
        config.allowedIps = required(json, ALLOWED_IPS);
        config.persistentKeepalive = optional(json, PERSISTENT_KEEPALIVE);
        config.name = optional(json, NAME);
        config.description = optional(json, DESCRIPTION);

        decodeKey(PRIVATE_KEY, config.privateKey);
        decodeKey(PUBLIC_KEY, config.publicKey);
        for (String cidr : split(config.address)) {
            checkCidr(ADDRESS, cidr);
        }
        for (String cidr : split(config.allowedIps)) {
            checkCidr(ALLOWED_IPS, cidr);
        }
        for (String server : split(config.dns)) {
            if (!isNumericAddress(server)) {
                throw new WireguardException("Bad dns: " + server);
            }
        }
        if (config.getEndpointHost() == null || config.getEndpointPort() <= 0 || config.getEndpointPort() > 65535) {
            throw new WireguardException("Bad endpoint: " + config.endpoint);
        }
        if (config.persistentKeepalive != null) {
            try {
                int seconds = Integer.parseInt(config.persistentKeepalive);
                if (seconds < 0 || seconds > 65535) {
                    throw new WireguardException("Bad persistent_keepalive: " + config.persistentKeepalive);
                }
            } catch (NumberFormatException e) {
                throw new WireguardException("Bad persistent_keepalive: " + config.persistentKeepalive);
            }
        }
        return config;
    }

    private static String required(JSONObject json, String key) throws WireguardException {
        String value = optional(json, key);
        if (value == null) {
            throw new WireguardException("Missing " + key);
        }
        return value;
    }

    private static String optional(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        String value = json.optString(key).trim();
        return value.isEmpty() ? null : value;
    }

    /** @return the 32 bytes of a base64 WireGuard key */
    public static byte[] decodeKey(String name, String base64) throws WireguardException {
        byte[] key;
        try {
            key = Base64.decode(base64, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new WireguardException("Bad " + name);
        }
        if (key.length != 32) {
            throw new WireguardException("Bad " + name);
        }
        return key;
    }

    private static void checkCidr(String name, String cidr) throws WireguardException {
        String[] parts = cidr.split("/", -1);
        if (parts.length > 2 || !isNumericAddress(parts[0])) {
            throw new WireguardException("Bad " + name + ": " + cidr);
        }
        if (parts.length == 2) {
            int max = parts[0].contains(":") ? 128 : 32;
            try {
                int prefix = Integer.parseInt(parts[1]);
                if (prefix < 0 || prefix > max) {
                    throw new WireguardException("Bad " + name + ": " + cidr);
                }
            } catch (NumberFormatException e) {
                throw new WireguardException("Bad " + name + ": " + cidr);
            }
        }
    }

    /** @return whether the text is an IPv4 or IPv6 literal (so resolving it does no DNS lookup) */
    public static boolean isNumericAddress(String text) {
        if (text.contains(":")) {
            return text.matches("[0-9a-fA-F:.]+");
        }
        String[] octets = text.split("\\.", -1);
        if (octets.length != 4) {
            return false;
        }
        for (String octet : octets) {
            if (!octet.matches("\\d{1,3}") || Integer.parseInt(octet) > 255) {
                return false;
            }
        }
        return true;
    }

    /** @return the items of a comma-separated list */
    public static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        if (list != null) {
            for (String item : list.split(",")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
        }
        return items;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(PRIVATE_KEY, privateKey);
        json.put(ADDRESS, address);
        json.putOpt(DNS, dns);
        json.put(PUBLIC_KEY, publicKey);
        json.put(ENDPOINT, endpoint);
        json.put(ALLOWED_IPS, allowedIps);
        json.putOpt(PERSISTENT_KEEPALIVE, persistentKeepalive);
        json.putOpt(NAME, name);
        json.putOpt(DESCRIPTION, description);
        return json;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getAddress() {
        return address;
    }

    public String getDns() {
        return dns;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /** @return the host of the endpoint ("host:port" or "[v6]:port") */
    public String getEndpointHost() {
        int colon = endpoint.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        String host = endpoint.substring(0, colon);
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        return TextUtils.isEmpty(host) ? null : host;
    }

    public int getEndpointPort() {
        try {
            return Integer.parseInt(endpoint.substring(endpoint.lastIndexOf(':') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getAllowedIps() {
        return allowedIps;
    }

    public String getPersistentKeepalive() {
        return persistentKeepalive;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        try {
            parcel.writeString(toJson().toString());
        } catch (JSONException e) {
            parcel.writeString("{}");
        }
    }

    public static final Creator<WireguardConfigParser> CREATOR = new Creator<WireguardConfigParser>() {
        @Override
        public WireguardConfigParser createFromParcel(Parcel parcel) {
            try {
                return parse(new JSONObject(parcel.readString()));
            } catch (JSONException | WireguardException e) {
                return null;
            }
        }

        @Override
        public WireguardConfigParser[] newArray(int size) {
            return new WireguardConfigParser[size];
        }
    };
}
