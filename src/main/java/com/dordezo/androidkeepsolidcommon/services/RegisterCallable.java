package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wrap register operation
 */
class RegisterCallable implements Callable<KSAccountUserInfo> {

    final AccountAuthorizer authorizer;
    final String login;
    final String password;
    final boolean shouldSendEmails;
    final String affiliateClick;

    /*package-local*/ RegisterCallable(final AccountAuthorizer authorizer,
                                       final String login, final String password,
                                       final boolean shouldSendEmails, final String affiliateClick) {
        this.authorizer = authorizer;
        this.login = login;
        this.password = password;
        this.shouldSendEmails = shouldSendEmails;
        this.affiliateClick = affiliateClick;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return authorizer.registerWithLogin(login, password, shouldSendEmails, affiliateClick);
    }
}
