package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps resend confirmation email operation
 */
class ResendConfirmationCallable implements Callable<Boolean> {
    final AccountAuthorizer accountManager;
    final String email;

    /*package-local*/ ResendConfirmationCallable(final AccountAuthorizer accountManager, final String email) {
        this.accountManager = accountManager;
        this.email = email;
    }

    @Override
    public Boolean call() throws Exception {
        return accountManager.resendConfirmationEmailForLogin(email);
    }
}
