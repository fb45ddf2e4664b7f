package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.services;

import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Provides access to a VPN Unlimited servers.
 */
public interface VPNUServersManager {

    /**
     * Gets a list of all known VPN Unlimited servers.
     * @return list of all servers
     */
    List<VPNUServer> getServers() throws KSException;

    /**
     * Retrieves a list of all known VPN Unlimited servers asynchronously.
     *
     * @param  callback callback to handle result
     * @return future of the list of servers
     */
    Future<List<VPNUServer>> getServersAsync(ResponseCallback<List<VPNUServer>> callback);

    /**
     * Retrieves a list of all streaming servers from VPN Unlimited servers.
     *
     * @return list of streaming servers
     */
    List<VPNUServer> getStreamingServers() throws KSException;

    /**
     * Retrieves a list of all streaming servers from VPN Unlimited servers
     * asynchronously.
     *
     * @param  callback callback to handle result
     * @return future of the list of streaming servers
     */
    Future<List<VPNUServer>> getStreamingServersAsync(ResponseCallback<List<VPNUServer>> callback);
}
