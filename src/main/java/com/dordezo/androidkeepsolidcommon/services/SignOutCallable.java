package com.dordezo.androidkeepsolidcommon.services;

import java.util.concurrent.Callable;

/**
 * Callable wraps sign out operation
 */
class SignOutCallable implements Callable<Boolean> {
    final AccountAuthorizer authorizer;

    /*package-local*/ SignOutCallable(final AccountAuthorizer authorizer) {
        this.authorizer = authorizer;
    }

    @Override
    public Boolean call() throws Exception {
        return this.authorizer.signOut();
    }
}
