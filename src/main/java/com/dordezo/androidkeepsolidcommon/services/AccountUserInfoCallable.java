package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wraps getting user info operation
 */
class AccountUserInfoCallable implements Callable<KSAccountUserInfo> {
    final AccountManagerImpl accountManager;

    /*package-local*/ AccountUserInfoCallable(final AccountManagerImpl accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return accountManager.getUserInfo();
    }
}
