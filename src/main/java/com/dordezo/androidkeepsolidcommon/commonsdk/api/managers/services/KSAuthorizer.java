package com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services;

import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.Team;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Sign in, registration and sign out of the user
 */
public interface KSAuthorizer {

    List<Team> getUserTeams() throws KSException;

    KSAccountUserInfo migrateFromTemporaryLogin(String domain, String newLogin, String newPassword, boolean shouldSendEmails) throws KSException;

    Future<KSAccountUserInfo> migrateFromTemporaryLoginAsync(String domain, String newLogin, String newPassword, boolean shouldSendEmails, ResponseCallback<KSAccountUserInfo> callback);

    Future<KSAccountUserInfo> authorizeAsync(String login, String password, ResponseCallback<KSAccountUserInfo> callback);

    KSAccountUserInfo authorizeWithLogin(String login, String password) throws KSException;

    KSAccountUserInfo authorizeWithTemporaryLogin(String domain) throws KSException;

    Future<KSAccountUserInfo> authorizeWithTemporaryLoginAsync(String domain, ResponseCallback<KSAccountUserInfo> callback);

    KSAccountUserInfo registerWithLogin(String login, String password, boolean shouldSendEmails) throws KSException;

    KSAccountUserInfo registerWithLogin(String login, String password, boolean shouldSendEmails, String affiliateClick) throws KSException;

    KSAccountUserInfo registerWithTemporaryLogin(String domain) throws KSException;

    Future<KSAccountUserInfo> registerAsync(String login, String password, boolean shouldSendEmails, ResponseCallback<KSAccountUserInfo> callback);

    Future<KSAccountUserInfo> registerAsync(String login, String password, boolean shouldSendEmails, String affiliateClick, ResponseCallback<KSAccountUserInfo> callback);

    Future<KSAccountUserInfo> registerWithTemporaryLoginAsync(String domain, ResponseCallback<KSAccountUserInfo> callback);

    boolean signOut() throws KSException;

    Future<Boolean> signOutAsync(ResponseCallback<Boolean> callback);

    boolean resendConfirmationEmailForLogin(String login) throws KSException;

    Future<Boolean> resendConfirmationEmailForLoginAsync(String login, ResponseCallback<Boolean> callback);

    boolean recoverPassword(String login) throws KSException;

    Future<Boolean> recoverPasswordAsync(String login, ResponseCallback<Boolean> callback);
}
