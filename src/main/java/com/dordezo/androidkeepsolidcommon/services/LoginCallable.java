package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wrap 'login' operation
 */
class LoginCallable implements Callable<KSAccountUserInfo> {
    final AccountAuthorizer accountManager;
    final String login;
    final String password;

    /*package-local*/ LoginCallable(final AccountAuthorizer accountManager, final String login, final String password) {
        this.accountManager = accountManager;
        this.login = login;
        this.password = password;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return accountManager.authorizeWithLogin(login, password);
    }
}
