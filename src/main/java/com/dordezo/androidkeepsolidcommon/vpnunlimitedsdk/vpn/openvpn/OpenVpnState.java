/*
 * Wraps an integer OpenVPN connection state code and turns it into a readable label. The code is
 * stored as given with no range check, and toString maps codes 1 through 11 to names such as
 * Connecting or Connected.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn;

class OpenVpnState {

    private int state;

    public OpenVpnState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        String description;

        // Each known code has one fixed label; for example, 7 yields "Connected" and 9 yields
        // "Proxy authorization failed".
        switch (state) {
            case 1:
                description = "Disabled";
                break;
            case 2:
                description = "Connecting";
                break;
            case 3:
                description = "Authorization";
                break;
            case 4:
                description = "Read configuration";
                break;
            case 5:
                description = "Assign ip";
                break;
            case 6:
                description = "Configure routes";
                break;
            case 7:
                description = "Connected";
                break;
            case 8:
                description = "TUN Error";
                break;
            case 9:
                description = "Proxy authorization failed";
                break;
            case 10:
                description = "Executables were not linked";
                break;
            case 11:
                description = "Waiting for network";
                break;
            // Zero, negative codes and anything above 11 fall through to here and print as
            // Unknown, while getState still returns the raw value.
            default:
                description = "Unknown";
                break;
        }

        return description;
    }
}
