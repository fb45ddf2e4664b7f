/*
 * Sends account requests through a KSTransport, using the request builder that the transport
 * supplies. Covered here are login, registration, temporary device-based accounts and their
 * migration, team listing, sign-out and the account mail requests. Each blocking method checks its
 * inputs, fills in request parameters and sends the request synchronously. It then either parses
 * the JSON body into entities or returns the response's success flag, and any JSON parse failure
 * is rethrown as a KSException with code 1000. Every Async variant hands a callable and its
 * callback to a CallbackExecutor over one single-thread executor, so queued account calls run one
 * after another in submission order. Temporary accounts all use one credential scheme built from
 * the device ID and a domain.
 */
package com.dordezo.androidkeepsolidcommon.services;

import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAuthorizer;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.Team;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.SXDevAppInfoManager;
import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthorizer implements KSAuthorizer {
    private static final String TAG = "n";

    /**
     * Built over Executors.newSingleThreadExecutor in the constructor, so every Async method in
     * this class shares one worker thread and never overlaps with another.
     */
    private com.dordezo.androidkeepsolidcommon.async.CallbackExecutor executor;
    private KSTransport transport;
    /**
     * Taken from the transport once at construction, and every request in this class is built from
     * it, so builder and transport stay paired.
     */
    private final KSRequestBuilder requestBuilder;

    public AccountAuthorizer(KSTransport transport) {
        this.transport = transport;
        this.requestBuilder = transport.getRequestBuilder();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        this.executor = new com.dordezo.androidkeepsolidcommon.async.CallbackExecutor(executorService);
    }

    @Override
    public List<Team> getUserTeams() throws KSException {
        Log.v(TAG, "getUserTeams");

        KSRequest request = this.requestBuilder.buildBvpnCustomRequest(
                "bvpn_get_teams_with_servers");
        // Marked as needing the current session, unlike the login, registration, migration and
        // mail requests below, which all set it to false.
        request.setUseSession(true);

        KSResponse response = this.transport.sendRequest(request);

        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        List<Team> userTeams = new ArrayList<>();
        try {
            // Expects a top-level object with a bvpn_user_teams array, and each element becomes a
            // Team in array order. An empty array gives an empty list, while a missing key or a
            // non-JSON body throws JSONException.
            JSONObject jsonObject = new JSONObject(response.getResponseMessage());
            JSONArray userTeamsJson = jsonObject.getJSONArray("bvpn_user_teams");
            for (int i = 0; i < userTeamsJson.length(); ++i)
                userTeams.add(new Team(userTeamsJson.getJSONObject(i)));

        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }

        return userTeams;
    }

    @Override
    public KSAccountUserInfo migrateFromTemporaryLogin(String domain, String newLogin, String newPassword, boolean shouldSendEmails) throws KSException {
        String deviceId = SXDevAppInfoManager.deviceID();
        String currentLogin = "newapple" + deviceId + "@" + domain;
        Log.v(TAG, "migrateFromTemporaryLogin FROM:" + currentLogin);
        Log.v(TAG, "migrateFromTemporaryLogin TO:" + newLogin);
        // An empty or null new login or password is rejected with localized exception 302 before
        // any request is built.
        if (TextUtils.isEmpty(newLogin) || TextUtils.isEmpty(newPassword))
            throw transport.getLocalizedException(302);

        KSRequest request = requestBuilder.buildAuthRequest("existapple");
        request.putParameterObject("login", newLogin);
        request.putParameterObject("password", newPassword);
        request.putParameterObject("loginold", currentLogin);
        request.putParameterObject("passwordold", deviceId);
        // The flag is inverted into an opt-out field, so shouldSendEmails true sends 0 and false
        // sends 1. Terms acceptance is sent as 1 on every call.
        request.putParameterObject("do_not_receive_marketing_emails", shouldSendEmails ? "0" : "1");
        request.putParameterObject("i_agree_terms_and_conditions", "1");
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));
        try {
            // The result depends only on the body carrying a userinfo object, which becomes the
            // returned KSAccountUserInfo. If that object is missing, the JSONException surfaces as
            // KSException 1000.
            JSONObject jsonObject = new JSONObject(response.getResponseMessage());
            JSONObject object = jsonObject.getJSONObject("userinfo");
            return new KSAccountUserInfo(object);

        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<KSAccountUserInfo> migrateFromTemporaryLoginAsync(String domain, String newLogin, String newPassword, boolean shouldSendEmails, ResponseCallback<KSAccountUserInfo> callback) {
        // Queued on the single worker thread behind any earlier async account call, with the
        // callback passed to CallbackExecutor along with the callable.
        return executor.submit(new MigrateFromTemporaryLoginCallable(this, domain, newLogin, newPassword, shouldSendEmails), callback);
    }

    @Override
    public Future<KSAccountUserInfo> authorizeAsync(String login, String password, ResponseCallback<KSAccountUserInfo> callback) {
        return executor.submit(new LoginCallable(this, login, password), callback);
    }

    /**
     * This is the shared final step of registerWithLogin, authorizeWithTemporaryLogin and
     * registerWithTemporaryLogin, so a change to its parameters or its userinfo parsing affects
     * every path here that returns a KSAccountUserInfo.
     */
    @Override
    public KSAccountUserInfo authorizeWithLogin(String login, String password) throws KSException {
        Log.v(TAG, "authorizeWithLogin " + login);
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password))
            throw transport.getLocalizedException(302);

        KSRequest request = requestBuilder.buildAuthRequest("login");
        request.putParameterObject("login", login);
        request.putParameterObject("password", password);
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));
        try {
            JSONObject jsonObject = new JSONObject(response.getResponseMessage());
            JSONObject object = jsonObject.getJSONObject("userinfo");
            return new KSAccountUserInfo(object);

        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public KSAccountUserInfo authorizeWithTemporaryLogin(String domain) throws KSException {
        // The domain must contain at least one dot. For example, example.com splits into two parts
        // and passes, while localhost gives one part and is rejected with code -999. A null domain
        // throws NullPointerException at split.
        String[] components = domain.split("\\.");
        if (components.length <= 1)
            throw new KSException(new KSDefaultResponse(-999,
                    "Wrong domain for temporary login!"));

        String deviceId = SXDevAppInfoManager.deviceID();
        String login = "newapple" + deviceId + "@" + domain;

        // The device ID is used as the password, which matches what registerWithTemporaryLogin
        // sends when it creates the account.
        return authorizeWithLogin(login, deviceId);
    }

    @Override
    public Future<KSAccountUserInfo> authorizeWithTemporaryLoginAsync(String domain, ResponseCallback<KSAccountUserInfo> callback) {
        return executor.submit(new TemporaryLoginCallable(this, domain), callback);
    }

    @Override
    public KSAccountUserInfo registerWithLogin(String login, String password, boolean shouldSendEmails) throws KSException {
        // Passes a null affiliate click, which the full overload leaves out of the request.
        return registerWithLogin(login, password, shouldSendEmails, null);
    }

    @Override
    public KSAccountUserInfo registerWithLogin(String login, String password, boolean shouldSendEmails, String affiliateClick) throws KSException {
        Log.v(TAG, "registerWithLogin " + login);
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password))
            throw transport.getLocalizedException(302);

        KSRequest request = requestBuilder.buildAuthRequest("register");
        request.putParameterObject("login", login);
        request.putParameterObject("password", password);
        request.putParameterObject("do_not_receive_marketing_emails", shouldSendEmails ? "0" : "1");
        request.putParameterObject("i_agree_terms_and_conditions", "1");
        // A null or empty affiliate value leaves the parameter out rather than sending it blank.
        if (affiliateClick != null && !affiliateClick.equals("")) {
            request.putParameterObject("affiliate_click", affiliateClick);
        }
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        // The register response is only logged. The returned account info comes from a follow-up
        // login with the same credentials, not from this response.
        return authorizeWithLogin(login, password);
    }

    @Override
    public KSAccountUserInfo registerWithTemporaryLogin(String domain) throws KSException {
        // Uses the same dot check as authorizeWithTemporaryLogin, so both temporary paths accept
        // and reject the same domains.
        String[] components = domain.split("\\.");
        if (components.length <= 1)
            throw new KSException(new KSDefaultResponse(-999,
                    "Wrong domain for temporary login!"));

        KSRequest request = requestBuilder.buildAuthRequest("newapple");
        String deviceId = SXDevAppInfoManager.deviceID();
        String login = "newapple" + deviceId + "@" + domain;
        Log.v(TAG, "registerWithTemporaryLogin " + login);
        request.putParameterObject("login", login);
        request.putParameterObject("password", deviceId);
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        // Logs into the temporary account just registered, with the device ID as password, so the
        // result is parsed the same way as a normal login.
        return authorizeWithLogin(login, deviceId);
    }

    @Override
    public Future<KSAccountUserInfo> registerAsync(final String login, final String password, final boolean shouldSendEmails, ResponseCallback<KSAccountUserInfo> callback) {
        // Passes a null affiliate click, as the blocking overload does.
        return registerAsync(login, password, shouldSendEmails, null, callback);
    }

    @Override
    public Future<KSAccountUserInfo> registerAsync(final String login, final String password, final boolean shouldSendEmails, final String affiliateClick, ResponseCallback<KSAccountUserInfo> callback) {
        return executor.submit(new RegisterCallable(this, login, password, shouldSendEmails, affiliateClick), callback);
    }

    @Override
    public Future<KSAccountUserInfo> registerWithTemporaryLoginAsync(String domain, ResponseCallback<KSAccountUserInfo> callback) {
        return executor.submit(new TemporaryRegisterCallable(this, domain), callback);
    }

    @Override
    public boolean signOut() throws KSException {
        // Earlier requests are cancelled before logout is sent.
        transport.cancelAllRequests();

        KSRequest request = requestBuilder.buildAuthRequest("logout");
        KSResponse response;
        try {
            response = transport.sendRequest(request);
        } finally {
            // Runs in finally, so the local session is cleared even when sendRequest throws; the
            // method then rethrows rather than returning a flag.
            transport.cleanSession();
        }

        return response.isResultSuccessful();
    }

    @Override
    public Future<Boolean> signOutAsync(ResponseCallback<Boolean> callback) {
        // Shares the single worker thread with the async login calls, so a sign-out submitted
        // after an async login runs only after that login finishes.
        return executor.submit(new SignOutCallable(this), callback);
    }

    @Override
    public boolean resendConfirmationEmailForLogin(String login) throws KSException {
        // This method and recoverPassword both reject an empty login with 302, send no session,
        // and return only the server success flag without parsing the body.
        if (TextUtils.isEmpty(login))
            throw transport.getLocalizedException(302);

        KSRequest request = requestBuilder.buildAuthRequest("confirmaccountmailsend");
        request.putParameterObject("login", login);
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        return response.isResultSuccessful();
    }

    @Override
    public Future<Boolean> resendConfirmationEmailForLoginAsync(String login, ResponseCallback<Boolean> callback) {
        return executor.submit(new ResendConfirmationCallable(this, login), callback);
    }

    @Override
    public boolean recoverPassword(String login) throws KSException {
        if (TextUtils.isEmpty(login))
            throw transport.getLocalizedException(302);

        KSRequest request = requestBuilder.buildAuthRequest("recoveryaccountpasswordmailsend");
        request.putParameterObject("login", login);
        request.setUseSession(false);

        KSResponse response = transport.sendRequest(request);
        return response.isResultSuccessful();
    }

    @Override
    public Future<Boolean> recoverPasswordAsync(String login, ResponseCallback<Boolean> callback) {
        return executor.submit(new RecoverPasswordCallable(this, login), callback);
    }
}
