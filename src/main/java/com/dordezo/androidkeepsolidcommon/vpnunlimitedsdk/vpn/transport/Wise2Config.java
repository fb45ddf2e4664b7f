package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the Wise 2 transport (the "wise2_config" object of configinfo), also the file the Wise 2 client
 * reads. Each endpoint carries OpenVPN's traffic of one protocol: OpenVPN connects to 127.0.0.1:in_port, the client
 * relays from local_host:local_port to remote_host:remote_port.
 * <pre>{"endpoints": [{"proto": "udp", "in_port": 41194, "local_host": "0.0.0.0", "local_port": 0,
 *                    "remote_host": "192.0.2.20", "remote_port": 1195}], ...}</pre>
 * Keys it does not know are kept as they are.
 */
public class Wise2Config implements Parcelable {

    private static final String ENDPOINTS = "endpoints";

    private final JSONObject source;
    private final List<Wise2Endpoint> endpoints = new ArrayList<>();

    public Wise2Config(JSONObject json) throws JSONException {
        source = new JSONObject(json.toString());
        JSONArray array = source.getJSONArray(ENDPOINTS);
        for (int i = 0; i < array.length(); i++) {
            endpoints.add(new Wise2Endpoint(array.getJSONObject(i)));
        }
    }

    public static class Wise2Endpoint {

        private final JSONObject source;
        private final String proto;
        private int inPort;
        private final String localHost;
        private final int localPort;
        private final String remoteHost;
        private final int remotePort;

        Wise2Endpoint(JSONObject json) throws JSONException {
            source = json;
            proto = json.getString("proto");
            inPort = json.getInt("in_port");
            localHost = json.optString("local_host", "0.0.0.0");
            localPort = json.optInt("local_port", 0);
            remoteHost = json.getString("remote_host");
            remotePort = json.getInt("remote_port");
        }

        /** @return "tcp" or "udp" */
        public String getProto() {
            return proto;
        }

        /** @return the local port OpenVPN connects to, the in-port */
        public int getPort() {
            return inPort;
        }

        public int getInPort() {
            return inPort;
        }

        public void setInPort(int inPort) {
            this.inPort = inPort;
        }

        public String getLocalHost() {
            return localHost;
        }

        public int getLocalPort() {
            return localPort;
        }

        public String getRemoteHost() {
            return remoteHost;
        }

        public int getRemotePort() {
            return remotePort;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject(source.toString());
            json.put("in_port", inPort);
            return json;
        }
    }

    public List<Wise2Endpoint> getEndpoints() {
        return endpoints;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject(source.toString());
        JSONArray array = new JSONArray();
        for (Wise2Endpoint endpoint : endpoints) {
            array.put(endpoint.toJson());
        }
        json.put(ENDPOINTS, array);
        return json;
    }

    private String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Wise2Config && ((Wise2Config) obj).toJsonString().equals(toJsonString());
    }

    @Override
    public int hashCode() {
        return toJsonString().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(toJsonString());
    }

    public static final Creator<Wise2Config> CREATOR = new Creator<Wise2Config>() {
        @Override
        public Wise2Config createFromParcel(Parcel parcel) {
            try {
                return new Wise2Config(new JSONObject(parcel.readString()));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public Wise2Config[] newArray(int size) {
            return new Wise2Config[size];
        }
    };
}
