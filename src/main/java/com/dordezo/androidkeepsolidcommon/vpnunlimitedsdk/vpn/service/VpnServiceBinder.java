/*
 * Service-side Binder that answers remote IRemoteVPNUService calls by forwarding each to the
 * VPNUService it holds. applyConfiguration, enableVPN and disableVPN return 4000 when the service
 * call completes. When a KSException is thrown, they return the response code carried by that
 * exception. enableVPN returns -1 for any other exception. Queries return the service's values
 * directly, with getConfigurationInfo reporting the last attempted IP.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;

class VpnServiceBinder extends IRemoteVPNUService.Stub {
    final VPNUService service;

    VpnServiceBinder(VPNUService vpnuService) {
        service = vpnuService;
    }

    @Override
    public int applyConfiguration(VpnConfiguration vpnConfiguration) {
            try {
                service.setupWithConfiguration(vpnConfiguration);
                // 4000 is the success value shared by the three state-changing calls in this
                // class.
                return 4000;
            } catch (KSException e) {
                e.printStackTrace();
                Log.e(VPNUService.TAG, "Unable to setup vpn  " + e.getResponse().getResponseMessage());
                // The KSException's response code goes back to the client in the same int that
                // otherwise carries 4000.
                return e.getResponse().getResponseCode();
            }
    }

    @Override
    public String getConfigurationInfo() {
        return service.getLastAttemptedIp();
    }

    @Override
    public void clearConfiguration() {
        service.clearConfiguration();
    }

    @Override
    public int disableVPN() {
        service.disableVPN();
        return 4000;
    }

    @Override
    public int enableVPN() {
            try {
                service.enableVPN();
                return 4000;
            } catch (KSException e) {
                e.printStackTrace();
                Log.e(VPNUService.TAG, "Unable to start vpn " + e.getResponse().getResponseMessage());
                return e.getResponse().getResponseCode();
            } catch (Exception e) {
                Log.e(VPNUService.TAG, "Unable to start exception due to error: " + e.getMessage());
            }

        return -1;
    }

    @Override
    public int getStatus() {
        // Only the numeric status code crosses the binder, since this interface has no method
        // returning a VpnStatus.
        return service.getVpnStatus().getStatusCode();
    }

    @Override
    public boolean isConfigurationSetupCompleted() {
        Log.v(VPNUService.TAG, "isConfigurationSetupCompleted");
        return service.isConfigurationSetupCompleted();
    }

    @Override
    public boolean isVpnEnabled() {
        return service.isVpnEnabled();
    }

    @Override
    public void notifyTrustedNetworksListChanged() {
        service.notifyTrustedNetworksListChanged();
    }

    @Override
    public void setReconnectMode(VPNUReconnectMode reconnectMode) {
        service.setReconnectMode(reconnectMode);
    }
}
