package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wrap 'login' operation
 */
class LoginCallable implements Callable<KSAccountUserInfo> {
    final AccountAuthorizer authorizer;
    final String login;
    final String password;

    /*package-local*/ LoginCallable(final AccountAuthorizer authorizer, final String login, final String password) {
        this.authorizer = authorizer;
        this.login = login;
        this.password = password;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return authorizer.authorizeWithLogin(login, password);
    }
}
