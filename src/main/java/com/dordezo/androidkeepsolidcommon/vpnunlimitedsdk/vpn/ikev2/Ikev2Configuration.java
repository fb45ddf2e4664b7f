package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IKEv2 configuration: the "config" object of configinfo (hostname, region_full, region_description, the certificate
 * authority, the client certificate and key in PEM, addresses: [{ip}], optionally log-file).
 */
public class Ikev2Configuration implements Parcelable {

    private final JSONObject json;

    public Ikev2Configuration(JSONObject config) throws JSONException {
        json = new JSONObject(config.toString());
        json.getJSONArray("addresses").getJSONObject(0).getString("ip");
    }

    public JSONObject toJson() {
        return json;
    }

    /** @return the server's name, used as its IKE identity */
    public String getHostname() {
        return json.optString("hostname", null);
    }

    public String getRegionName() {
        return json.optString("region_full", null);
    }

    /** @return the first address of the server */
    public String getServerAddress() {
        return json.optJSONArray("addresses").optJSONObject(0).optString("ip");
    }

    public String getCa() {
        return json.optString("ca", null);
    }

    public String getCert() {
        return json.optString("cert", null);
    }

    public String getKey() {
        return json.optString("key", null);
    }

    public String getLogFile() {
        return json.optString("log-file", null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(json.toString());
    }

    public static final Creator<Ikev2Configuration> CREATOR = new Creator<Ikev2Configuration>() {
        @Override
        public Ikev2Configuration createFromParcel(Parcel parcel) {
            try {
                return new Ikev2Configuration(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public Ikev2Configuration[] newArray(int size) {
            return new Ikev2Configuration[size];
        }
    };
}
