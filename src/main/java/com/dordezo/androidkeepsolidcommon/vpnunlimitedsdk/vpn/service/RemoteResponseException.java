/*
 * A RemoteException subtype that carries a KSResponse, readable through getResponse.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import android.os.RemoteException;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;

public class RemoteResponseException extends RemoteException {
    private KSResponse response;

    public KSResponse getResponse() {
        return response;
    }
}
