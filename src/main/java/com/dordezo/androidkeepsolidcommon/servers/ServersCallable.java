/*
 * Wraps ServersManager.getServers in a Callable so the server-list fetch can be submitted to an
 * executor, and any exception from getServers propagates out of call.
 */
package com.dordezo.androidkeepsolidcommon.servers;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;

import java.util.List;
import java.util.concurrent.Callable;

class ServersCallable implements Callable<List<VPNUServer>> {

    final ServersManager serversManager;

    ServersCallable(ServersManager serversManager) {
        this.serversManager = serversManager;
    }

    @Override
    public List<VPNUServer> call() throws Exception {
        return serversManager.getServers();
    }
}
