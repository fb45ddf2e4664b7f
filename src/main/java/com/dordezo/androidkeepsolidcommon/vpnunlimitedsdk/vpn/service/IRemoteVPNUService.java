/*
 * Defines a Binder interface for controlling a VPN service from another process. Through it a
 * client can query status and configuration, enable or disable the VPN, apply or clear a
 * configuration, set a reconnect mode and signal trusted-network changes. The nested Stub runs on
 * the service side: onTransact decodes each incoming transaction code and dispatches to the
 * abstract methods a subclass implements. Its Proxy runs on the client side, packing arguments
 * into a Parcel, calling transact on the remote binder and unpacking the reply. Both sides must
 * agree on the numeric transaction codes and the descriptor, and must write and read parcel fields
 * in the same order.
 */
package com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUReconnectMode;
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnConfiguration;

public interface IRemoteVPNUService extends IInterface {
    String getConfigurationInfo() throws RemoteException;

    int getStatus() throws RemoteException;

    boolean isVpnEnabled() throws RemoteException;

    boolean isConfigurationSetupCompleted() throws RemoteException;

    int enableVPN() throws RemoteException;

    int disableVPN() throws RemoteException;

    int applyConfiguration(VpnConfiguration configuration) throws RemoteException;

    void clearConfiguration() throws RemoteException;

    void setReconnectMode(VPNUReconnectMode reconnectMode) throws RemoteException;

    void notifyTrustedNetworksListChanged() throws RemoteException;

    /**
     * Service-side half: as a Binder it receives transactions from clients and turns each into a
     * call to one of the abstract methods a subclass supplies.
     */
    abstract class Stub extends Binder implements IRemoteVPNUService {

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it later,
            // so same-process callers get the object directly instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a binder handed to a client into a usable interface. A null binder yields null,
         * and a binder in the same process returns its local Stub so calls skip marshalling. Any
         * other binder is wrapped in a Proxy that marshals every call.
         */
        public static IRemoteVPNUService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IRemoteVPNUService) {
                return (IRemoteVPNUService) iInterface;
            }
            return new Proxy(binder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The Stub is its own binder, whereas Proxy returns the remote binder it wraps.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query; it is answered after the
            // switch by writing the descriptor string.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_applyConfiguration:
                        // enforceInterface throws if the caller's token does not match DESCRIPTOR,
                        // rejecting parcels written for another interface.
                        data.enforceInterface(DESCRIPTOR);
                        // A leading int flags whether a configuration follows: 0 means the client
                        // passed null, so the implementation receives null, and any non-zero value
                        // reads the object through its CREATOR.
                        int _result = applyConfiguration(data.readInt() != 0 ? VpnConfiguration.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeInt(_result);
                        return true;

                    case TRANSACTION_clearConfiguration:
                        data.enforceInterface(DESCRIPTOR);
                        clearConfiguration();
                        reply.writeNoException();
                        return true;

                    case TRANSACTION_isConfigurationSetupCompleted:
                        data.enforceInterface(DESCRIPTOR);
                        boolean setupCompleted = isConfigurationSetupCompleted();
                        reply.writeNoException();
                        // Booleans travel as ints, true as 1 and false as 0, and the Proxy treats
                        // any non-zero value as true.
                        reply.writeInt(setupCompleted ? 1 : 0);
                        return true;
                    case TRANSACTION_enableVPN:
                        data.enforceInterface(DESCRIPTOR);
                        int enabled = enableVPN();
                        reply.writeNoException();
                        reply.writeInt(enabled);
                        return true;

                    case TRANSACTION_disableVPN:
                        data.enforceInterface(DESCRIPTOR);
                        int disabled = disableVPN();
                        reply.writeNoException();
                        reply.writeInt(disabled);
                        return true;

                    case TRANSACTION_isVpnEnabled:
                        data.enforceInterface(DESCRIPTOR);
                        boolean vpnEnabled = isVpnEnabled();
                        reply.writeNoException();
                        reply.writeInt(vpnEnabled ? 1 : 0);
                        return true;

                    case TRANSACTION_getStatus:
                        data.enforceInterface(DESCRIPTOR);
                        int vpnState = getStatus();
                        reply.writeNoException();
                        reply.writeInt(vpnState);
                        return true;

                    case TRANSACTION_getConfigurationInfo:
                        data.enforceInterface(DESCRIPTOR);
                        String configInfo = getConfigurationInfo();
                        reply.writeNoException();
                        // writeString also carries null, so a null configuration info reaches the
                        // client as null.
                        reply.writeString(configInfo);
                        return true;

                    case TRANSACTION_setReconnectMode:
                        data.enforceInterface(DESCRIPTOR);
                        // Same null-flag convention as applyConfiguration, decoding a
                        // VPNUReconnectMode only when the flag is non-zero.
                        setReconnectMode(data.readInt() != 0 ? VPNUReconnectMode.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;

                    case TRANSACTION_notifyTrustedNetworksListChanged:
                        data.enforceInterface(DESCRIPTOR);
                        notifyTrustedNetworksListChanged();
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Reply to the descriptor query.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * Client-side implementation: each method obtains request and reply parcels, writes the
         * interface token and any arguments, transacts and reads the reply. The finally block
         * recycles both parcels back to the pool even when transact or readException throws.
         */
        private static class Proxy implements IRemoteVPNUService {
            private IBinder remote;
            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void clearConfiguration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call, so the caller waits until the
                    // service's onTransact has run.
                    remote.transact(TRANSACTION_clearConfiguration, data, reply, 0);
                    // readException rethrows an exception the service side reported in the reply;
                    // otherwise it consumes the no-exception marker so any result can be read
                    // next.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int disableVPN() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_disableVPN, data, reply, 0);
                    reply.readException();
                    // The result code comes right after the marker, matching the writeInt in
                    // onTransact.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int enableVPN() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_enableVPN, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isVpnEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isVpnEnabled, data, reply, 0);
                    reply.readException();
                    // Any non-zero int is taken as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isConfigurationSetupCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isConfigurationSetupCompleted, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int applyConfiguration(VpnConfiguration configuration) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the parcelled configuration, or 0 alone for null;
                    // onTransact reads this flag first, so the order here must match.
                    if (configuration != null) {
                        data.writeInt(1);
                        configuration.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_applyConfiguration, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getConfigurationInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getConfigurationInfo, data, reply, 0);
                    reply.readException();
                    // Returns null when the service returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setReconnectMode(VPNUReconnectMode reconnectMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same flag-then-object encoding as applyConfiguration.
                    if (reconnectMode != null) {
                        data.writeInt(1);
                        reconnectMode.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setReconnectMode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyTrustedNetworksListChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_notifyTrustedNetworksListChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Proxy and onTransact must use the same number for each call; changing one side only
         * sends calls to the wrong method or to Binder's default handling.
         */
        static final int TRANSACTION_applyConfiguration = 1;
        static final int TRANSACTION_clearConfiguration = 2;
        static final int TRANSACTION_isConfigurationSetupCompleted = 3;
        static final int TRANSACTION_enableVPN = 4;
        static final int TRANSACTION_disableVPN = 5;
        static final int TRANSACTION_isVpnEnabled = 6;
        static final int TRANSACTION_getStatus = 7;
        static final int TRANSACTION_getConfigurationInfo = 8;
        static final int TRANSACTION_setReconnectMode = 9;
        static final int TRANSACTION_notifyTrustedNetworksListChanged = 10;
        /**
         * Serves both as the token checked by enforceInterface and as the key for
         * queryLocalInterface, so client and service must use the identical string.
         */
        private static final String DESCRIPTOR = "com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.IRemoteVPNUService";
    }
}
