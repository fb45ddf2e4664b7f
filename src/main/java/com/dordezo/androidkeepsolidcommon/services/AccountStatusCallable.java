package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;

import java.util.concurrent.Callable;

/**
 * Callable wraps status checking operation
 */
class AccountStatusCallable implements Callable<KSAccountStatus> {
    final AccountManagerImpl accountManager;

    /*package-local*/ AccountStatusCallable(final AccountManagerImpl accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public KSAccountStatus call() throws Exception {
        return accountManager.getStatus();
    }
}
