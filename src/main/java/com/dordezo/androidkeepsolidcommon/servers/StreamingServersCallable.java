/*
 * Wraps ServersManager.getStreamingServers in a Callable for the manager's executor. The first run
 * may trigger a full server-list fetch when no streaming list is stored yet.
 */
package com.dordezo.androidkeepsolidcommon.servers;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;

import java.util.List;
import java.util.concurrent.Callable;

class StreamingServersCallable implements Callable<List<VPNUServer>> {

    final ServersManager serversManager;

    StreamingServersCallable(ServersManager serversManager) {
        this.serversManager = serversManager;
    }

    @Override
    public List<VPNUServer> call() throws Exception {
        return serversManager.getStreamingServers();
    }
}
