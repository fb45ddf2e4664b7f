/*
 * Wraps an integer connection state code and derives from it a progress percentage, whether the
 * state is transitional, whether it can return to connected, and a readable label. Codes 5 and 6
 * have no constant, and any code outside the listed constants falls to each switch's default:
 * progress 0, intermediate true, recoverable false, label "Unknown".
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VpnStatus {
    public static final int UNKNOWN = 0;
    public static final int DISABLED = 1;
    public static final int CONNECTING = 2;
    public static final int AUTHORIZATION = 3;
    public static final int CONFIGURING = 4;
    public static final int CONNECTED = 7;
    public static final int TUN_ERROR = 8;
    public static final int AUTH_FAILED = 9;
    public static final int EXECUTABLES_NOT_LINKED = 10;
    public static final int WAITING_FOR_NETWORK = 11;
    /**
     * Full-scale value for getConnectionProgress, equal to the CONNECTED step.
     */
    public static final int MAX_PROGRESS = 100;

    /**
     * Kept only in source, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateCode {
    }

    private int statusCode;

    public VpnStatus(int stateCode) {
        this.statusCode = stateCode;
    }

    /**
     * Rises in quarters along the connection path: CONNECTING 25, AUTHORIZATION 50, CONFIGURING
     * 75, CONNECTED 100; error, waiting, disabled and unknown states report 0.
     */
    public int getConnectionProgress() {
        switch (this.statusCode) {
            case CONNECTING:
                return 25;
            case AUTHORIZATION:
                return 50;
            case CONFIGURING:
                return 75;
            case CONNECTED:
                return 100;
            case UNKNOWN:
            case DISABLED:
            case TUN_ERROR:
            case AUTH_FAILED:
            case EXECUTABLES_NOT_LINKED:
            case WAITING_FOR_NETWORK:
            default:
                return 0;
        }
    }

    /**
     * is state one of intermediate
     *
     * @return false if state is CONNECTED, DISABLED or UNKNOWN, true otherwise
     */
    public boolean isIntermediateState() {
        // Only the three listed codes are excluded, so TUN_ERROR, AUTH_FAILED,
        // EXECUTABLES_NOT_LINKED and WAITING_FOR_NETWORK also count as intermediate.
        switch (this.statusCode) {
            case CONNECTED:
            case DISABLED:
            case UNKNOWN:
                return false;

            default:
                return true;
        }
    }

    /**
     * is current state can be recovered to CONNECTED state again
     *
     * @return true if state is DISABLED, EXECUTABLES_NOT_LINKED, TUN_ERROR or AUTH_FAILED
     */
    public boolean isRecoverableState() {
        // WAITING_FOR_NETWORK is intermediate but not recoverable by this test.
        switch (this.statusCode) {
            case DISABLED:
            case EXECUTABLES_NOT_LINKED:
            case TUN_ERROR:
            case AUTH_FAILED:
                return true;

            case CONNECTED:
            case CONNECTING:
            case AUTHORIZATION:
            case CONFIGURING:
            case WAITING_FOR_NETWORK:
            case UNKNOWN:
            default:
                return false;
        }
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setStatusCode(int stateCode) {
        this.statusCode = stateCode;
    }


    @Override
    public String toString() {
        // The default shares the UNKNOWN label, so an unlisted code such as 5 prints "Unknown".
        switch (this.statusCode) {
            case UNKNOWN:
            default:
                return "Unknown";
            case DISABLED:
                return "Disabled";
            case CONNECTING:
                return "Connecting";
            case AUTHORIZATION:
                return "Authorization";
            case CONFIGURING:
                return "Configuring";
            case CONNECTED:
                return "Connected";
            case TUN_ERROR:
                return "TUN Error";
            case AUTH_FAILED:
                return "Server authorization failed";
            case EXECUTABLES_NOT_LINKED:
                return "Executables were not linked";
            case WAITING_FOR_NETWORK:
                return "Waiting for network";

        }
    }

}
