/*
 * Turns an OpenVpnConfig into files in the app's private files directory, plus a cached
 * OpenVpnConfiguration that points at them. prepareConfiguration writes the OpenVPN config text
 * with a management-socket line put in front, makes sure the executable is on disk and executable,
 * saves the configuration as JSON, and writes the Wise-2 transport file when the proto config asks
 * for Wise-2. currentConfig and protoConfig live in memory and are rebuilt lazily from the cached
 * JSON by getCurrentConfiguration and getProtoConfig, which find a saved configuration only while
 * both the JSON file and android.conf exist. fixWise2Ports moves busy Wise-2 local ports and runs
 * prepareConfiguration again. Failures reach callers as KSException with code 4001.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

import android.content.Context;
import android.os.Build;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.FileStorageHelper;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.transport.Wise2Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;

import org.json.JSONException;
import org.json.JSONObject;

class OpenVpnConfigManager {
    private static final String TAG = "h";

    /**
     * Used to resolve the files directory and the native library directory, and to open the
     * bundled executable.
     */
    private Context context;

    /**
     * Null until prepareConfiguration runs or a saved configuration is loaded; set back to null
     * only by clearCurrentConfiguration.
     */
    private OpenVpnConfiguration currentConfig;

    /**
     * Set by prepareConfiguration or rebuilt in getProtoConfig; clearCurrentConfiguration does not
     * reset it, so it keeps its last value.
     */
    private VPNUProtoConfig protoConfig;

    public OpenVpnConfigManager(Context context) {
        this.context = context;
    }

    /**
     * A JSONException is logged and turned into null, so callers treat a file that won't parse the
     * same way as no saved data.
     */
    private JSONObject readJsonFile(String path) {
        try {
            return FileStorageHelper.getJsonFromFile(path);
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Persists the whole configuration, enabled flag included, as JSON at the config info path;
     * JSON and IO failures are rethrown as KSException 4001.
     */
    private void cacheConfiguration(OpenVpnConfiguration configuration) throws KSException {
        try {
            JSONObject object = configuration.toJson();
            saveJson(object, getConfigInfoPath());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(4001, "Error while caching configuration! "+e.getMessage()));
        }
    }

    /**
     * Keeps the existing Wise-2 file only when it parses and equals the supplied config; otherwise
     * the file is deleted and rewritten. With no file, needClear stays true and the file is simply
     * written.
     */
    private void ensureWise2Config(Wise2Config wise2Config) throws IOException {
        boolean needClear = true;
        Log.d(TAG, "Checking wise-2 config.");

        if (isWise2ConfigExist()) {
            Log.d(TAG, "Wise-2 config file exist");
            Wise2Config storedConfig = readWise2Config();

            if (storedConfig != null && storedConfig.equals(wise2Config)) {
                Log.d(TAG, "and it's same config as provided by configuration.");
                needClear = false;
            }
            else {
                Log.d(TAG, "but it's different config to provided by configuration or corrupted. Removing it and");
                removeWise2ConfigFile();
            }
        }
        else {
            Log.d(TAG, "Looks like there is no any wise-2 config file, so");
            needClear = true;
        }

        if (needClear) {
            Log.d(TAG, "creating current config file in the internal storage.");
            try {
                writeFile(wise2Config.toJson().toString(),
                        getWise2ConfigPath());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        }
    }

    /**
     * FileWriter opens without append, so any earlier content at the path is replaced;
     * try-with-resources closes the writer even when write throws.
     */
    private void writeFile(String content, String path) throws IOException {
        Log.v(TAG, "writeConfiguration " + path);
        try (FileWriter file = new FileWriter(path)) {
            file.write(content);
            file.flush();
        }
    }

    private void saveJson(JSONObject object, String path) throws IOException {
        FileStorageHelper.saveJsonToFile(object, path);
    }

    /**
     * Puts a "management <socket> unix" line in front of the server config so the OpenVPN process
     * exposes its management interface on the Unix socket under the files directory.
     * "explicit-exit-notify 1" is added only when the text has no " tcp" substring: "proto udp"
     * gets it, "proto tcp" does not.
     */
    private String buildOpenVpnConfig(OpenVpnConfig configuration) {
        Log.v(TAG, "configuration.getConfig() received");

        String config = "";

        config += "# Enables connection to GUI\n";
        config += "management ";
        config += getManagementSocketPath();
        config += " unix\n";
        config += configuration.getConfig();
        if (!config.contains(" tcp"))
            config += "explicit-exit-notify 1\n";
        return config;
    }

    /**
     * Copies the executable chosen by SDK level and CPU ABI to executableFilePath and marks it
     * executable.
     */
    private void extractOpenVpnExecutable(String executableFilePath) throws KSException {
        Log.v(TAG, "saveOpenVpnExecutable");
        File file = new File(executableFilePath);

        final int apiVersion = Build.VERSION.SDK_INT;

        try {
            // The name prefix depends on whether SDK_INT is at least KITKAT_WATCH, and the ABI
            // string is appended, so each device selects one asset name.
            String ovpnExeName = apiVersion >= Build.VERSION_CODES.KITKAT_WATCH ? "pie_openvpn." : "nopie_openvpn.";

            InputStream inputStream = null;

            try {
                // A FileNotFoundException on the primary ABI is swallowed so that the secondary
                // ABI can be tried next.
                inputStream = OpenVpnProcess.openExecutable(context, ovpnExeName + Build.CPU_ABI);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (inputStream == null) {
                // If this second open throws FileNotFoundException, it is an IOException and ends
                // up as KSException 4001 below.
                inputStream = OpenVpnProcess.openExecutable(context, ovpnExeName + Build.CPU_ABI2);
            }

            // Writing the file to disk
            try (InputStream input = inputStream; FileOutputStream outputStream = new FileOutputStream(file)) {
                byte buf[] = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1; the > 0 test also stops on a
                // read of 0.
                while((len = input.read(buf)) > 0) {
                    outputStream.write(buf, 0, len);
                }
            }

            if (!file.setExecutable(true))  {
                Log.e(TAG, "Can not set open vpn file to executable mode!");
                throw new KSException(new KSDefaultResponse(4001, "Can not set open vpn file to executable mode!"));
            }

        } catch (IOException e) {
            String error = "Unexpected error while writing open vpn executable!" + e.getMessage();
            Log.e(TAG, error);
            throw new KSException(new KSDefaultResponse(4001, error));
        }
    }

    /**
     * Returns the path that was written so prepareConfiguration can store it in the configuration.
     */
    private String writeOpenVpnConfig(OpenVpnConfig configuration) throws KSException {
        String config = buildOpenVpnConfig(configuration);
        String configPath = getConfigFilePath();

        try {
            writeFile(config, configPath);
        } catch (IOException e) {
            e.printStackTrace();
            String error = "Unexpected error while writing open vpn config!" + e.getMessage();
            Log.e(TAG, error);
            throw new KSException(new KSDefaultResponse(4001, error));
        }
        return configPath;
    }

    /**
     * The info JSON file is left in place, but removing android.conf is enough, because
     * loadSavedConfiguration needs both files.
     */
    private void clearCachedConfiguration() {
        Log.v(TAG, "Clear cached configuration");
        KSPreferencesManager.getInstance().clearPreference("openVpnConfigurationInfo");
        removeConfigFile();
    }

    private String getFilesPath() {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns a configuration only when the cached JSON parses and android.conf exists. If the
     * JSON exists but android.conf does not, the cache is cleared and null is returned. The
     * executable path is re-prepared, so this can extract the binary and throw KSException.
     */
    private OpenVpnConfiguration loadSavedConfiguration() throws KSException {
        Log.v(TAG, "looking for saved configuration");
        try {
            JSONObject configJson = readJsonFile(getConfigInfoPath());
            if (configJson != null) {
                Log.v(TAG, "saved configuration was found in preferences!");
                OpenVpnConfiguration configuration = new OpenVpnConfiguration(configJson);
                if (isConfigFileExist()) {
                    Log.v(TAG, "saved configuration file was found in private storage!");
                    String executablePath = prepareExecutablePath();
                    configuration.setExecutablePath(executablePath);
                    return configuration;
                } else {
                    Log.v(TAG, "saved configuration file was not found in private storage!");
                    clearCachedConfiguration();
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Error while parsing configuration in JSON! " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private String getConfigInfoPath() {
        return getFilesPath()+"/openVpnConfigurationInfo";
    }

    private String getExecutablePath() {
        return getFilesPath()+"/miniopenvpn";
    }

    private String getConfigFilePath() {
        return getFilesPath()+"/android.conf";
    }

    /**
     * Does a full load, including a possible extraction, and getCurrentConfiguration then loads a
     * second time.
     */
    private boolean hasSavedConfiguration() throws KSException {
        return loadSavedConfiguration() != null;
    }

    private boolean isConfigFileExist() {
        return FileStorageHelper.isFileExist(getConfigFilePath());
    }

    private boolean isExecutableReady() {
        File executableFile = new File(getExecutablePath());
        return executableFile.exists() && executableFile.canExecute();
    }

    private boolean isWise2ConfigExist() { return FileStorageHelper.isFileExist(getWise2ConfigPath()); }

    private String getNativeLibraryDir() {
        return context.getApplicationInfo().nativeLibraryDir;
    }

    /**
     * Extracts only when the file is missing or not executable; an existing executable file is
     * reused as it is.
     */
    private String prepareExecutablePath() throws KSException {
        String path = getExecutablePath();

        if (!isExecutableReady()) {
            extractOpenVpnExecutable(path);
        }
        return path;
    }

    private String getManagementSocketPath() {
        return getFilesPath()+"/VPNUOpenVpnMGMSocket";
    }

    private void removeConfigFile() {
        FileStorageHelper.removeFile(getConfigFilePath());
    }

    private void removeWise2ConfigFile() {
        FileStorageHelper.removeFile(getWise2ConfigPath());
    }

    /**
     * The order is: drop any previous configuration (preference and android.conf), write the new
     * conf, make sure the executable exists, build and cache the configuration JSON, then write
     * the Wise-2 file. A Wise-2 write failure therefore throws after the new JSON is already
     * cached. A null argument throws KSException 4001.
     */
    public OpenVpnConfiguration prepareConfiguration(OpenVpnConfig configuration) throws KSException {
        if (configuration != null) {
            Log.v(TAG, "prepare configuration");

            if (currentConfig != null) {
                clearCurrentConfiguration();
            }

            String configFilePath = writeOpenVpnConfig(configuration);
            String executableFilePath = prepareExecutablePath();
            String libraryDirPath =  getNativeLibraryDir();
            String mgmSocketPath = getManagementSocketPath();

            String serverHost = configuration.getLocation().getHostname(),
                    serverName = configuration.getLocation().getRegionFull(),
                    regionDescription = configuration.getLocation().getRegionDescription();

            protoConfig = configuration.getProtoConfig();

            currentConfig = new OpenVpnConfiguration(configFilePath, executableFilePath, libraryDirPath, mgmSocketPath,
                    serverHost, serverName, regionDescription,
                    configuration.getProtoConfig().toString(), protoConfig.isUseWise2(), configuration.getJson());
            currentConfig.setObfuscated(protoConfig.getProtocolType() == VPNUProtoConfig.ProtocolType.WISE);

            cacheConfiguration(currentConfig);

            if (protoConfig.isUseWise2()) {
                try {
                    ensureWise2Config(configuration.getTransport());
                } catch (IOException e) {
                    Log.e(TAG, "Can't save wise-2 config file!!!");
                    throw new KSException(new KSDefaultResponse(4001, "W2 ERROR: Can't write"));
                }
            }

        } else {
            Log.e(TAG, "configuration is null!");
            throw new KSException(new KSDefaultResponse(4001, "configuration should not be null!"));
        }
        return currentConfig;
    }

    // Moves every Wise 2 endpoint whose in-port is busy to a free port and re-prepares the configuration
    public void fixWise2Ports() {
        // Set whenever a port was busy, even if no new port could be taken, so re-preparing can
        // run without any port having changed.
        boolean isNeedReprepareConfig = false;
        Wise2Config wise2Config = readWise2Config();
        for (Wise2Config.Wise2Endpoint item : wise2Config.getEndpoints()) {
            ServerSocket tmpServerSocket;
            boolean isPortAvailable = false;
            Log.d(TAG, "=======================================");
            Log.d(TAG, "Checking port for Wise 2 interface: \n" + item.getLocalHost()+":"+item.getLocalPort() + "; \n" +
                    item.getRemoteHost()+":"+item.getRemotePort() + "\nCurrent InPort: " + item.getInPort());
            try {
                // Binding and closing a ServerSocket on the in-port is the availability test; a
                // bind failure means the port is taken.
                tmpServerSocket = new ServerSocket(item.getInPort());
                tmpServerSocket.close();
                isPortAvailable = true;
            } catch (IOException ioEx) {
                isPortAvailable = false;
            }

            if (!isPortAvailable) {
                try {
                    // Port 0 lets the OS choose a free port. For example, if 1080 is busy the
                    // endpoint might get 40123. The socket is closed at once, so the port is only
                    // known to be free at that moment.
                    tmpServerSocket = new ServerSocket(0);
                    item.setInPort(tmpServerSocket.getLocalPort());
                    tmpServerSocket.close();
                    Log.d(TAG, "Port in Use. New Port: "+item.getInPort());
                } catch (IOException e) {
                    Log.d(TAG, "Port in Use. But we can't change it.");
                }
                isNeedReprepareConfig = true;
            } else Log.d(TAG, "Port is available.");
            Log.d(TAG, "=======================================");
        }
        if (isNeedReprepareConfig) {
            Log.d(TAG, "We need to re-prepare configuration. Trying...");
            try {
                OpenVpnConfiguration storedOVPNConfig = getCurrentConfiguration();
                // Rebuilds the input from the stored config source, the current proto config and
                // the edited Wise2Config, so prepareConfiguration rewrites wise2.conf with the new
                // ports.
                OpenVpnConfig modifiedConfig = new OpenVpnConfig(storedOVPNConfig.getConfigSource(),
                        getProtoConfig(),
                        wise2Config
                );

                prepareConfiguration(modifiedConfig);
                enableConfiguration();
                Log.d(TAG, "Successfully re-prepared!");
            } catch (Exception e) {
                Log.d(TAG, "Can't re-prepare config: ");
                e.printStackTrace();
            }

        }
    }

    /**
     * The flag is persisted through cacheConfiguration; this throws 4001 when there is neither an
     * in-memory nor a saved configuration.
     */
    public void disableConfiguration() throws KSException {
        if (hasCurrentConfiguration()) {
            currentConfig.setEnabled(false);
            cacheConfiguration(currentConfig);
        } else {
            throw new KSException(new KSDefaultResponse(4001, "configuration not found!"));
        }
    }

    /**
     * Same as disableConfiguration with the flag set to true; fixWise2Ports also calls it after
     * re-preparing.
     */
    public void enableConfiguration() throws KSException {
        if (hasCurrentConfiguration()) {
            currentConfig.setEnabled(true);
            cacheConfiguration(currentConfig);
        } else {
            throw new KSException(new KSDefaultResponse(4001, "configuration not found!"));
        }
    }

    /**
     * Loads from disk lazily and keeps the result, so later calls skip the file checks until
     * clearCurrentConfiguration runs.
     */
    public OpenVpnConfiguration getCurrentConfiguration() throws KSException {
        if (currentConfig == null) {
            Log.v(TAG, "Current configuration is not set, looking for saved one...");
            if (hasSavedConfiguration()) {
                currentConfig = loadSavedConfiguration();
            }
        }
        return currentConfig;
    }

    /**
     * Rebuilds from the stored proto config string and Wise-2 flag; returns null when no
     * configuration can be found.
     */
    public VPNUProtoConfig getProtoConfig() throws KSException {
        if (protoConfig == null) {
            OpenVpnConfiguration savedConfig = getCurrentConfiguration();
            if (savedConfig != null) {
                protoConfig = new VPNUProtoConfig(savedConfig.getProtoConfigStr());
                protoConfig.setUseWise2(savedConfig.isUseWiseV2());
            }
        }
        return protoConfig;
    }

    /**
     * Any exception, whether a missing file, bad JSON or a constructor failure, gives null.
     */
    public Wise2Config readWise2Config() {
        Wise2Config configData = null;
        try {
            JSONObject configJson = FileStorageHelper.getJsonFromFile(getWise2ConfigPath());
            configData = new Wise2Config(configJson);
        } catch (Exception e) {
            Log.e(TAG, "Error while reading wise2 config info! " + e.getMessage());
            e.printStackTrace();
        }
        return configData;
    }

    /**
     * Package-private; OpenVpnManager passes this path to Wise2Client.
     */
    String getWise2ConfigPath() {
        return getFilesPath()+"/wise2.conf";
    }

    /**
     * A KSException during loading is logged and reported as false.
     */
    public boolean hasCurrentConfiguration() {
        boolean result = false;

        try {
            if (getCurrentConfiguration() != null) {
                result = true;
            }
        } catch (KSException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The info JSON file and protoConfig are left as they are.
     */
    public void clearCurrentConfiguration() {
        Log.v(TAG, "Remove current configuration");
        clearCachedConfiguration();
        currentConfig = null;
    }

}
