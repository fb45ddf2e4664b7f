package com.fenvatra.vpn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dordezo.androidkeepsolidcommon.async.ApiClient;
import com.dordezo.androidkeepsolidcommon.async.RequestManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultRequestTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.KSPreferencesManager;
import com.dordezo.androidkeepsolidcommon.vpnconfig.VpnConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.dialogs.KSDefaultDialogActivity;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.dialogs.DialogActivity;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.vpn.VPNUConfigurator;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.NetworkController;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.controllers.VpnServiceConnection;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2.IKEv2Manager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.VPNUService;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard.WireGuardManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * What the Android host does for the app under Robolectric: the stand-in backend on this machine (its address from the
 * setting vpnu.backend.url, default http://127.0.0.1), the VPN service started and bound, the main looper turning while
 * the SDK's blocking calls run on a worker thread, and the SDK's singletons new for each test's application.
 */
public final class TestHost {

    private static final long TIMEOUT_MS = 30000;
    private static ServiceController<VPNUService> vpnService;

    private TestHost() {}

    /** A backend with only the data file's accounts (call it before the test's first request). */
    public static void freshBackend() throws Exception {
        System.setProperty("vpnu.backend.url", System.getProperty("vpnu.backend.url", "http://127.0.0.1"));
        BackendServer.stop();
        BackendServer.start();
    }

    /**
     * Forgets the SDK's singletons after a test, so that the next test's VpnApp prepares them anew (Robolectric makes a
     * new application for each test, but static fields live on).
     */
    public static void resetSdk() throws Exception {
        letBackgroundWorkFinish();
        for (Class<?> c : new Class<?>[] {VPNUFacade.class, KSDefaultRequestTransport.class, KSPreferencesManager.class,
                RequestManager.class, ApiClient.class, VpnConfigurator.class, VpnServiceConnection.class,
                NetworkController.class, OpenVpnManager.class, IKEv2Manager.class, WireGuardManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        com.fenvatra.vpn.base.ViewModelFactory.Companion.clear(); // the app's view models cached across activities
        vpnService = null;
    }

    /** The system's part of starting VPNUService: create it, run its start command, let clients bind to it. */
    public static VPNUService hostVpnService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VPNUService.class);
        ServiceController<VPNUService> controller = Robolectric.buildService(VPNUService.class, intent).create().startCommand(0, 1);
        VPNUService service = controller.get();
        vpnService = controller;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VPNUService.class), service.onBind(intent));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, VPNUService.class);
        info.started = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        idle();
        return service;
    }

    /**
     * Signs in with the data file's paid account and connects to its first server over OpenVPN, as FenvaTraApi.startVPN
     * does, with the user's consent; every status the configurator's listener hears goes into statuses.
     */
    public static VPNUConfigurator connectPaidAccount(List<Integer> statuses) throws Exception {
        VPNUFacade facade = VPNUFacade.getInstance();
        offMain(() -> facade.getAuthorizer().authorizeWithLogin("paid@fenvatra.example", "paid-pass"));
        List<VPNUServer> servers = offMain(() -> facade.getServersManager().getServers());
        hostVpnService();
        userGrantsVpnPermission();
        VPNUConfigurator configurator = facade.getVpnuConfigurator();
        configurator.addOnStatusChangedListener(status -> statuses.add(status.getStatusCode()));
        offMain(() -> {
            configurator.prepare();
            configurator.setup(servers.get(0), new VPNUProtoConfig(VPNUProtoConfig.OPENVPN_PLAIN));
            configurator.startVpn();
            return null;
        });
        waitForLastStatus(statuses, 7);
        return configurator;
    }

    /** Turns the main looper until the last status heard is code. */
    public static void waitForLastStatus(List<Integer> statuses, int code) {
        waitFor(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1) == code, "status " + code + " (heard " + statuses + ")");
    }

    /** The user's answer to the system's VPN consent dialog. */
    public static void userGrantsVpnPermission() {
        ShadowVpnService.setPrepareResult(null);
    }

    /** The user's "cancel" in the system's VPN consent dialog, once the app's permission dialog activity has asked for it. */
    public static void userRefusesVpnPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, "the VPN permission dialog");
        if (!DialogActivity.LAUNCH_INTENT_ACTION.equals(started[0].getAction())) fail("started " + started[0] + ", not the dialog");
        Activity dialog = Robolectric.buildActivity(KSDefaultDialogActivity.class, started[0]).setup().get();
        Intent consent = shadowOf(dialog).getNextStartedActivityForResult().intent;
        shadowOf(dialog).receiveResult(consent, Activity.RESULT_CANCELED, null);
        idle();
    }

    /** Runs a call that blocks on the main looper (the SDK's synchronous calls) on a worker thread. */
    public static <T> T offMain(Callable<T> call) throws Exception {
        return result(inBackground(call));
    }

    /** Starts a call that blocks on the main looper on a worker thread; {@link #result} waits for it. */
    public static <T> FutureTask<T> inBackground(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "test-worker").start();
        return task;
    }

    /** Turns the main looper until the call started by {@link #inBackground} has finished; its result or exception. */
    public static <T> T result(FutureTask<T> task) throws Exception {
        waitFor(task::isDone, "the call to finish");
        try {
            return task.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** Turns the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        destroyVpnServiceIfStopped();
        startVpnServiceIfLaunched();
    }

    /** The system's part of starting VPNUService when the app itself starts it (after it was stopped). */
    private static void startVpnServiceIfLaunched() {
        Intent started = vpnService != null ? null : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (started != null && started.getComponent() != null && started.getComponent().getClassName().equals(VPNUService.class.getName())) {
            hostVpnService();
        }
    }

    /**
     * Turns the main looper until the app's background coroutines are done (a pending delay(), a worker running app code),
     * so that none of them runs on into the next test's application; threads that wait for good are not waited for.
     */
    private static void letBackgroundWorkFinish() {
        long end = System.currentTimeMillis() + TIMEOUT_MS, quietSince = -1;
        while (System.currentTimeMillis() < end && (quietSince < 0 || System.currentTimeMillis() - quietSince < 200)) {
            idle();
            quietSince = appWorkRunning() ? -1 : quietSince < 0 ? System.currentTimeMillis() : quietSince;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static boolean appWorkRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            String name = thread.getKey().getName();
            Thread.State state = thread.getKey().getState();
            if (name.equals("kotlinx.coroutines.DefaultExecutor")) {
                return true; // it runs the pending delays and ends a second after the last one
            }
            if (name.startsWith("DefaultDispatcher-worker") && state != Thread.State.WAITING && state != Thread.State.BLOCKED) {
                for (StackTraceElement frame : thread.getValue()) {
                    if (frame.getClassName().startsWith("com.fenvatra.") || frame.getClassName().startsWith("com.dordezo.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The system's part of stopping VPNUService: when the app calls stopService for it, the service is destroyed. */
    private static void destroyVpnServiceIfStopped() {
        Application app = RuntimeEnvironment.getApplication();
        Intent stopped = vpnService == null ? null : shadowOf(app).getNextStoppedService();
        if (stopped != null && stopped.getComponent() != null && stopped.getComponent().getClassName().equals(VPNUService.class.getName())) {
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
            shadowOf(app).clearStartedServices(); // Robolectric records each bindService as a start: the running service had them
            ServiceController<VPNUService> controller = vpnService;
            vpnService = null;
            controller.destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
