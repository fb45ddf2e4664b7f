package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A protocol family, a transport and a wise2 flag. Equality and hashing both go through
 * getProtoString(), so configs that print the same string count as equal. For example, two configs
 * that differ only in useWise2 are equal.
 */
public class VPNUProtoConfig implements Parcelable {

    /**
     * The numbers from value() are what get written to a Parcel, and they do not follow
     * declaration order: OVPN is 0 and WISE is 1. Reordering these constants does not change the
     * stored numbers, but editing the switches does.
     */
    public enum ProtocolType {
        WISE,
        OVPN,
        IKEV2,
        WIREGUARD;

        /**
         * @return Number value associated with concrete value of this enum
         */
        public int value() {
            // This must stay the inverse of valueOf(int), or parcelled configs come back as a
            // different protocol.
            switch (this) {
                case OVPN:
                    return 0;
                case WISE:
                    return 1;
                case IKEV2:
                    return 2;
                case WIREGUARD:
                    return 3;
                default:
                    return 0;
            }
        }

        /**
         * @param value Number value associated with concrete enum value
         * @return Enum VPNUProtoConfig.ProtocolType value, associated to input number
         */
        public static ProtocolType valueOf(int value) {
            // Any number outside 0..3 falls back to OVPN. For example, 7 reads back as OVPN.
            switch (value) {
                case 0:
                    return OVPN;
                case 1:
                    return WISE;
                case 2:
                    return IKEV2;
                case 3:
                    return WIREGUARD;
                default:
                    return OVPN;
            }
        }
    }

    /**
     * The stored numbers are UNDEF=0, TCP=1 and UDP=2, independent of declaration order. Unknown
     * numbers read back as UNDEF.
     */
    public enum Transport {
        /**
         * TCP transport
         */
        TCP,

        /**
         * UDP transport
         */
        UDP,

        /**
         * Value when we don't need to set any transport to config
         */
        UNDEF;

        /**
         * @return Number value associated with concrete value of this enum
         */
        @SuppressWarnings("WeakerAccess")
        public int value() {
            switch (this) {
                case UNDEF:
                    return 0;
                case TCP:
                    return 1;
                case UDP:
                    return 2;
                default:
                    return 0;
            }
        }

        /**
         * @param value Number value associated with concrete enum value
         * @return Enum VPNUProtoConfig.Transport value, associated to input number
         */
        public static Transport valueOf(int value) {
            switch (value) {
                case 0:
                    return UNDEF;
                case 1:
                    return TCP;
                case 2:
                    return UDP;
                default:
                    return UNDEF;
            }
        }
    }


    public static final String OPENVPN_OBFUSCATE_UDP = "openvpn-obfuscate-udp";
    public static final String OPENVPN_OBFUSCATE_TCP = "openvpn-obfuscate-tcp";
    public static final String OPENVPN_PLAIN = "openvpn-plain";
    public static final String OPENVPN_WISE2_TCP_TCP = "openvpn-wise2-tcp-tcp";
    public static final String OPENVPN_WISE2_TCP_UDP = "openvpn-wise2-tcp-udp";
    public static final String OPENVPN_WISE2_UDP_TCP = "openvpn-wise2-udp-tcp";
    public static final String OPENVPN_WISE2_UDP_UDP = "openvpn-wise2-udp-udp";
    public static final String WISE_PREFERRED_UDP = "wise-preferred-udp";
    public static final String WISE_PREFERRED_TCP = "wise-preferred-tcp";
    public static final String IKEV2 = "ikev2";
    public static final String WIREGUARD = "wireguard";

    /**
     * Protocol type. For more information read {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.ProtocolType}
     */
    private ProtocolType protocolType;
    /**
     * Transport type. For more information read {@link VPNUProtoConfig.Transport}
     */
    private Transport transport;
    /**
     * Should we use wise2 format for transport protocol
     */
    private boolean useWise2;

    /**
     * Create VPNUProtoConfig object from its string representation.
     *
     * @param protoStr String
     */
    public VPNUProtoConfig(String protoStr) {
        // A null or unrecognised string gives OVPN with UNDEF transport, and useWise2 keeps its
        // default of false.
        if (protoStr == null || !isSupportedProto(protoStr)) {
            this.transport = Transport.UNDEF;
            this.protocolType = ProtocolType.OVPN;
        } else {
            switch (protoStr) {
                case OPENVPN_OBFUSCATE_UDP:
                case WISE_PREFERRED_UDP:
                    this.protocolType = ProtocolType.WISE;
                    this.transport = Transport.UDP;
                    this.useWise2 = false;
                    break;
                case OPENVPN_OBFUSCATE_TCP:
                case WISE_PREFERRED_TCP:
                    this.protocolType = ProtocolType.WISE;
                    this.transport = Transport.TCP;
                    this.useWise2 = false;
                    break;
                case OPENVPN_PLAIN:
                    this.protocolType = ProtocolType.OVPN;
                    this.transport = Transport.UNDEF;
                    this.useWise2 = false;
                    break;
                case OPENVPN_WISE2_TCP_TCP:
                case OPENVPN_WISE2_TCP_UDP:
                    this.protocolType = ProtocolType.WISE;
                    this.transport = Transport.TCP;
                    this.useWise2 = true;
                    break;
                case OPENVPN_WISE2_UDP_TCP:
                case OPENVPN_WISE2_UDP_UDP:
                    this.protocolType = ProtocolType.WISE;
                    this.transport = Transport.UDP;
                    this.useWise2 = true;
                    break;
                // IKEV2 and WIREGUARD leave useWise2 at its default of false.
                case IKEV2:
                    this.protocolType = ProtocolType.IKEV2;
                    this.transport = Transport.UDP;
                    break;
                case WIREGUARD:
                    this.protocolType = ProtocolType.WIREGUARD;
                    this.transport = Transport.UDP;
                    break;
            }
        }
    }

    /**
     * Create VPNUProtoConfig object from available ProtocolType. Transport will be set to UNDEF and
     * useWise2 field to false
     *
     * @param protocolType {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.ProtocolType}
     */
    public VPNUProtoConfig(ProtocolType protocolType) {
        this(protocolType, Transport.UNDEF);
    }

    /**
     * Create VPNUProtoConfig object from available ProtocolType and Transport. useWise2 field will
     * be set to false by default
     *
     * @param protocolType {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.ProtocolType}
     * @param transport {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.Transport}
     */
    public VPNUProtoConfig(ProtocolType protocolType, Transport transport) {
        this(protocolType, transport, false);
    }

    /**
     * Create VPNUProtoConfig object from available ProtocolType and Transport with override of
     * useWise2 field.
     *
     * @param protocolType {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.ProtocolType}
     * @param transport {@link com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig.Transport}
     */
    public VPNUProtoConfig(ProtocolType protocolType, Transport transport, boolean useWise2) {
        this.transport = transport;
        this.protocolType = protocolType;
        this.useWise2 = useWise2;
    }

    /*
     * Parcelable implementation
     */

    @SuppressWarnings("WeakerAccess")
    private VPNUProtoConfig(Parcel in) {
        // Read order must match writeToParcel: protocol int, then transport int, then the wise2
        // byte.
        this(ProtocolType.valueOf(in.readInt()), Transport.valueOf(in.readInt()), in.readByte() != 0);
    }

    public static final Creator<VPNUProtoConfig> CREATOR = new VPNUProtoConfigCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // protocolType and transport must be non-null here, or the value() call throws.
        dest.writeInt(this.protocolType.value());
        dest.writeInt(this.transport.value());
        dest.writeByte(this.useWise2 ? (byte) 1 : 0);
    }
    /*
     * end of Parcelable implementation
     */

    /**
     * Check whether input String is of proper format and one of supported VPNUProtoConfig representation type
     *
     * @param protoStr String to check for matching on one of supported types
     * @return true if protoStr matches one of supported types, false otherwise
     */
    public static boolean isSupportedProto(String protoStr) {
        // This list has to match the constructor's switch cases. A string accepted here but
        // missing there would leave both enum fields null.
        return protoStr != null && (
                protoStr.equals(OPENVPN_OBFUSCATE_TCP) ||
                        protoStr.equals(OPENVPN_OBFUSCATE_UDP) ||
                        protoStr.equals(OPENVPN_PLAIN) ||
                        protoStr.equals(OPENVPN_WISE2_TCP_TCP) ||
                        protoStr.equals(OPENVPN_WISE2_TCP_UDP) ||
                        protoStr.equals(OPENVPN_WISE2_UDP_TCP) ||
                        protoStr.equals(OPENVPN_WISE2_UDP_UDP) ||
                        protoStr.equals(WISE_PREFERRED_UDP) ||
                        protoStr.equals(WISE_PREFERRED_TCP) ||
                        protoStr.equals(IKEV2) ||
                        protoStr.equals(WIREGUARD)
            );
    }

    /**
     * All possible protocols that are supported by VPNUnlimited SDK
     *
     * @return List of String representations of supported protocols
     */
    public static List<String> getSupportedProtocolsString() {
        List<String> supportedProtos = new ArrayList<>();
        supportedProtos.add(IKEV2);
        supportedProtos.add(OPENVPN_PLAIN);
        supportedProtos.add(WISE_PREFERRED_TCP);
        supportedProtos.add(WISE_PREFERRED_UDP);
        supportedProtos.add(WIREGUARD);

        return supportedProtos;
    }

    /**
     * @return "wise-preferred-udp" or "wise-preferred-tcp" for WISE with UDP or TCP transport,
     * "ikev2" and "wireguard" for those protocols, "openvpn-plain" otherwise
     */
    @SuppressWarnings("WeakerAccess")
    public String getProtoString() {
        // Parsing and printing do not round-trip. "openvpn-wise2-udp-tcp" parses to WISE/UDP and
        // prints "wise-preferred-udp". WISE with UNDEF transport prints "openvpn-plain", the same
        // as OVPN. useWise2 never affects the string.
        switch (this.protocolType) {
            case WISE:
                if (this.transport == Transport.UDP) {
                    return WISE_PREFERRED_UDP;
                }
                if (this.transport == Transport.TCP) {
                    return WISE_PREFERRED_TCP;
                }
                return OPENVPN_PLAIN;
            case IKEV2:
                return IKEV2;
            case WIREGUARD:
                return WIREGUARD;
            default:
                return OPENVPN_PLAIN;
        }
    }

    /**
     * Compares objects according to their String representation hash codes. In order to make this
     * work technically proper, hashCode implementation must ensure that it provides different hash
     * codes for different String representations
     *
     * @param obj Any object to check for equality
     * @return True, if obj is VPNUProtoConfig, and String representation hash codes of both objects
     * are equal or String representations themselves are equal. Otherwise, returns false
     */
    @Override
    public boolean equals(Object obj) {
        // Equal whenever the proto strings match. For example, OVPN and WISE with UNDEF transport
        // both print "openvpn-plain" and compare equal.
        return obj != null && obj instanceof VPNUProtoConfig &&
                (obj.toString().hashCode() == this.hashCode() || obj.toString().equals(this.toString()));
    }

    /**
     * Compares against the lowercase enum name: "tcp", "udp" or "undef". The match is
     * case-sensitive, and a null argument throws.
     */
    public boolean isSameTransport(String proto) {
        if (proto.isEmpty()) {
            return false;
        }

        return proto.equals(this.transport.name().toLowerCase());
    }

    /**
     * Return string representation of the current configuration
     *
     * @return result of getProtoString()
     */
    @Override
    public String toString() {
        return getProtoString();
    }


    /**
     * Returns unique integer number associated with current object.
     *
     * @return Integer hashcode value of String representation of this object
     */
    @Override
    public int hashCode() {
        // Derived from the same string as equals(), so equal configs share a hash.
        return this.toString().hashCode();
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public Transport getTransport() {
        return transport;
    }

    public void setUseWise2(boolean useWise2) {
        this.useWise2 = useWise2;
    }

    public boolean isUseWise2() {
        return useWise2;
    }
}
