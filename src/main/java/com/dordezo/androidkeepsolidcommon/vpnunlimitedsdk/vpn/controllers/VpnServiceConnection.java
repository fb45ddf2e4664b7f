/*
 * Owns the single bound connection to the VPN service and hands out its remote interface.
 * getService blocks a background caller until onServiceConnected delivers the binder, starting the
 * service first when it is not found running. A semaphore created for each attempt passes control
 * from the binding callbacks back to the waiting thread. closeConnection unbinds and clears the
 * cached interface, and stopVpnService closes the connection before stopping the service.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.IRemoteVPNUService;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.VPNUService;

import java.util.List;
import java.util.concurrent.Semaphore;

public class VpnServiceConnection implements ServiceConnection {
    private static final String TAG = "g";
    /**
     * One permit: the caller takes it before binding, and its second acquire waits for a release
     * from onServiceConnected or onServiceDisconnected.
     */
    private Semaphore connectionSemaphore;

    /**
     * Null means not connected; set only by onServiceConnected.
     */
    private IRemoteVPNUService vpnService;
    private static VpnServiceConnection instance;

    private VpnServiceConnection() {}

    public static synchronized VpnServiceConnection getInstance() {
        if (instance == null)
            instance = new VpnServiceConnection();
        return instance;
    }

    /**
     * Both checks must pass: the service class must be listed and started, and some process name
     * must contain the VPN service process name. A listed but only bound service returns false.
     */
    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        boolean result;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        result = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                result = service.started;
                break;
            }
        }

        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo ri : procInfos) {
            if (ri.processName.contains(VpnManager.getInstance().getVpnServiceProcessName())) {
                isAppRunning = true;
                break;
            }
        }
        return result && isAppRunning;
    }

    /**
     * Starts the service through VPNUService when it is not running, then binds with
     * BIND_ABOVE_CLIENT. A false result from bindService becomes a KSException with code -1.
     */
    private void bindVpnService(Context context) throws KSException {
        if(isServiceAvailable(context)){
            Log.v(TAG, "service is available...");
        } else {
            Log.v(TAG, "starting service...");
            VPNUService.startVpnServiceAndWait(context);
        }
        Log.v(TAG, "binding to service...");
        Intent intent = new Intent(context, VPNUService.class);
        if (!context.bindService(intent, this, Context.BIND_ABOVE_CLIENT))
            throw new KSException(new KSDefaultResponse(-1, "Can not bind to service!"));
    }

    /**
     * unbindService throws IllegalArgumentException for an unregistered connection; that is
     * logged, and the cached interface is cleared either way.
     */
    private void unbindVpnService(Context context) {
        if (vpnService == null) {
            Log.v(TAG, "service connection is already closed!");
            return;
        }
        Log.v(TAG, "disconnect");
        try {
            context.unbindService(this);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Service not registered!");
            e.printStackTrace();
        }
        vpnService = null;
        Log.v(TAG, "service connection is closed!");
    }

    /**
     * Synchronized, so one caller binds at a time and later callers get the cached interface. The
     * main thread is refused because ServiceConnection callbacks arrive on it, and blocking there
     * would keep onServiceConnected from ever releasing the permit.
     */
    synchronized public IRemoteVPNUService getService(Context context) throws KSException {
        Log.v(TAG, "getService");

        if (vpnService != null) {
            Log.v(TAG, "service connection is already established!");
            return vpnService;
        }
        Log.v(TAG, "establishing service connection...");
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new KSException(new KSDefaultResponse(-1, "Can not wait for service connection on the main thread!"));
        try {
            connectionSemaphore = new Semaphore(1);
            // Draining the only permit makes the next acquire block until a binding callback
            // releases it.
            connectionSemaphore.acquire();
            bindVpnService(context);
            connectionSemaphore.acquire();
            Log.v(TAG, "service connection established!");
        } catch (InterruptedException e) {
            Log.e(TAG, "Unexpected error while connecting to service! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1, "Unexpected error while connecting to service!"));
        }
        return vpnService;
    }

    public boolean isServiceAvailable(Context context) {
        return isServiceRunning(context, VPNUService.class);
    }

    /**
     * The remote isVpnEnabled call only feeds the log; if it throws RemoteException the connection
     * is still unbound.
     */
    public void closeConnection(Context context) throws KSException {
        try {
            if(vpnService != null){
                Log.v(TAG, "onCloseConnection, vpn is active: " + vpnService.isVpnEnabled());
                unbindVpnService(context);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            unbindVpnService(context);
        }
    }

    /**
     * Launches the service without binding to it.
     */
    public void recoverService(Context context) {
        Log.v(TAG, "recoverService");
        VPNUService.launchVpnService(context);
    }

    /**
     * Unbinds first, then stops the service only if it is found running.
     */
    public void stopVpnService(Context context) throws KSException {
        closeConnection(context);
        if(isServiceRunning(context, VPNUService.class)){
            Log.v(TAG, "stopping service...");
            VPNUService.stopVpnServiceAndWait(context);
        } else {
            Log.v(TAG, "available service is not found...");
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.v(TAG, "VpnServiceConnection onServiceConnected");
        // Converts the raw binder to the remote interface, then releases the permit to wake
        // getService.
        vpnService = IRemoteVPNUService.Stub.asInterface(iBinder);
        connectionSemaphore.release();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.v(TAG, "VpnServiceConnection onServiceDisconnected");
        /* This is called when the connection with the service has been
        unexpectedly disconnected -- that is, its process crashed. */
        vpnService = null;
        // Releases the permit just as onServiceConnected does; with the interface now null, the
        // next getService binds again.
        connectionSemaphore.release();
    }
}
