package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDevice;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable wraps devices receiving operation
 */
class AccountDevicesCallable implements Callable<List<KSAccountDevice>> {
    final AccountManagerImpl accountManager;

    /*package-local*/ AccountDevicesCallable(final AccountManagerImpl accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public List<KSAccountDevice> call() throws Exception {
        return accountManager.getDevices();
    }
}
