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
    final boolean shouldSendEmails;
    final String affiliateClick;

    /*package-local*/ RegisterCallable(final AccountAuthorizer accountManager,
                                       final String login, final String password,
                                       final boolean shouldSendEmails, final String affiliateClick) {
        this.accountManager = accountManager;
        this.login = login;
        this.password = password;
        this.shouldSendEmails = shouldSendEmails;
        this.affiliateClick = affiliateClick;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return accountManager.registerWithLogin(login, password, shouldSendEmails, affiliateClick);
    }
}
