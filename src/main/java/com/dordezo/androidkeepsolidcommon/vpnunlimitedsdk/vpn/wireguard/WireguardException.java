package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard;

/**
 * A WireGuard configuration that misses a required key or holds a value WireGuard can't use.
 */
public class WireguardException extends Exception {

    public WireguardException(String message) {
        super(message);
    }
}
