package com.dordezo.androidkeepsolidcommon.services;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dordezo.androidkeepsolidcommon.R;
import com.dordezo.androidkeepsolidcommon.async.CallbackExecutor;
import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services.KSAccountManager;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequest;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSRequestBuilder;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSTransport;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDevice;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDeviceStatistic;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;
import com.dordezo.androidkeepsolidcommon.commonsdk.protocol.KSDefaultResponse;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.DateComponents;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.Log;
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link KSAccountManager} interface for proper functionality of the SDK.
 */
public class AccountManagerImpl implements KSAccountManager {

    /**
     * Class tag for logging
     */
    private static final String TAG = "e";
    /**
     * SDK's transport layer
     */
    private KSTransport transport;
    /**
     * Request builder
     */
    private final KSRequestBuilder requestBuilder;
    /**
     * Thread executor for async tasks
     */
    private CallbackExecutor executor;

    /**
     * Class constructor.
     *
     * @param transport SDK's transport component.
     */
    public AccountManagerImpl(final KSTransport transport) {
        this.transport = transport;
        requestBuilder = transport.getRequestBuilder();
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executor = new CallbackExecutor(executorService);
    }

    /**
     * For internal using. Private method for calculation remaining subscription time and proper form of time description.
     *
     * @param response Status response.
     * @return String with time left description.
     */
    private String formatTimeLeft(final KSAccountStatus response) {
        long remaining = response.getSecondsLeft();

        String timeLeft = "";
        boolean timeAdded = false;

        Resources resources = transport.getContext().getResources();

        // -1 means the remaining time is unknown
        if (remaining != -1L) {

            String remainingDetails = "";
            if (remaining > 0) {
                String plural = "";
                DateComponents components = new DateComponents(remaining);
                if (components.years() > 0) {
                    if (components.years() > 50) {
                        //subscription is infinite
                        remainingDetails = resources.getString(R.string.S_INIFINITE_PLAN);
                        timeAdded = false;
                    } else {
                        timeAdded = true;

                        int year1 = components.years();
                        plural = resources.getString(R.string.S_YEAR);
                        if (components.yearMonthPart() > 0)
                            remainingDetails = String.format("%d %s %d %s", year1, plural, components.yearMonthPart(), resources.getString(R.string.S_MONTHS));
                        else
                            remainingDetails = String.format("%d %s %d %s", year1, plural, components.monthsDayPart(), resources.getString(R.string.S_DAYS));
                    }
                } else if (components.months() > 0) {
                    timeAdded = true;

                    plural = resources.getString(R.string.S_MONTHS);
                    remainingDetails = String.format("%d %s %d %s", components.months(), plural, components.monthsDayPart(), resources.getString(R.string.S_DAYS));
                } else if (components.days() > 0) {
                    timeAdded = true;

                    plural = resources.getString(R.string.S_DAYS);
                    remainingDetails = String.format("%d %s %d %s", components.days(), plural, components.daysHourPart(), resources.getString(R.string.S_HOURS));
                } else if (components.hours() > 0) {
                    timeAdded = true;

                    plural = resources.getString(R.string.S_HOURS);
                    remainingDetails = String.format("%d %s %d %s", components.hours(), plural, components.hourMinutePart(), resources.getString(R.string.S_MINUTES));
                } else if (components.minutes() > 0) {
                    timeAdded = true;

                    plural = resources.getString(R.string.S_MINUTES);
                    remainingDetails = String.format("%d %s", components.hourMinutePart(), plural);
                } else {
                    timeAdded = false;

                    remainingDetails = resources.getString(R.string.S_SUSPENDED);
                }
                Log.d(TAG, "remainingDetails = " + remainingDetails);
            } else {
                remainingDetails = resources.getString(R.string.S_SUSPENDED);
                timeAdded = false;
            }

            if (timeAdded) {
                if (resources.getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    timeLeft = resources.getString(R.string.S_VPN_LEFT) + " " + remainingDetails;
                } else {
                    timeLeft = remainingDetails + " " + resources.getString(R.string.S_VPN_LEFT);
                }
            } else {
                timeLeft = remainingDetails;
            }

        } else {
            timeLeft = resources.getString(R.string.S_ANY_UNKNOWN);
        }

        return timeLeft;
    }


    private static JSONObject mergeJson(JSONObject source, JSONObject target)
            throws JSONException {
        JSONArray names = source.names();
        if (names == null) {
            // source is empty, nothing to merge
            return target;
        }
        for (int i = 0; i < names.length(); i++) {
            String name = (String) names.get(i);
            Object val = source.get(name);


            if (!target.has(name) || !(val instanceof JSONObject)) {
                // key missing in target or plain value: copy it over
                target.put(name, val);
            } else {
                // both have the key and the value in source is a json object: merge recursively
                mergeJson((JSONObject) val, target.getJSONObject(name));
            }
        }
        return target;
    }

    @Override
    public boolean changeUserName(final String firstname, final String lastname) throws KSException {
        Log.v(TAG, "changeUserFirstLastName");

        KSRequest request = requestBuilder.buildAuthRequest("changeuserflname");
        request.setUseSession(true);
        request.putParameterObject("firstname", firstname);
        request.putParameterObject("lastname", lastname);
        KSResponse response = transport.sendRequest(request);

        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        return response.isResultSuccessful();
    }

    @Override
    public List<KSAccountDevice> getDevices() throws KSException {
        Log.v(TAG, "getDevices");

        KSRequest requestUserDevices = requestBuilder.buildAuthRequest("userdevicelist");
        KSRequest requestVpnDevices = requestBuilder.buildAPIRequest("vpn_devices_list");
        KSResponse responseUserDevices = transport.sendRequest(requestUserDevices);
        KSResponse responseVpnDevices = transport.sendRequest(requestVpnDevices);

        Log.v(TAG, "responseUserDevices = " + LogUtils.prepareJson(responseUserDevices.getResponseMessage()));
        Log.v(TAG, "responseVpnDevices = " + LogUtils.prepareJson(responseVpnDevices.getResponseMessage()));

        try {
            JSONObject deviceObjectUser = new JSONObject(responseUserDevices.getResponseMessage());
            JSONObject deviceObjectVpn = new JSONObject(responseVpnDevices.getResponseMessage());

            JSONArray devicesUser = deviceObjectUser.getJSONArray("devices");
            JSONArray devicesVpn = deviceObjectVpn.getJSONArray("devices");

            List<KSAccountDevice> result = new ArrayList<>();

            for (int i = 0; i < devicesUser.length(); i++) {
                for (int j = 0; j < devicesVpn.length(); j++) {
                    JSONObject deviceMainObject = devicesUser.getJSONObject(i);
                    JSONObject deviceSecondObject = devicesVpn.getJSONObject(j);
                    String userDeviceId = deviceMainObject.getString("uuid").toUpperCase();
                    String vpnDeviceId = deviceSecondObject.getString("deviceid").toUpperCase();
                    if (userDeviceId.equals(vpnDeviceId)) {
                        JSONObject deviceObject = mergeJson(deviceSecondObject, deviceMainObject);
                        result.add(new KSAccountDevice(deviceObject));
                    }

                }
            }

            return result;
        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<List<KSAccountDevice>> getDevicesAsync(final ResponseCallback<List<KSAccountDevice>> completion) {
        Callable<List<KSAccountDevice>> task = new AccountDevicesCallable(this);
        return executor.submit(task, completion);
    }

    @Override
    public List<KSAccountDeviceStatistic> getStatisticsForDevice(final KSAccountDevice device) throws KSException {
        if (device == null || TextUtils.isEmpty(device.getIdentifier())) {
            throw transport.getLocalizedException(502);
        }

        KSRequest request = requestBuilder.buildAPIRequest("vpn_session_history_by_device");
        request.putParameterObject("deviceid", device.getIdentifier());
        KSResponse response = transport.sendRequest(request);

        try {
            JSONArray sessions = new JSONObject(response.getResponseMessage()).getJSONArray("sessions");
            List<KSAccountDeviceStatistic> ret = new ArrayList<>();
            for (int i = 0; i < sessions.length(); i++) {
                JSONObject session = sessions.getJSONObject(i);
                ret.add(new KSAccountDeviceStatistic(session));
            }
            return ret;
        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<List<KSAccountDeviceStatistic>> getStatisticsForDeviceAsync(final KSAccountDevice device,
                                                                              final ResponseCallback<List<KSAccountDeviceStatistic>> completion) {
        Callable<List<KSAccountDeviceStatistic>> task = new AccountDeviceStatisticsCallable(this, device);
        return executor.submit(task, completion);
    }

    @Override
    public KSAccountStatus getStatus() throws KSException {
        Log.v(TAG, "checkServiceStatus");

        KSRequest request = requestBuilder.buildAPIRequest("account_status_v2_full");
        KSResponse response = transport.sendRequest(request);

        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        try {
            JSONObject jObject = new JSONObject(response.getResponseMessage());
            jObject = jObject.getJSONObject("data");
            KSAccountStatus res = new KSAccountStatus(jObject);

            res.setTimeLeftString(formatTimeLeft(res));
            return res;
        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<KSAccountStatus> getStatusAsync(final ResponseCallback<KSAccountStatus> completion) {
        //noinspection UnnecessaryLocalVariable
        Callable<KSAccountStatus> task = new AccountStatusCallable(this);
        return executor.submit(task, completion);
    }

    @Override
    public KSAccountUserInfo getUserInfo() throws KSException {
        Log.v(TAG, "getUserInfo");

        KSRequest request = requestBuilder.buildAuthRequest("userinfo");
        KSResponse response = transport.sendRequest(request);

        Log.v(TAG, "response = " + LogUtils.prepareJson(response.getResponseMessage()));

        try {
            JSONObject jObject = new JSONObject(response.getResponseMessage());
            jObject = jObject.getJSONObject("userinfo");

            return new KSAccountUserInfo(jObject);
        } catch (JSONException e) {
            Log.e(TAG, "Can not parse server response! " + e.getMessage());
            e.printStackTrace();
            throw new KSException(new KSDefaultResponse(e, 1000));
        }
    }

    @Override
    public Future<KSAccountUserInfo> getUserInfoAsync(final ResponseCallback<KSAccountUserInfo> completion) {
        //noinspection UnnecessaryLocalVariable
        Callable<KSAccountUserInfo> task = new AccountUserInfoCallable(this);
        return executor.submit(task, completion);
    }

}
