package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps password recover operation
 */
class RecoverPasswordCallable implements Callable<Boolean> {
    final AccountAuthorizer authorizer;
    final String email;

    /*package-local*/ RecoverPasswordCallable(final AccountAuthorizer authorizer, final String email) {
        this.authorizer = authorizer;
        this.email = email;
    }

    @Override
    public Boolean call() throws Exception {
        return authorizer.recoverPassword(email);
    }
}
