package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OpenVpnConfiguration {

    private String configFilePath;
    private String executablePath;
    private String libraryDirPath;
    private String managementSocketPath;
    private String hostName;
    private String regionName;
    private String regionDescription;
    private boolean enabled;
    private boolean obfuscated;
    private String proxyLogin;
    private String proxyPassword;
    private String protoConfigStr;
    private JSONObject configSource;
    private boolean useWiseV2;

    /**
     * Builds a fresh configuration. Proxy credentials cannot be passed here and stay null, so only
     * the JSON constructor can supply them.
     */
    public OpenVpnConfiguration(String configFilePath, String executablePath,
                                String libraryDirPath, String managementSocketPath,
                                String hostName, String regionName, String regionDescription,
                                String protoConfigStr, boolean useWiseV2, JSONObject configSource) {
        this.configFilePath = configFilePath;
        this.executablePath = executablePath;
        this.libraryDirPath = libraryDirPath;
        this.managementSocketPath = managementSocketPath;
        this.hostName = hostName;
        this.regionName = regionName;
        this.regionDescription = regionDescription;
        this.enabled = false;
        this.obfuscated = false;
        this.proxyLogin = null;
        this.proxyPassword = null;
        this.protoConfigStr = protoConfigStr;
        this.configSource = configSource;
        this.useWiseV2 = useWiseV2;
    }

    /**
     * Restores a configuration from an object shaped like the output of toJson. The paths, host,
     * region fields and both flags are required, and getString or getBoolean throws JSONException
     * when one of them is absent.
     */
    public OpenVpnConfiguration(JSONObject jsonObject) throws JSONException {
        this.configFilePath = jsonObject.getString("OPEN_VPN_CONFIGURATION_FILE_PATH");
        this.executablePath = jsonObject.getString("OPEN_VPN_EXECUTABLE_PATH");
        this.libraryDirPath = jsonObject.getString("OPEN_VPN_LIBRARY_DIR_PATH");
        this.managementSocketPath = jsonObject.getString("OPEN_VPN_MANAGEMENT_SOCKET_PATH");
        this.hostName = jsonObject.getString("HOST_NAME");
        this.regionName = jsonObject.getString("REGION_NAME");
        this.regionDescription = jsonObject.getString("REGION_DESCRIPTION");
        this.enabled = jsonObject.getBoolean("ENABLED");
        this.obfuscated = jsonObject.getBoolean("OBFUSCATE");
        // Proxy credentials, the protocol string and the config source are optional and are left
        // null when their key is missing, which matches toJson leaving those keys out when they
        // hold nothing.
        this.proxyLogin = jsonObject.has("PROXY_AUTH_LOGIN") ? jsonObject.getString("PROXY_AUTH_LOGIN") : null;
        this.proxyPassword = jsonObject.has("PROXY_AUTH_PASSWORD") ? jsonObject.getString("PROXY_AUTH_PASSWORD") : null;
        this.protoConfigStr = jsonObject.has("PROTO_CONFIG_STR") ? jsonObject.getString("PROTO_CONFIG_STR") : null;
        this.configSource = jsonObject.has("CONFIG_SOURCE") ? jsonObject.getJSONObject("CONFIG_SOURCE") : null;
        // optBoolean returns false when the key is absent or is not a boolean, so objects saved
        // without this key load with useWiseV2 off.
        this.useWiseV2 = jsonObject.optBoolean("PROTO_CONFIG_USEWISE2", false);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("OPEN_VPN_CONFIGURATION_FILE_PATH", this.configFilePath);
        jsonObject.put("OPEN_VPN_EXECUTABLE_PATH", this.executablePath);
        jsonObject.put("OPEN_VPN_LIBRARY_DIR_PATH", this.libraryDirPath);
        jsonObject.put("OPEN_VPN_MANAGEMENT_SOCKET_PATH", this.managementSocketPath);
        jsonObject.put("HOST_NAME", this.hostName);
        jsonObject.put("REGION_NAME", this.regionName);
        jsonObject.put("REGION_DESCRIPTION", this.regionDescription);
        jsonObject.put("ENABLED", this.enabled);
        jsonObject.put("OBFUSCATE", this.obfuscated);
        // In Android's org.json, putting a null value removes the key. A null protocol string or
        // config source therefore leaves no key, and the has() checks in the JSON constructor read
        // it back as null.
        jsonObject.put("PROTO_CONFIG_STR", this.protoConfigStr);
        jsonObject.put("CONFIG_SOURCE", this.configSource);
        jsonObject.put("PROTO_CONFIG_USEWISE2", this.useWiseV2);
        // Both proxy keys are written only when the login is neither null nor empty. With an empty
        // login neither key appears, and both values read back as null.
        if (!TextUtils.isEmpty(proxyLogin)) {
            jsonObject.put("PROXY_AUTH_LOGIN", this.proxyLogin);
        }
        if (!TextUtils.isEmpty(proxyLogin)) {
            jsonObject.put("PROXY_AUTH_PASSWORD", this.proxyPassword);
        }
        return jsonObject;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setObfuscated(boolean obfuscated) {
        this.obfuscated = obfuscated;
    }

    public String getConfigFilePath() {
        return configFilePath;
    }

    public String getExecutablePath() {
        return executablePath;
    }

    public String getLibraryDirPath() {
        return libraryDirPath;
    }

    public String getManagementSocketPath() {
        return managementSocketPath;
    }

    public String getServerHost() {
        return hostName;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionDescription() {
        return regionDescription;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getProxyLogin() {
        return proxyLogin;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public String getProtoConfigStr() {
        return protoConfigStr;
    }

    public JSONObject getConfigSource() {
        return configSource;
    }

    public boolean isUseWiseV2() {
        return useWiseV2;
    }

    /**
     * The executable path is the only path that can be replaced after construction.
     */
    public void setExecutablePath(String executablePath) {
        this.executablePath = executablePath;
    }

    @Override
    public String toString() {
        // Lists every field except the config source, one per line, including the proxy password
        // as stored.
        return "Configuration: " + "\n" +
                " openVpnConfigurationFilePath: " + configFilePath + "\n" +
                " openVpnExecutablePath: " + executablePath + "\n" +
                " openVpnLibraryDirPath: " + libraryDirPath + "\n" +
                " openVpnManagementSocketPath: " + managementSocketPath + "\n" +
                " hostName: " + hostName + "\n" +
                " regionName: " + regionName + "\n" +
                " regionDescription: " + regionDescription + "\n" +
                " enabled: " + enabled + "\n" +
                " obfuscated: " + obfuscated + "\n" +
                " proxyLogin: " + proxyLogin + "\n" +
                " proxyPassword: " + proxyPassword + "\n" +
                " use wise v2: " + useWiseV2 + "\n" +
                " protoConfigStr: " + protoConfigStr;
    }
}
