package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wraps temporary login operation
 */
class TemporaryLoginCallable implements Callable<KSAccountUserInfo> {
    final AccountAuthorizer accountManager;
    final String domain;

    /*package-local*/ TemporaryLoginCallable(final AccountAuthorizer accountManager, final String domain) {
        this.accountManager = accountManager;
        this.domain = domain;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return accountManager.authorizeWithTemporaryLogin(domain);
    }
}
