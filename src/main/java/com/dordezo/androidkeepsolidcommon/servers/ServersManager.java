/*
 * Fetches the VPN server list from the "vpnservers" API through the injected transport and parses
 * the JSON into VPNUServer objects. One response carries both the regular list, which is returned,
 * and an optional "stream_servers" list, which is stored in streamingServers with each entry
 * marked as streaming. getStreamingServers returns that stored list and runs a full fetch first if
 * nothing has been stored yet. The async variants wrap these calls in small Callables run on a
 * single-thread executor, so async requests from one manager run one after another.
 */
package com.dordezo.androidkeepsolidcommon.servers;

import com.dordezo.androidkeepsolidcommon.services.AccountManagerImpl;
import com.dordezo.androidkeepsolidcommon.async.CallbackExecutor;
import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.managers.services.VPNUServersManager;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServersManager implements VPNUServersManager {

    private static final String logTag = AccountManagerImpl.class.getSimpleName();

    private KSTransport transport;
    /**
     * Taken from the transport once at construction, and every server-list request is built with
     * it.
     */
    private final KSRequestBuilder requestBuilder;
    /**
     * Backed by a single-thread executor, so queued async fetches never overlap.
     */
    private CallbackExecutor asyncExecutor;
    /**
     * Null until the first successful getServers. After that it holds the streaming list from the
     * latest response, which may be empty but is not null.
     */
    private List<VPNUServer> streamingServers;

    public ServersManager(KSTransport transport) {
        this.transport = transport;
        this.requestBuilder = transport.getRequestBuilder();
        ExecutorService es = Executors.newSingleThreadExecutor();
        asyncExecutor = new CallbackExecutor(es);
        streamingServers = null;
    }

    @Override
    public List<VPNUServer> getServers() throws KSException {
        KSRequest request = requestBuilder.buildAPIRequest("vpnservers");
        // Sent with every server-list request.
        request.putParameterObject("show_vps_deploy", "1");

        KSResponse response = transport.sendRequest(request);
        try {
            // Malformed JSON or a missing "servers" array throws JSONException, which is rethrown
            // below as KSException.
            JSONObject serversObjectJson = new JSONObject(response.getResponseMessage());
            JSONArray serversArrayJson =  serversObjectJson.getJSONArray("servers");
            Log.v(logTag, "serversArrayJson " + serversArrayJson.toString());

            List<VPNUServer> servers = new ArrayList<>();

            for (int i = 0; i < serversArrayJson.length(); i++) {
                VPNUServer server = new VPNUServer(serversArrayJson.getJSONObject(i));
                Log.d(logTag, "server: " + server);
                servers.add(server);
            }
            List<VPNUServer> streaming = new ArrayList<>();
            // optJSONArray returns null when "stream_servers" is absent, so such a response yields
            // an empty streaming list instead of an error.
            JSONArray streamingServersJson = serversObjectJson.optJSONArray("stream_servers");
            if(streamingServersJson != null && streamingServersJson.length() > 0){
                for (int i = 0; i < streamingServersJson.length(); i++) {
                    VPNUServer server = new VPNUServer(streamingServersJson.getJSONObject(i));
                    Log.d(logTag, "server Streaming: " + server);
                    server.setStreaming(true);
                    streaming.add(server);
                }
            }
            // Assigned only after both arrays have parsed, so a parse failure leaves the
            // previously stored streaming list in place.
            streamingServers = streaming;
            return servers;
        }catch (JSONException e) {
            Log.e(logTag, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            // Parse failures reach callers as KSException with code 1000. A KSException from
            // sendRequest propagates as it was thrown.
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<List<VPNUServer>> getServersAsync(ResponseCallback<List<VPNUServer>> callback) {
        // Runs getServers on the executor thread and hands the result to CallbackExecutor along
        // with the callback. The returned Future lets callers also wait on it.
        return asyncExecutor.submit(new ServersCallable(this), callback);
    }

    @Override
    public List<VPNUServer> getStreamingServers() throws KSException {
        // Once stored, the list is returned without a new request, even when it is empty.
        if(streamingServers != null){
            return streamingServers;
        }else {
            // streaming servers are filled in as a side effect of loading the server list
            getServers();
            // getServers either throws or leaves streamingServers non-null, so this line returns a
            // list.
            return streamingServers;
        }
    }

    @Override
    public Future<List<VPNUServer>> getStreamingServersAsync(ResponseCallback<List<VPNUServer>> callback) {
        return asyncExecutor.submit(new StreamingServersCallable(this), callback);
    }

}
