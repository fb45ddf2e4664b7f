/*
 * Maps each purchasable service kind to a fixed lowercase string and back. toString renders a
 * constant as its string, and parse reverses the mapping without regard to case, falling back to
 * UNDEF for unknown text.
 */
package com.fenvatra.vpn.utils.models;

/**
 * Represents a purchasable service
 *
 */

public enum  PurchaseService {


    VPN,
    CHECKLIST_VPN,
    VPN_SLOT,
    VPN_IP,
    VPN_SERVER,
    UNDEF;

    private static final String VPN_VAL = "vpn";
    private static final String CHECKLIST_VPN_VAL = "checklistvpn";
    private static final String VPN_SLOT_VAL = "vpnslot";
    private static final String VPN_IP_VAL = "vpnip";
    private static final String VPN_SERVER_VAL = "vpnserver";
    private static final String UNDEF_VAL = "undef";


    @Override
    public String toString() {
        switch (this) {
            case VPN:
                return VPN_VAL;
            case CHECKLIST_VPN:
                return CHECKLIST_VPN_VAL;
            case VPN_SLOT:
                return VPN_SLOT_VAL;
            case VPN_IP:
                return VPN_IP_VAL;
            case VPN_SERVER:
                return VPN_SERVER_VAL;
        }
        // Only UNDEF reaches this line, because every other constant has a case above.
        return UNDEF_VAL;
    }


    public static PurchaseService parse(String service) {
        // Lowercasing first makes matching case-insensitive: "VpnSlot" becomes "vpnslot" and
        // yields VPN_SLOT. A null argument throws NullPointerException here.
        switch (service.toLowerCase()) {
            case VPN_VAL:
                return VPN;
            case CHECKLIST_VPN_VAL:
                return CHECKLIST_VPN;
            case VPN_SLOT_VAL:
                return VPN_SLOT;
            case VPN_IP_VAL:
                return VPN_IP;
            case VPN_SERVER_VAL:
                return VPN_SERVER;
        }

        // Any other text lands here, "undef" included, so parse(c.toString()) returns c for every
        // constant c.
        return UNDEF;
    }
}
