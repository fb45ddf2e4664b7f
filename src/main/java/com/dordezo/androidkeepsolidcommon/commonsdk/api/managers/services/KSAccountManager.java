package com.dordezo.androidkeepsolidcommon.commonsdk.api.managers.services;

import com.dordezo.androidkeepsolidcommon.async.ResponseCallback;
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDevice;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountDeviceStatistic;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountStatus;
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo;

import java.util.List;
import java.util.concurrent.Future;

/**
 * Account status, user info and devices of the signed in user
 */
public interface KSAccountManager {

    boolean changeUserName(String firstname, String lastname) throws KSException;

    List<KSAccountDevice> getDevices() throws KSException;

    Future<List<KSAccountDevice>> getDevicesAsync(ResponseCallback<List<KSAccountDevice>> completion);

    List<KSAccountDeviceStatistic> getStatisticsForDevice(KSAccountDevice device) throws KSException;

    Future<List<KSAccountDeviceStatistic>> getStatisticsForDeviceAsync(KSAccountDevice device, ResponseCallback<List<KSAccountDeviceStatistic>> completion);

    KSAccountStatus getStatus() throws KSException;

    Future<KSAccountStatus> getStatusAsync(ResponseCallback<KSAccountStatus> completion);

    KSAccountUserInfo getUserInfo() throws KSException;

    Future<KSAccountUserInfo> getUserInfoAsync(ResponseCallback<KSAccountUserInfo> completion);
}
