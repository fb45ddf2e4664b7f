/*
 * Holds the VPN Unlimited managers as one process-wide singleton built on KSFacade. prepare() must
 * be called before the getters, which return null until then. It runs the base preparation, then
 * initialises the shared VpnConfigurator with the base request transport and builds a
 * ServersManager over the same transport and a NetworkPrefsManager from the context. It then
 * deletes a stale OpenVPN executable and config when the stored build revision differs, and
 * records the application package name.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api;

import android.content.Context;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.KSFacade;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.servers.ServersManager;
import com.dordezo.androidkeepsolidcommon.vpnconfig.NetworkPrefsManager;
import com.dordezo.androidkeepsolidcommon.vpnconfig.VpnConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.services.VPNUServersManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUNetworkPrefsManager;

import java.io.File;

/**
 * Entry point for a VPN Unlimited component.
 */


public class VPNUFacade extends KSFacade {

    private static final String LAST_SERVER_PREF = "LAST_SERVER_PREF";

    /**
     * Both file names are resolved under the app's getFilesDir() and deleted on a revision change.
     */
    private static final String OPEN_VPN_CONFIGURATION_FILE_NAME = "android.conf";
    /**
     * Used as a preference key, not a file path: its stored entry is cleared on a revision change.
     */
    private static final String OPEN_VPN_CONFIGURATION_INFO_FILENAME = "openVpnConfigurationInfo";
    private static final String OPEN_VPN_EXECUTABLE_FILE_NAME = "miniopenvpn";

    //----------------------------------------------
    // Fields
    //----------------------------------------------

    private static VPNUFacade mInstance;
    /**
     * Preference key under which cleanOldExecutables stores the last revision it handled.
     */
    private static final String APP_VERSION_KEY = "APP_VERSION_PREF";

    private String packageName;

    private VPNUConfigurator vpnuConfigurator;
    private VPNUServersManager serversManager;
    private VPNUNetworkPrefsManager networkPrefsManager;

    //----------------------------------------------
    // Methods
    //----------------------------------------------

    private void cleanOldExecutables(Context ctx, String svnRev) {
        // A missing preference becomes "-1", so a first run counts as a change unless svnRev is
        // "-1". For example, stored "1200" and svnRev "1201" clears the info preference, deletes
        // both files and saves "1201". A second call with "1201" does nothing.
        String prevRev = KSPreferencesManager.getInstance().getPreference(APP_VERSION_KEY);
        if (null == prevRev)
            prevRev = "-1";
        if (!prevRev.equals(svnRev)) {
            KSPreferencesManager.getInstance().clearPreference(OPEN_VPN_CONFIGURATION_INFO_FILENAME);

            // File.delete() returns false without throwing when the file is absent, so a missing
            // file is not an error.
            File exec = new File(ctx.getFilesDir().getAbsolutePath() + "/" + OPEN_VPN_EXECUTABLE_FILE_NAME);
            if (exec.delete()) {
                exec.getAbsoluteFile().delete();
            }
            exec = new File(ctx.getFilesDir().getAbsolutePath() + "/" + OPEN_VPN_CONFIGURATION_FILE_NAME);
            if (exec.delete()) {
                exec.getAbsoluteFile().delete();
            }
            // Saved only after cleanup, so a later prepare with the same revision skips the
            // deletions.
            KSPreferencesManager.getInstance().savePreference(APP_VERSION_KEY, svnRev);
        }
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized VPNUFacade getInstance() {
        if (null == mInstance)
            mInstance = new VPNUFacade();

        return mInstance;
    }

    public VPNUNetworkPrefsManager getNetworkPrefsManager() {
        return networkPrefsManager;
    }

    public String getPackageName() {
        return packageName;
    }

    public VPNUServersManager getServersManager() {
        return serversManager;
    }

    public VPNUConfigurator getVpnuConfigurator() {
        return vpnuConfigurator;
    }

    @Override
    public void prepare(Context ctx, String login, String password, String svnRev) {

        // Base preparation runs before getRequestTransport() is used to build the managers below.
        super.prepare(ctx, login, password, svnRev);

        VpnConfigurator configurator = VpnConfigurator.getInstance();
        // The configurator is a shared singleton, so each prepare re-initialises the same object
        // rather than creating a new one.
        configurator.init(ctx, getRequestTransport());
        vpnuConfigurator = configurator;

        serversManager = new ServersManager(getRequestTransport());

        networkPrefsManager = new NetworkPrefsManager(ctx);
        // Runs on every prepare but acts only when svnRev differs from the stored revision.
        cleanOldExecutables(ctx, svnRev);

        packageName = ctx.getApplicationContext().getPackageName();
    }

    //----------------------------------------------
    // Constructors and Destructors
    //----------------------------------------------

    private VPNUFacade() {
    }
}
