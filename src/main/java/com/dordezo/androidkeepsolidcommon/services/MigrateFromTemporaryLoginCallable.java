package com.dordezo.androidkeepsolidcommon.services;

import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.concurrent.Callable;

/**
 * Callable wraps migration of the temporary login to a real account
 */
class MigrateFromTemporaryLoginCallable implements Callable<KSAccountUserInfo> {
    final AccountAuthorizer authorizer;
    final String domain;
    final String login;
    final String password;
    final boolean shouldSendEmails;

    /*package-local*/ MigrateFromTemporaryLoginCallable(final AccountAuthorizer authorizer, final String domain,
                                                        final String login, final String password,
                                                        final boolean shouldSendEmails) {
        this.authorizer = authorizer;
        this.domain = domain;
        this.login = login;
        this.password = password;
        this.shouldSendEmails = shouldSendEmails;
    }

    @Override
    public KSAccountUserInfo call() throws Exception {
        return authorizer.migrateFromTemporaryLogin(domain, login, password, shouldSendEmails);
    }
}
