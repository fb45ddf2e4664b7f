package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wraps temporary login operation
 */
class TemporaryLoginCallable implements Callable<KSAccountUserInfo> {
    final AccountAuthorizer authorizer;
    final String domain;

    /*package-local*/ TemporaryLoginCallable(final AccountAuthorizer authorizer, final String domain) {
        this.authorizer = authorizer;
        this.domain = domain;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return authorizer.authorizeWithTemporaryLogin(domain);
    }
}
