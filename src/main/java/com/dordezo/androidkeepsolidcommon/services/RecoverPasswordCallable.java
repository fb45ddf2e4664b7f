package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps password recover operation
 */
class RecoverPasswordCallable implements Callable<Boolean> {
    final AccountAuthorizer accountManager;
    final String email;

    /*package-local*/ RecoverPasswordCallable(final AccountAuthorizer accountManager, final String email) {
        this.accountManager = accountManager;
        this.email = email;
    }

    @Override
    public Boolean call() throws Exception {
        return accountManager.recoverPassword(email);
    }
}
