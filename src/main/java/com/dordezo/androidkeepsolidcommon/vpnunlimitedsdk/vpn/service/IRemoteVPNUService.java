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

    abstract class Stub extends Binder implements IRemoteVPNUService {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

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
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != IBinder.INTERFACE_TRANSACTION) {
                switch (i) {
                    case TRANSACTION_applyConfiguration:
                        parcel.enforceInterface(DESCRIPTOR);
                        int _result = applyConfiguration(parcel.readInt() != 0 ? VpnConfiguration.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        parcel2.writeInt(_result);
                        return true;

                    case TRANSACTION_clearConfiguration:
                        parcel.enforceInterface(DESCRIPTOR);
                        clearConfiguration();
                        parcel2.writeNoException();
                        return true;

                    case TRANSACTION_isConfigurationSetupCompleted:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean setupCompleted = isConfigurationSetupCompleted();
                        parcel2.writeNoException();
                        parcel2.writeInt(setupCompleted ? 1 : 0);
                        return true;
                    case TRANSACTION_enableVPN:
                        parcel.enforceInterface(DESCRIPTOR);
                        int enabled = enableVPN();
                        parcel2.writeNoException();
                        parcel2.writeInt(enabled);
                        return true;

                    case TRANSACTION_disableVPN:
                        parcel.enforceInterface(DESCRIPTOR);
                        int disabled = disableVPN();
                        parcel2.writeNoException();
                        parcel2.writeInt(disabled);
                        return true;

                    case TRANSACTION_isVpnEnabled:
                        parcel.enforceInterface(DESCRIPTOR);
                        boolean vpnEnabled = isVpnEnabled();
                        parcel2.writeNoException();
                        parcel2.writeInt(vpnEnabled ? 1 : 0);
                        return true;

                    case TRANSACTION_getStatus:
                        parcel.enforceInterface(DESCRIPTOR);
                        int vpnState = getStatus();
                        parcel2.writeNoException();
                        parcel2.writeInt(vpnState);
                        return true;

                    case TRANSACTION_getConfigurationInfo:
                        parcel.enforceInterface(DESCRIPTOR);
                        String configInfo = getConfigurationInfo();
                        parcel2.writeNoException();
                        parcel2.writeString(configInfo);
                        return true;

                    case TRANSACTION_setReconnectMode:
                        parcel.enforceInterface(DESCRIPTOR);
                        setReconnectMode(parcel.readInt() != 0 ? VPNUReconnectMode.CREATOR.createFromParcel(parcel) : null);
                        parcel2.writeNoException();
                        return true;

                    case TRANSACTION_notifyTrustedNetworksListChanged:
                        parcel.enforceInterface(DESCRIPTOR);
                        notifyTrustedNetworksListChanged();
                        parcel2.writeNoException();
                        return true;
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
        }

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
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearConfiguration, parcel, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int disableVPN() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_disableVPN, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public int enableVPN() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_enableVPN, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public int getStatus() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isVpnEnabled() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    boolean z = false;
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isVpnEnabled, parcel, parcel2, 0);
                    parcel2.readException();
                    if (parcel2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean isConfigurationSetupCompleted() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    boolean z = false;
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isConfigurationSetupCompleted, parcel, parcel2, 0);
                    parcel2.readException();
                    if (parcel2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public int applyConfiguration(VpnConfiguration configuration) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (configuration != null) {
                        parcel.writeInt(1);
                        configuration.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    remote.transact(TRANSACTION_applyConfiguration, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readInt();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public String getConfigurationInfo() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getConfigurationInfo, parcel, parcel2, 0);
                    parcel2.readException();
                    return parcel2.readString();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setReconnectMode(VPNUReconnectMode reconnectMode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    if (reconnectMode != null) {
                        parcel.writeInt(1);
                        reconnectMode.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    remote.transact(TRANSACTION_setReconnectMode, parcel, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void notifyTrustedNetworksListChanged() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_notifyTrustedNetworksListChanged, parcel, parcel2, 0);
                    parcel2.readException();
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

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
        private static final String DESCRIPTOR = "com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.service.IRemoteVPNUService";
    }
}
