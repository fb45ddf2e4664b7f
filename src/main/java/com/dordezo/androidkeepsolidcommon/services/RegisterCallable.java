package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wrap register operation
 */
class RegisterCallable implements Callable<KSAccountUserInfo> {

    final AccountAuthorizer accountManager;
    final String login;
    final String password;
    final boolean rememberMe;
    final String deviceName;

    /*package-local*/ RegisterCallable(final AccountAuthorizer accountManager,
                                       final String login, final String password,
                                       final boolean rememberMe, final String deviceName) {
        this.accountManager = accountManager;
        this.login = login;
        this.password = password;
        this.rememberMe = rememberMe;
        this.deviceName = deviceName;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return accountManager.registerWithLogin(login, password, rememberMe, deviceName);
    }
}
