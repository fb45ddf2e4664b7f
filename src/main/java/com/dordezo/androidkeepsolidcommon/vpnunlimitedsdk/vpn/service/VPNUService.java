/*
 * Runs the VPN as an Android foreground VpnService that hands each connection to a protocol
 * manager, chosen from the saved or newly configured protocol type, while NetworkController
 * reports network changes back to it. Static helpers start or stop the service. Their waiting
 * variants block the caller on a semaphore that is released by a broadcast the service sends from
 * onStartCommand or onDestroy. onStartCommand initializes once: it picks the manager, initializes
 * the network controller and registers the notification action receiver, then refreshes the
 * notification and restarts a tunnel left enabled but found disabled. Setup, enable and disable
 * calls go through the current manager, and each state change rebuilds the single notification
 * with id 3000.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dordezo.androidkeepsolidcommon.R;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils.StringUtils;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.AsyncDialogsManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.DialogActivity;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ProtocolVpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.NetworkController;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2.IKEv2Manager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnService;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnThreadListener;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard.WireGuardManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

@SuppressWarnings("WeakerAccess")
public class VPNUService extends VpnService implements OpenVpnService, NetworkController.VpnStateListener {

    public static final String TAG = "VPNUService";
    /**
     * These action strings are read from the VpnManager singleton once, when the class
     * initializes, so they stay fixed for the life of the process.
     */
    public static final String ACTION_TOGGLE_VPN = VpnManager.getInstance().toggleVpnAction;
    private static final String ACTION_SERVICE_STARTED = VpnManager.getInstance().serviceStartedAction;
    private static final String ACTION_SERVICE_DESTROYED = VpnManager.getInstance().serviceDestroyedAction;
    static final String ACTION_TOGGLE_CONNECTION = VpnManager.getInstance().toggleConnectionAction;
    static final String ACTION_CANCEL_NOTIFICATION = VpnManager.getInstance().cancelNotificationAction;

    /**
     * Guards initialize() so the manager, controller and receiver are set up once per service
     * instance; until it is true, getVpnStatus reports a fresh DISABLED status.
     */
    private boolean initialized = false;
    NetworkController vpnController;
    /**
     * Current protocol manager, replaced by setVpnManager when the protocol type changes. Most
     * delegating methods below call it directly, so initialize or setupWithConfiguration must have
     * set it before they run.
     */
    ProtocolVpnManager vpnManager;

    /**
     * Handed out by onBind whenever VpnService's own binding returns null, that is, for ordinary
     * client binds.
     */
    private final IRemoteVPNUService.Stub binder = new VpnServiceBinder(this);

    /**
     * Both listeners wrap this service; setVpnManager attaches them to the active manager and
     * detaches them from a replaced one.
     */
    private VpnStatusChangedListener statusListener = new StatusChangedListener(this);
    private OpenVpnThreadListener openVpnListener = new OpenVpnListener(this);

    /**
     * When true, updateNotification posts nothing; the foreground notification from onCreate is
     * not affected.
     */
    boolean notificationsDisabled = false;

    // region Service Lifecycle methods
    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate");
        super.onCreate();
        initialized = false;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Foreground must start at once because launchVpnService uses startForegroundService on O
        // and later. Before initialize, vpnManager is null: getVpnStatus returns DISABLED, and the
        // RuntimeException guards in buildNotification turn the null-manager calls into false, so
        // this first notification shows only the cancel action.
        startForeground(3000, buildNotification(notificationManager));
        Log.v(TAG, "startForeground called");
    }

    @Override
    public boolean protect(int socket) {
        return super.protect(socket);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
        unregisterActionReceiver();
        // Releases a caller blocked in stopVpnServiceAndWait.
        getApplicationContext().sendBroadcast(new Intent(ACTION_SERVICE_DESTROYED));
    }

    @Override
    public void onLowMemory() {
        Log.v(TAG, "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onRevoke() {
        Log.v(TAG, "onRevoke");
        // The system calls this when VPN permission is revoked, for example when another VPN app
        // takes over, so the tunnel is torn down before the base handling runs.
        disableVPN();
        super.onRevoke();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.v(TAG, "onStartCommand " + startId);
        // Preferences must be ready before initialize, because loadProtocolType reads the saved
        // protocol from them.
        KSPreferencesManager.getInstance().init(getApplicationContext());
        initialize();
        updateNotification();
        // Runs after initialize because it needs vpnManager to read the enabled flag and status.
        recoverConnection();
        // Releases a caller blocked in startVpnServiceAndWait; it is sent on every start command,
        // not only the first.
        getApplicationContext().sendBroadcast(new Intent(ACTION_SERVICE_STARTED));

        Log.v(TAG, "onStartCommand finished!");
        // If the process is killed, the system restarts the service and redelivers the intent, so
        // onStartCommand runs again and recoverConnection can restore a tunnel that was enabled.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.v(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v(TAG, "onBind with action: " + intent.getAction());
        // VpnService returns its own binder only for the system VpnService interface action; any
        // other bind intent gets null and falls through to the client binder.
        IBinder result = super.onBind(intent);
        if(result != null){
            Log.v(TAG, "return IBinder");
            return result;
        }

        Log.v(TAG, "return Service binder");
        return binder;
    }
    // endregion

    public static void launchVpnService(Context context) {

        Intent intent = new Intent(context.getApplicationContext(), VPNUService.class);

        // Before O a plain startService is enough; from O, starting from the background needs
        // startForegroundService plus the startForeground call made in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Blocks until the service broadcasts ACTION_SERVICE_STARTED. Must be called off the main
     * thread: the receiver's onReceive runs on the main thread by default, so blocking that thread
     * here would keep the permit from ever being released.
     */
    public static void startVpnServiceAndWait(Context context) throws KSException {

        Context applicationContext = context.getApplicationContext();
        Log.i(TAG, "startService");

        try {
            StartCommandReceiver receiver = new StartCommandReceiver();
            // Registered before the service is launched so the started broadcast cannot arrive
            // unheard.
            ContextCompat.registerReceiver(applicationContext, receiver, new IntentFilter(ACTION_SERVICE_STARTED), ContextCompat.RECEIVER_NOT_EXPORTED);
            // The semaphore starts with one permit: this acquire takes it, leaving zero, so the
            // next acquire waits until onReceive releases a permit back to one.
            receiver.getSemaphore().acquire();//taking unavailable semaphore to start waiting

            Log.v(TAG, "starting service...");
            launchVpnService(applicationContext);
            receiver.getSemaphore().acquire();//wait command
            Log.v(TAG, "service started...");

            applicationContext.unregisterReceiver(receiver);

        } catch (InterruptedException e) {
            Log.e(TAG, "Unexpected error while starting service! " + e.getMessage());
            e.printStackTrace();
            // An interrupted wait is reported as a KSException with response code -1.
            throw new KSException(new KSDefaultResponse(-1, "Unexpected error while starting service! " + e.getMessage()));
        }
    }

    /**
     * Returns Context.stopService's result, which is true only when a running service was asked to
     * stop.
     */
    public static boolean stopVpnService(Context context) {

        Log.v(TAG, "stopServiceAsync");

        Intent intent = new Intent(context, VPNUService.class);
        return context.stopService(intent);
    }

    public static void stopVpnServiceAndWait(Context context) throws KSException {

        Log.i(TAG, "stopService");
        try {
            StartCommandReceiver receiver = new StartCommandReceiver();
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_SERVICE_DESTROYED), ContextCompat.RECEIVER_NOT_EXPORTED);
            receiver.getSemaphore().acquire(); //taking unavailable semaphore to start waiting

            Log.v(TAG, "destroying service...");
            // Waits only when a running service was stopped; otherwise no destroyed broadcast
            // would come and the second acquire would block forever.
            if (VPNUService.stopVpnService(context))
                receiver.getSemaphore().acquire(); //wait command
            Log.v(TAG, "service destroyed...");

            context.unregisterReceiver(receiver);

        } catch (InterruptedException e) {
            Log.e(TAG, "Unexpected error while destroying service! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(-1, "Unexpected error while starting service! " + e.getMessage()));
        }
    }

    /**
     * Shared by the start and stop waits: each onReceive returns one permit to the semaphore the
     * waiting thread is blocked on.
     */
    static class StartCommandReceiver extends BroadcastReceiver {

        private Semaphore semaphore = new Semaphore(1);

        public Semaphore getSemaphore() {
            return semaphore;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "StartCommandReceiver onReceive");
            semaphore.release();
        }
    }

    /**
     * Persists the protocol's int value so loadProtocolType can pick the same manager after a
     * restart; a NullPointerException is swallowed, leaving the previously stored value.
     */
    private void saveProtocolType(VPNUProtoConfig.ProtocolType protocolType){
        try {
            KSPreferencesManager.getInstance().saveIntPreference(VpnServiceConstants.lastProtoTypeKey, protocolType.value());
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Limited to the facade's package via setPackage and carries only the integer status code
     * under STATUS_KEY.
     */
    void sendStatusBroadcast(VpnStatus status) {

        Log.v(TAG, "send status to client: " + status.toString());
        Intent intent = new Intent(VPNUConfigurator.STATUS_NOTIFICATION_ACTION);
        intent.setPackage(VPNUFacade.getInstance().getPackageName());
        intent.putExtra(VPNUConfigurator.STATUS_KEY, status.getStatusCode());
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * For response code 4004 it also shows the TUN error dialog and disables the VPN. Both
     * branches return false, so enableVPN then disables and rethrows in every case.
     */
    private boolean handleStartException(KSException ex){

        if(ex.getResponse().getResponseCode() == 4004){
            showTunErrorDialog();
            disableVPN();
            return false;
        }

        return false;
    }

    /**
     * Keeps the current manager when it supports the requested type. Otherwise it disables a
     * running tunnel and detaches listeners from the old manager before picking the new singleton;
     * WISE and OVPN share the same manager.
     */
    private void setVpnManager(VPNUProtoConfig.ProtocolType type){

        if(vpnManager != null){
            if(vpnManager.supportsProtocol(type)){
                Log.d(TAG, "setVpnManager: VPN Manager already set and supports current proto.");
                return;
            }
            Log.d(TAG, "setVpnManager: VPN Manager already set but does not support current proto. Changing it.");
            // Disabling has to happen now, because disableVPN talks to the current manager and the
            // old connection is unreachable once the field is replaced.
            if(isVpnEnabled()){
                disableVPN();
            }
            // Detached so the old singleton no longer reports status or thread events into this
            // service.
            vpnManager.setStatusChangedListener(null);
            vpnManager.setOpenVpnThreadListener(null);
        }

        switch (type){
            case WISE:
            case OVPN:
                vpnManager = OpenVpnManager.getInstance();
                break;
            case IKEV2:
                vpnManager = IKEv2Manager.getInstance();
                break;
            case WIREGUARD:
                vpnManager = WireGuardManager.getInstance();
                break;
        }
        Log.d(TAG, "setVpnManager: " + vpnManager.getName() + " is set. Initiating...");
        // The new manager is initialized before the listeners are attached, and the notification
        // is rebuilt to show its status.
        vpnManager.init(getApplicationContext());
        vpnManager.setStatusChangedListener(statusListener);
        vpnManager.setOpenVpnThreadListener(openVpnListener);
        updateNotification();
    }

    /**
     * An enabled flag with a DISABLED status means the tunnel was on when the service last stopped
     * unexpectedly. enableVPN runs on a new thread because onStartCommand runs on the main thread,
     * and enableVPN checks permission and starts the tunnel synchronously.
     */
    final void recoverConnection(){
        if(isVpnEnabled() && getVpnStatus().getStatusCode() == VpnStatus.DISABLED) {
            Log.e(TAG, "Recovering vpn connection from unexpected shutdown...");
            new Thread(this::recoverVpnConnection).start();
        }
    }

    /**
     * A failed recovery is logged and turned into a full disable instead of being rethrown, since
     * no caller on this thread could receive it.
     */
    private void recoverVpnConnection() {
        try {
            enableVPN();
        } catch (KSException e) {
            Log.e(TAG, "Vpn connection failed to recover! Reason: " + e.getResponse().getResponseMessage());
            e.printStackTrace();
            disableVPN();
        }
    }

    /**
     * Only acts in WAITING_FOR_NETWORK, moving the manager straight to its disabled state.
     */
    private void handleWaitingState(){
        if(getVpnStatus().getStatusCode() == VpnStatus.WAITING_FOR_NETWORK){
            vpnManager.setDisabledState();
        }
    }

    /**
     * Null when no manager has been chosen yet.
     */
    final String getLastAttemptedIp(){
        return vpnManager == null ? null : vpnManager.getLastAttemptedIp();
    }

    /**
     * A NullPointerException during the lookup or the conversion falls back to OVPN.
     */
    private VPNUProtoConfig.ProtocolType loadProtocolType(){

        try {
            return VPNUProtoConfig.ProtocolType.valueOf(KSPreferencesManager.getInstance().getIntPreference(VpnServiceConstants.lastProtoTypeKey));
        } catch (NullPointerException ex) {
        }
        return VPNUProtoConfig.ProtocolType.OVPN;
    }

    private void initialize() {
        Log.v(TAG, "init");

        if(initialized){
            return;
        }

        // The manager is chosen before the controller is initialized, because the controller gets
        // this service as its listener, and onNetworkStateChanged forwards straight to vpnManager.
        setVpnManager(loadProtocolType());

        vpnController = NetworkController.getInstance();
        vpnController.init(getApplicationContext(), this);

        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_TOGGLE_CONNECTION);
        filter.addAction(ACTION_CANCEL_NOTIFICATION);
        // Not exported, so only same-app broadcasts arrive; the notification's PendingIntents set
        // this package so they reach it.
        ContextCompat.registerReceiver(getApplicationContext(), actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        initialized = true;
    }

    private boolean isInitialized(){
        return initialized;
    }

    /**
     * Limited to this app's package so only in-app receivers get the connectivity check request.
     */
    final void sendConnectivityCheckNotification() {
        Log.v(TAG, "sendConnectivityCheckNotification");
        Intent intent = new Intent(VpnServiceConstants.connectivityCheckAction);
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }

    final void stopSelfAsync() {
        stopVpnService(getApplicationContext());
    }

    final void shutdownService() {
        // Removes the notification as well as the foreground state before the stop request is
        // sent.
        stopForeground(true);
        stopSelfAsync();
    }

    // region notification methods
    final boolean isAppInForeground() {
        // True only when a process named exactly like the package runs at IMPORTANCE_FOREGROUND;
        // processes with a suffixed name such as package:remote never match.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (int i = 0; i < processes.size(); i++) {
            if (processes.get(i).processName.equals(getApplicationContext().getPackageName())
                    && processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    // active also while waiting for a reconnect
    final boolean isVpnActive(){
        // && binds tighter than ||, so this reads as enabled, or else a non-null status that is
        // WAITING_FOR_NETWORK.
        return isVpnEnabled() || getVpnStatus() != null &&  getVpnStatus().getStatusCode() == VpnStatus.WAITING_FOR_NETWORK;
    }

    private Notification buildNotification(NotificationManager mNotificationManager) {

        Intent toggleIntent = new Intent(ACTION_TOGGLE_VPN);
        toggleIntent.setPackage(VPNUFacade.getInstance().getPackageName());
        // Request codes 0, 1 and 2 keep the three PendingIntents distinct; FLAG_UPDATE_CURRENT
        // refreshes them in place and FLAG_IMMUTABLE is required for targets from Android S on.
        PendingIntent contentBtIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, toggleIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        VpnStatus status = getVpnStatus();
        String text = status.toString();

        // For a template containing %s, server name A and info B, the text is the template with "A
        // B" substituted; without %s it is the template, a space, then "A B".
        if(status.getStatusCode() == VpnStatus.CONNECTED && vpnManager.getConnectedServerName() != null){
            String serverInfo = (vpnManager.getConnectedServerName() + " " + vpnManager.getConnectedServerInfo());
            String templateString = getResources().getString(R.string.S_VPN_SERVICE_NOTIFICATION_CONNECTED_TO);
            text = templateString.contains("%s") ?  String.format(templateString, serverInfo) : templateString + " " + serverInfo;
        }

        Intent toggleConnectionIntent = new Intent(ACTION_TOGGLE_CONNECTION);
        toggleConnectionIntent.setPackage(getApplicationContext().getPackageName());
        Intent cancelIntent = new Intent(ACTION_CANCEL_NOTIFICATION);
        cancelIntent.setPackage(getApplicationContext().getPackageName());
        PendingIntent disconnectBtIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, toggleConnectionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent cancelNotificationIntent = PendingIntent.getBroadcast(getApplicationContext(), 2, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int buttonResIcon = R.drawable.notification_button_off;
        String buttonTitle = getString(R.string.S_CONNECT);

        boolean vpnIsActive;
        // Caught because vpnManager is still null when onCreate builds the first notification.
        try {
            vpnIsActive = isVpnActive();
        } catch (RuntimeException e) {
            vpnIsActive = false;
        }
        if(vpnIsActive) {
            buttonResIcon = R.drawable.notification_button_on;
            buttonTitle = getString(R.string.S_DISCONNECT);
        }

        Log.v(TAG,"update notification: " + buttonTitle);

        int resId;
        try {
            // An app may supply its own drawable named ic_vpnu_sdk_notification; getIdentifier
            // returns 0 when there is none, which falls back to the SDK icon.
            resId = getApplicationContext().getResources().getIdentifier("ic_vpnu_sdk_notification", "drawable", this.getPackageName());
        } catch (Exception e) {
            Log.d(TAG,"Can't load icon for service!");
            resId = 0;
        }
        if (resId == 0) {
            resId = R.drawable.notification_vpn_icon;
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "1")
                        .setSmallIcon(resId)
                        .setContentTitle(StringUtils.getStringById(this, R.string.S_VPN_SERVICE_NOTIFICATION_TITLE))
                        .setContentIntent(contentBtIntent)
                        .setContentText(text)
                        .setPriority(Notification.PRIORITY_LOW);

        boolean isAutoSetupCompleted;
        try {
            isAutoSetupCompleted = isConfigurationSetupCompleted();
        } catch (RuntimeException e) {
            isAutoSetupCompleted = false;
        }
        // The connect or disconnect action is added only once a configuration is set up; the
        // cancel action is always added.
        if (isAutoSetupCompleted) {
            mBuilder.addAction(buttonResIcon, buttonTitle, disconnectBtIntent);
        }
        mBuilder.addAction(R.drawable.notification_close_btn, getString(R.string.S_CANCEL), cancelNotificationIntent);

        if (status.isIntermediateState()) {
            // Connecting and similar intermediate states show a determinate bar filled to
            // getConnectionProgress out of MAX_PROGRESS.
            mBuilder.setProgress(VpnStatus.MAX_PROGRESS, status.getConnectionProgress(), false);
            mBuilder.setContentText(text);
        }

        // The platform keeps an existing channel's importance and user settings when it is created
        // again with the same id, so this runs on every rebuild without resetting them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "Main", NotificationManager.IMPORTANCE_LOW);

            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);

            mNotificationManager.createNotificationChannel(notificationChannel);

            mBuilder.setChannelId("1");
        }

        return mBuilder.build();
    }

    final void updateNotification() {
        if (notificationsDisabled) {
            Log.v(TAG, "notifications disabled!");
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Reusing id 3000 replaces the foreground notification posted in onCreate rather than
        // adding a second one.
        notificationManager.notify(3000, buildNotification(notificationManager));
    }

    private BroadcastReceiver actionReceiver = new NotificationReceiver(this);

    private void unregisterActionReceiver(){
        Log.v(TAG, "stopTaskThread");
        try {
            // Throws IllegalArgumentException if initialize never registered the receiver, for
            // example when the service is destroyed before any start command.
            getApplicationContext().unregisterReceiver(actionReceiver);
        } catch (IllegalArgumentException e){
            e.printStackTrace();
            Log.v(TAG, "Receiver not registered. Skipping that step.");
        }
        ((NotificationReceiver) actionReceiver).resetTimer.cancel();
    }
    // endregion

    // region OpenVPN Service Implementation
    @Override
    public void abortConnection() {
        // The manager aborts its own attempt first, then disableVPN runs the usual disable steps
        // and broadcasts.
        vpnManager.abortConnection();
        disableVPN();
    }

    public void setupWithConfiguration(VpnConfiguration vpnConfiguration) throws KSException {

        Log.v(TAG, "setup with configuration");
        // A running tunnel is stopped first so the manager is not reconfigured under a live
        // connection.
        if (isVpnEnabled()) {
            Log.v(TAG, "can't setup, while vpn connection is running, disabling vpn connection...");
            disableVPN();
        }

        setVpnManager(vpnConfiguration.getVpnuProtoConfig().getProtocolType());
        vpnManager.setupWithConfiguration(vpnConfiguration);
        // Saved only after the manager accepted the configuration; if setup throws, the previously
        // saved type stays.
        saveProtocolType(vpnConfiguration.getVpnuProtoConfig().getProtocolType());
        updateNotification();
        Log.v(TAG, "setup with configuration finished!");
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        // Called by NetworkController and forwarded as is; requires initialize to have set
        // vpnManager.
        vpnManager.onNetworkStateChanged(connected);
    }

    @Override
    public void clearConfiguration() {
        // Does nothing when no configuration is set up; otherwise the notification is rebuilt,
        // which drops the toggle action.
        if (isConfigurationSetupCompleted()) {
            vpnManager.clearConfiguration();
            updateNotification();
        }
    }

    public VpnStatus getVpnStatus() {
        // Never returns null: before initialization or without a manager, a new DISABLED status is
        // built on each call.
        return isInitialized() && vpnManager != null ? vpnManager.getVpnStatus() : new VpnStatus(VpnStatus.DISABLED);
    }

    private void disableConfiguration() {

        try {
            // A KSException is logged and swallowed so disableVPN still sends its broadcast and
            // notifies the manager.
            vpnManager.disableConfiguration();
        } catch (KSException ex) {
            Log.e(TAG,"Can not disable configuration, reason: " + ex.getResponse().getResponseMessage());
            ex.printStackTrace();
        }
    }

    private void enableConfiguration() throws KSException {
        vpnManager.enableConfiguration();
    }

    @Override
    public void disableVPN() {
        Log.v(TAG, "disableVPN");
        if (!isVpnEnabled()) {
            Log.v(TAG, "vpn is already disabled");
            // Not enabled but still WAITING_FOR_NETWORK: the status is reset to DISABLED so the
            // waiting state does not linger.
            if(getVpnStatus() != null && getVpnStatus().getStatusCode() == VpnStatus.WAITING_FOR_NETWORK){
                Log.d(TAG, "VPN already disabled, but in Waiting mode. So just update state to DISABLED");
                handleWaitingState();
            }
            return;
        }

        Log.v(TAG, "disabling configuration...");
        disableConfiguration();
        updateNotification();

        // Broadcast to this app's package before the manager's onDisabled hook runs.
        Intent intent = new Intent(VpnServiceConstants.serviceStoppedAction);
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);

        vpnManager.onDisabled();
        // Rebuilt again so the notification shows the status left after onDisabled.
        updateNotification();
    }

    protected void showTunErrorDialog(){

        Log.v(TAG,"showUseSystemProxyDialog");
        try {
            // An interrupted wait is only printed; the dialog may then not be shown.
            AsyncDialogsManager.showDialog(getApplicationContext(), DialogActivity.DIALOG.TUN_ERROR);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableVPN() throws KSException {
        Log.v(TAG,"enableVPN");

        // Lets enableVPN run from the binder or the recovery thread before any start command has
        // initialized the service.
        if (!isInitialized()) {
            initialize();
        }

        // Failures are reported as KSException codes: 4001 with no configuration, -999 when the
        // permission check throws NullPointerException, and 4002 when the user refuses the
        // permission.
        if (!isConfigurationSetupCompleted()) {
            throw new KSException(new KSDefaultResponse(4001, "You should setup with valid configuration first!"));
        }

        boolean obtained = false;
        try {
            obtained = VpnPermissionHelper.isSystemPermissionObtained(getApplicationContext());
            Log.v(TAG, "permission obtained: " + obtained);
        } catch (NullPointerException e) {
            Log.e(TAG,"Exception with checking VPN Permission. Is device rooted? " + e.getMessage());
            throw new KSException(new KSDefaultResponse(-999, "Can't access system VPN component!"));
        }

        if(!obtained) {
            Log.v(TAG, "show system permission request dialog...");
            if(!VpnPermissionHelper.requestSystemPermission(getApplicationContext())){
                Log.e(TAG, "User refused to grant permission!");
                throw new KSException(new KSDefaultResponse(4002, "User refused to grant permission!"));
            }
            Log.v(TAG, "system permission obtained!");
        }

        Log.v(TAG,"enabling configuration...");
        // Enabled only after permission is confirmed, and before the tunnel itself is started.
        enableConfiguration();
        updateNotification();

        Intent vpnIntent = new Intent(VpnServiceConstants.vpnDisconnectAction);
        vpnIntent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(vpnIntent);

        try {
            // When the network controller disallows connecting, abortConnection disables the VPN
            // instead of starting it.
            if (!vpnController.isConnectionAllowed()) {
                this.abortConnection();
            } else {
                vpnManager.startVpn(this);
            }

        } catch (KSException e) {
            Log.e(TAG, "Exception while starting open vpn service! " + e.getMessage());
            // handleStartException returns false, so each start failure disables the VPN and
            // rethrows the same response; for code 4004 the TUN dialog is shown as well. The
            // finally block refreshes the notification on success and on failure alike.
            if(!handleStartException(e)){
                Log.e(TAG, "Exception was not handled! Stop vpn service " + e.getMessage());
                disableVPN();
                throw new KSException(e.getResponse());
            }
        } finally {
             updateNotification();
        }
    }

    @Override
    public void onWaitFinished() {
        // The end of a wait is passed on as a lost network.
        onNetworkStateChanged(false);
    }

    @Override
    public void setWaitingForNetwork(boolean waitForNetwork) {
        // True is treated as a network loss; false asks the manager to resume the VPN.
        if (waitForNetwork) {
            onNetworkStateChanged(false);
        } else {
            vpnManager.resumeVpn();
        }
    }

    @Override
    public void setReconnectMode(VPNUReconnectMode reconnectMode) {
        vpnController.setReconnectMode(reconnectMode);
    }

    @Override
    public Builder getVpnBuilder() {

        // A fresh Builder on each call, so exclusions always reflect the current preferences.
        Builder builder = new Builder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Set<String> excludedApps = KSPreferencesManager.getInstance()
                    .getStringSetPreferenceMultiProcess("EXCLUDED_APPS_LIST_KEY");

            // Apps are excluded only when the set is non-empty and the enabled flag is on; each
            // package that fails is logged and skipped, so the rest are still applied.
            if (excludedApps != null && !excludedApps.isEmpty() && KSPreferencesManager.getInstance().getBooleanPreference("EXCLUDED_APPS_ENABLED_KEY")) {

                for (String name : excludedApps) {

                    try {
                        Log.d(TAG,"Package Disallowed: " + name);
                        builder.addDisallowedApplication(name);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e(TAG,"error! No such app installed.");
                    } catch (UnsupportedOperationException e) {
                        Log.e(TAG,"error! Seems like Allowed list already exist!");
                    }
                }
            }
        }
        return builder;
    }

    @Override
    public boolean isConfigurationSetupCompleted() {
        // Delegates directly, so vpnManager must already be set; buildNotification and enableVPN
        // rely on this.
        return vpnManager.isConfigurationSetupCompleted();
    }

    @Override
    public boolean isVpnEnabled() {
        return vpnManager.isVpnEnabled();
    }

    @Override
    public void notifyTrustedNetworksListChanged() {
        // Forwarded to the network controller, which must have been initialized by initialize.
        vpnController.onTrustedNetworksChanged();
    }
    // endregion
}
