package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps sign out operation
 */
class SignOutCallable implements Callable<Boolean> {
    final AccountAuthorizer accountManager;

    /*package-local*/ SignOutCallable(final AccountAuthorizer accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public Boolean call() throws Exception {
        return this.accountManager.signOut();
    }
}
