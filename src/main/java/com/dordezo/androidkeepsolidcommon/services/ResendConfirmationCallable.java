package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps resend confirmation email operation
 */
class ResendConfirmationCallable implements Callable<Boolean> {
    final AccountAuthorizer authorizer;
    final String email;

    /*package-local*/ ResendConfirmationCallable(final AccountAuthorizer authorizer, final String email) {
        this.authorizer = authorizer;
        this.email = email;
    }

    @Override
    public Boolean call() throws Exception {
        return authorizer.resendConfirmationEmailForLogin(email);
    }
}
