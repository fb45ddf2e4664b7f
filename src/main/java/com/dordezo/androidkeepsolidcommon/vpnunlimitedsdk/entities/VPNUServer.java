/*
 * Holds one VPN server's location, names, icon URL, streaming, P2P, load and deployment details,
 * built either directly or from a server JSON object and written back out with toJSON. A server
 * named "Optimal" is treated specially: the JSON constructor drops its coordinates,
 * getDescriptionStr shows its name, and equals matches any two such servers. Otherwise identity
 * rests on region plus name, which equals, isSame, getUniqueStringId and hashCode all use.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.graphics.Bitmap;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSLocationCoordinate2D;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class VPNUServer {

    public static final String OPTIMAL_SERVER_NAME = "Optimal";
    /**
     * Priority set by the JSON constructor when the object has no "priority" key; the
     * five-argument constructor leaves priority at 0 instead.
     */
    public static final int DEFAULT_PRIORITY = -1;

    public enum DeployStatus {
        PURCHASED(0),
        DEPLOY(1),
        READY(2);

        private int numVal;

        public int getNumVal() {
            return numVal;
        }

        DeployStatus(int numVal) {
            this.numVal = numVal;
        }

        /**
         * Maps the backend "stage" number, which is not numVal, to a status: 10 and 4 give READY,
         * 1 gives PURCHASED, and 2, 3, 5 or any other value give DEPLOY.
         */
        public static DeployStatus fromBackVal(int stage) {
            switch (stage) {
                case 10:
                    return READY;
                case 1:
                    return PURCHASED;
                case 2:
                case 3:
                case 5:
                    return DEPLOY;
                case 4:
                    return READY;
                default:
                    return DEPLOY;
            }
        }
    }

    private KSLocationCoordinate2D coordinates;
    private String name;
    private String description;
    private String region;

    private Bitmap iconBitmap;
    private int priority;
    private String iconUrl;

    private boolean p2pRestricted;

    private String streamingUrl;
    private boolean isStreaming;
    private String domain;


    /**
     * Read from "network_load_normalized"; it is 0 when that key is missing or holds JSON null.
     */
    private double normalizedWorkload;

    private boolean vps;

    /**
     * Stays null after the five-argument constructor; getDeployStatus then reports READY.
     */
    private DeployStatus deployStatus;

    /**
     * Sets only location, names and domain; priority is left at 0, the booleans at false, and
     * icon, streaming URL and deploy status at null.
     */
    public VPNUServer(KSLocationCoordinate2D coord, String name, String description, String region, String domain) {
        this.coordinates = coord;
        this.name = name;
        this.description = description;
        this.region = region;
        this.domain = domain;
    }

    /**
     * Create new VPNUServer object from JSONObject
     * @param jsonObject
     * @throws JSONException
     */
    public VPNUServer(JSONObject jsonObject) throws JSONException {
        // Each missing string field becomes "Unknown", so name is non-null here and the isOptimal
        // check at the end can run. A key that is present with the wrong type makes its getter
        // throw JSONException.
        this.coordinates = new KSLocationCoordinate2D(jsonObject);
        this.name = jsonObject.has("name") ? jsonObject.getString("name") : "Unknown";
        this.description = jsonObject.has("description") ? jsonObject.getString("description") : "Unknown";
        this.region = jsonObject.has("region") ? jsonObject.getString("region") : "Unknown";
        this.domain = jsonObject.has("domain") ? jsonObject.getString("domain") : "Unknown";
        this.priority = jsonObject.has("priority") ? jsonObject.getInt("priority") : DEFAULT_PRIORITY;
        // "vps" counts only when present with an integer above 0: 1 gives true, while 0 or a
        // missing key gives false.
        this.vps = jsonObject.has("vps") && jsonObject.getInt("vps") > 0;

        // With no "stage" key the fallback 10 yields READY.
        deployStatus = DeployStatus.fromBackVal(jsonObject.optInt("stage", 10));

        // A missing "p2p_restricted" key is treated as restricted.
        this.p2pRestricted = jsonObject.has("p2p_restricted") 
                ? jsonObject.getBoolean("p2p_restricted") : true;

        this.streamingUrl = jsonObject.optString("stream_url", null);
        this.isStreaming = jsonObject.optBoolean("isStreaming", false);

        this.normalizedWorkload = jsonObject.has("network_load_normalized")
                && !jsonObject.isNull("network_load_normalized")
                ? jsonObject.getDouble("network_load_normalized") : 0;

        // Flag keys are tried in the order HTTP 2x, HTTPS 2x, HTTP 1x, HTTPS 1x, and only the
        // first one present is read.
        String iconTargetPath;
        if (jsonObject.has("flag_http_2x")) {
            iconTargetPath = "flag_http_2x";
        } else if (jsonObject.has("flag_https_2x")) {
            iconTargetPath = "flag_https_2x";
        } else if (jsonObject.has("flag_http_1x")) {
            iconTargetPath = "flag_http_1x";
        } else if (jsonObject.has("flag_https_1x")) {
            iconTargetPath = "flag_https_1x";
        } else {
            iconTargetPath = null;
        }

        String urlString = iconTargetPath != null ? jsonObject.getString(iconTargetPath) : null;

        if (urlString != null) {
            // Every "large" in the URL becomes "XXHDPI"; unlike extractIconPath, "small" is left
            // as it is.
            this.iconUrl = urlString.replace("large", "XXHDPI");
        } else {
            this.iconUrl = null;
        }

        // Coordinates are cleared for the optimal entry, so toJSON writes none for it.
        if (this.isOptimal()) {
            this.coordinates = null;
        }
    }

    /**
     * Static icon lookup for a raw server object, using the same key order as the constructor; it
     * swaps "large", or failing that "small", for "XXHDPI", and returns null when no flag key is
     * present.
     */
    public static String extractIconPath(JSONObject serverDict) throws JSONException {
        String iconTargetPath;
        if (serverDict.has("flag_http_2x")) {
            iconTargetPath = "flag_http_2x";
        } else if (serverDict.has("flag_https_2x")) {
            iconTargetPath = "flag_https_2x";
        } else if (serverDict.has("flag_http_1x")) {
            iconTargetPath = "flag_http_1x";
        } else if (serverDict.has("flag_https_1x")) {
            iconTargetPath = "flag_https_1x";
        } else {
            iconTargetPath = null;
        }

        String urlString = iconTargetPath != null ? serverDict.getString(iconTargetPath) : null;

        if (urlString != null) {
            if (urlString.contains("large")) {
                urlString = urlString.replace("large", "XXHDPI");
            } else if (urlString.contains("small")) {
                urlString = urlString.replace("small", "XXHDPI");
            }
        }

        return urlString;
    }


    /**
     * Optimal entries show their name; other servers show their description.
     */
    public String getDescriptionStr() {
        return this.isOptimal() ? this.getName() : this.description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public KSLocationCoordinate2D getCoordinates() {
        return coordinates;
    }

    @SuppressWarnings("WeakerAccess")
    public void setCoordinates(KSLocationCoordinate2D coordinates) {
        this.coordinates = coordinates;
    }

    public double getNormalizedWorkload() {
        return normalizedWorkload;
    }

    public void setNormalizedWorkload(double normalizedWorkload) {
        this.normalizedWorkload = normalizedWorkload;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    @SuppressWarnings("unused")
    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    public boolean isStreaming() {
        return isStreaming;
    }

    @SuppressWarnings("unused")
    public void setStreaming(boolean streaming) {
        isStreaming = streaming;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getPriority() {
        return priority;
    }

    public void setVps(boolean vps) {
        this.vps = vps;
    }

    public boolean isVps() {
        return vps;
    }

    public DeployStatus getDeployStatus() {
        // A null status, as the five-argument constructor leaves it, is reported as READY.
        return deployStatus == null ? DeployStatus.READY : deployStatus;
    }

    public void setDeployStatus(DeployStatus deployStatus) {
        this.deployStatus = deployStatus;
    }

    /**
     * Matches on region and name only, with no optimal rule; the other server's region and name
     * are dereferenced, so they must be non-null.
     */
    public boolean isSame(Object o) {
        if (o != null && o instanceof VPNUServer) {
            return ((VPNUServer) o).getRegion().equals(this.getRegion())
                    && ((VPNUServer) o).getName().equals(this.getName());
        }
        return false;
    }

    @SuppressWarnings("WeakerAccess")
    public String getUniqueStringId() {
        // Joins region then name, e.g. region "eu" and name "Paris" give "euParis"; a null part
        // shows up as the text "null".
        return "" + this.getRegion() + this.getName();
    }

    public boolean isP2pRestricted() {
        return p2pRestricted;
    }

    public void setP2pRestricted(boolean p2pRestricted) {
        this.p2pRestricted = p2pRestricted;
    }

    @SuppressWarnings("WeakerAccess")
    public boolean isOptimal() {
        // Needs a non-null name; the JSON constructor ensures one by defaulting to "Unknown".
        return this.getName().equals(OPTIMAL_SERVER_NAME);
    }

    /**
     * Return information about current VPNUServer object as valid JSONObject
     *
     * @return JSONObject
     * @throws JSONException
     */
    public JSONObject toJSON() throws JSONException {
        // Priority, P2P flag, stage, stream URL and network load are not written, so reading this
        // back through the JSON constructor gives DEFAULT_PRIORITY, P2P restricted, READY status
        // and zero load.
        JSONObject json = new JSONObject();
        if (this.coordinates != null) {
            this.coordinates.appendToJson(json);
        }

        json.put("name", this.name);
        json.put("description", this.description);
        json.put("region", this.region);
        json.put("domain", this.domain);
        // The icon URL is stored under "flag_http_2x", the key the constructor checks first; the
        // "large" swap does nothing on re-read because the stored URL has no "large" left.
        json.put("flag_http_2x", this.iconUrl);
        json.put("isStreaming", this.isStreaming);
        // Stored as 1 or 0 to fit the constructor's integer check.
        json.put("vps", this.vps ? 1 : 0);

        return json;
    }

    /**
     * Return String representation of server
     *
     * @return String
     */
    @Override
    public String toString() {
        return "Server: " + this.name + ", " + this.region + ", " + this.description
                + ", " + this.coordinates;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof VPNUServer)) {
            return false;
        }

        VPNUServer other = (VPNUServer) obj;
        // Because && binds tighter than ||, servers are equal when region and name both match
        // (nulls allowed), or when both are optimal whatever their regions.
        return Objects.equals(other.getRegion(), this.getRegion()) && Objects.equals(other.getName(), this.getName()) ||
                (other.isOptimal() && this.isOptimal());
    }

    @Override
    public int hashCode() {
        return this.getUniqueStringId().hashCode();
    }
}
