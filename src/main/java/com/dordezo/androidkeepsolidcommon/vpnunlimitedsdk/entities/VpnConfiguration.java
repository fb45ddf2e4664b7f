/*
 * Bundles the VPN setup into one Parcelable: an OpenVPN, IKEv2 or WireGuard configuration, plus
 * the VPNUProtoConfig that gives protocol and transport. Each constructor sets exactly one of the
 * three configurations and nulls the other two; the setters do not enforce this. Parceling writes
 * all four fields, nulls included, in a fixed order.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.ikev2.Ikev2Configuration;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.openvpn.OpenVpnConfig;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.wireguard.WireguardConfigParser;

@SuppressWarnings("WeakerAccess")
public class VpnConfiguration implements Parcelable {

    public static final String CONFIGURATION_LOG_FILE = "log-file";

    private OpenVpnConfig openVpnConfiguration;
    private Ikev2Configuration ikev2Configuration;
    private WireguardConfigParser wireguardConfiguration;
    private VPNUProtoConfig vpnuProtoConfig;


    public VpnConfiguration(OpenVpnConfig configuration, VPNUProtoConfig protoConfig) {
        this.openVpnConfiguration = configuration;
        this.vpnuProtoConfig = protoConfig;
        this.ikev2Configuration = null;
        this.wireguardConfiguration = null;
    }


    public VpnConfiguration(Ikev2Configuration configuration, VPNUProtoConfig protoConfig) {
        this.ikev2Configuration = configuration;
        this.vpnuProtoConfig = protoConfig;
        this.openVpnConfiguration = null;
        this.wireguardConfiguration = null;
    }

    public VpnConfiguration(WireguardConfigParser configuration, VPNUProtoConfig protoConfig) {
        this.vpnuProtoConfig = protoConfig;
        this.openVpnConfiguration = null;
        this.ikev2Configuration = null;
        this.wireguardConfiguration = configuration;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other would hand each value to the wrong type. Each field's own class loader is passed so
     * the Parcel can create that type, and fields that were null come back as null.
     */
    protected VpnConfiguration(Parcel in) {
        openVpnConfiguration = in.readParcelable(OpenVpnConfig.class.getClassLoader());
        ikev2Configuration = in.readParcelable(Ikev2Configuration.class.getClassLoader());
        wireguardConfiguration = in.readParcelable(WireguardConfigParser.class.getClassLoader());
        vpnuProtoConfig = in.readParcelable(VPNUProtoConfig.class.getClassLoader());
    }

    public static final Creator<VpnConfiguration> CREATOR = new VpnConfigurationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are allowed here: writeParcelable records a null marker that readParcelable turns
        // back into null, so the two unused configuration slots survive the round trip.
        dest.writeParcelable(openVpnConfiguration, flags);
        dest.writeParcelable(ikev2Configuration, flags);
        dest.writeParcelable(wireguardConfiguration, flags);
        dest.writeParcelable(vpnuProtoConfig, flags);
    }

    public VPNUProtoConfig getVpnuProtoConfig() {
        return vpnuProtoConfig;
    }

    public void setVpnuProtoConfig(VPNUProtoConfig vpnuProtoConfig) {
        this.vpnuProtoConfig = vpnuProtoConfig;
    }

    public OpenVpnConfig getOpenVpnConfiguration() {
        return openVpnConfiguration;
    }

    public void setOpenVpnConfiguration(OpenVpnConfig openVpnConfiguration) {
        this.openVpnConfiguration = openVpnConfiguration;
    }

    public Ikev2Configuration getIkev2Configuration() {
        return ikev2Configuration;
    }

    public void setIkev2Configuration(Ikev2Configuration ikev2Configuration) {
        this.ikev2Configuration = ikev2Configuration;
    }

    public WireguardConfigParser getWireguardConfiguration() {
        return wireguardConfiguration;
    }

    public void setWireguardConfiguration(WireguardConfigParser wireguardConfiguration) {
        this.wireguardConfiguration = wireguardConfiguration;
    }
}
