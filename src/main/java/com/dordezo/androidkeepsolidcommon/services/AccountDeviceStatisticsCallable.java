package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDevice;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDeviceStatistic;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable wraps device statistics operation
 */
class AccountDeviceStatisticsCallable implements Callable<List<KSAccountDeviceStatistic>> {
    final AccountManagerImpl accountManager;
    final KSAccountDevice device;

    /*package-local*/ AccountDeviceStatisticsCallable(final AccountManagerImpl accountManager,
                                                      final KSAccountDevice device) {
        this.accountManager = accountManager;
        this.device = device;
    }

    @Override
    public List<KSAccountDeviceStatistic> call() throws Exception {
        return this.accountManager.getStatisticsForDevice(device);
    }
}
