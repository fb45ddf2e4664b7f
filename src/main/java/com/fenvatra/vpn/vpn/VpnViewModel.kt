/*
 * Drives a VPN connect screen: it turns status reports from the API into three local states and
 * publishes them, with account and IP details, through LiveData. It also starts, stops or
 * reconnects the tunnel on button presses and server-list picks. vpnViewSubscribed must be called
 * first. It fetches the current status, registers the listener that feeds vpnStatusChanged, and
 * may auto-connect to a server chosen in the server list. currentVpnState is shared by the status
 * handler, the button logic and failed starts, and the API's lastSelectedServerFromServerList
 * holds a pending pick until a start succeeds. Tunnel work runs in GlobalScope coroutines, which
 * are not tied to this view model, so results come back through postValue.
 */
package com.fenvatra.vpn.vpn

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus
import com.fenvatra.vpn.base.BaseViewModel
import com.fenvatra.vpn.base.ViewModelFactory
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.utils.SharedPrefManager
import com.fenvatra.vpn.utils.models.AccountStatusModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ksApi supplies the status, the current user and tunnel control; sharedPrefManager holds the
 * guest and migration-sheet flags read here.
 */
class VpnViewModel(internal val ksApi: FenvaTraApi, internal val sharedPrefManager: SharedPrefManager) : BaseViewModel() {

    companion object {
        val LOG_TAG = ViewModel::class.java.simpleName

        /**
         * Many API statuses collapse into these three; for example, CONNECTING and AUTHORIZATION
         * both become VPN_CONNECTING.
         */
        const val VPN_DISCONNECTED = 0
        const val VPN_CONNECTING = 1
        const val VPN_CONNECTED = 2
    }

    val vpnStatusChangedLiveData = MutableLiveData<Int>()
    val accountStatusChangedLiveData = MutableLiveData<AccountStatusModel>()
    val isNeedShowPurchasesScreenLiveData = MutableLiveData<Boolean>()
    val showSignInActivityLiveData = MutableLiveData<Boolean>()

    val showMigrateBottomSheetLiveData = MutableLiveData<Boolean>()
    val showSettingsNotifyDotLiveData = MutableLiveData<Boolean>()

    val showErrorLiveData = MutableLiveData<String>()

    /**
     * Written only by cashedRealIp, and only while it is null or empty.
     */
    private var realIP: String? = null
    /**
     * Stays disconnected until the initial fetch or the listener reports otherwise; it also
     * suppresses repeated CONNECTING and CONNECTED reports.
     */
    internal var currentVpnState = VPN_DISCONNECTED

    /**
     * The fetch is launched asynchronously but the listener is registered at once, so either may
     * deliver first, and the auto-connect check may still see VPN_DISCONNECTED.
     */
    fun vpnViewSubscribed() {
        uiScope.launch {
            try {
                val vpnStatus = ksApi.getVpnStatus()
                vpnStatusChanged(vpnStatus)
            } catch (e: Exception) {
                Log.d(LOG_TAG, "Exception - vpnViewSubscribed - getVpnStatus - " + e.message)
            }
        }
        ksApi.setVpnStatusListener {
            vpnStatusChanged(it)
        }
        checkLastSelectedServerFromServerList()
        checkFakeLoggedInUser()
    }

    /**
     * A guest login lights the settings dot.
     */
    private fun checkFakeLoggedInUser() {
        showSettingsNotifyDotLiveData.postValue(sharedPrefManager.isUserLoggedAsGuest)
    }

    fun disableMigrationSheet() {
        sharedPrefManager.setCanShowMigrationSheet(false)
    }

    /**
     * Cached view models are cleared and automatic guest login is blocked before the UI is asked
     * to open sign-in.
     */
    fun doOnMigrate() = uiScope.launch {
        ViewModelFactory.clear()
        sharedPrefManager.isGuestAutoLoginAvailable = false
        showSignInActivityLiveData.value = true
    }

    /**
     * Connected to server A with B picked, lastConfiguredServer becomes B and onVpnBtnClick(true)
     * reconnects; picking A again does nothing, and if disconnected the call starts the tunnel.
     */
    private fun checkLastSelectedServerFromServerList() {
        if (ksApi.lastSelectedServerFromServerList != null &&
            currentVpnState != VPN_CONNECTING &&
            !equalsSelectedServerWithCurrent()
        ) {
            ksApi.currentUser!!.lastConfiguredServer = ksApi.lastSelectedServerFromServerList
            onVpnBtnClick(true)
        }
    }

    /**
     * An expired account is stopped for any status code other than 1, and the status is still
     * handled below.
     */
    private fun vpnStatusChanged(vpnStatus: VpnStatus) {
        if (ksApi.currentUser!!.accountStatus.isExpired &&
            vpnStatus.statusCode != 1
        ) {
            beginStopVPN()
        }
        when (vpnStatus.statusCode) {
            VpnStatus.DISABLED -> {
                currentVpnState = VPN_DISCONNECTED
                ksApi.setConnectionFlagDisabled()
                vpnStatusChangedLiveData.postValue(currentVpnState)
                reloadAccountStatus()
            }
            VpnStatus.CONNECTING,
            VpnStatus.AUTHORIZATION -> {
                // The early return makes the LiveData post and the IP refresh fire once per
                // connection attempt.
                if (currentVpnState == VPN_CONNECTING) return
                ksApi.setConnectionFlagDisabled()
                currentVpnState = VPN_CONNECTING
                vpnStatusChangedLiveData.postValue(currentVpnState)
                updateIpOnScreen()
            }

            VpnStatus.CONNECTED -> {
                if (currentVpnState == VPN_CONNECTED) return
                // This runs before currentVpnState changes, so the posted model still says not
                // connected; reloadAccountStatus posts again with connected true.
                updateIpOnScreen()
                currentVpnState = VPN_CONNECTED
                vpnStatusChangedLiveData.postValue(currentVpnState)
                ksApi.setConnectionFlagEnabled()
                reloadAccountStatus()
                // A server picked during the attempt now reaches reconnectServer, because the
                // state is already VPN_CONNECTED.
                checkLastSelectedServerFromServerList()
            }
            VpnStatus.TUN_ERROR,
            VpnStatus.AUTH_FAILED,
            VpnStatus.EXECUTABLES_NOT_LINKED -> {
                currentVpnState = VPN_DISCONNECTED
                ksApi.setConnectionFlagDisabled()
                vpnStatusChangedLiveData.postValue(currentVpnState)
            }
            // Treated as disconnected, but unlike DISABLED the account status is not reloaded.
            VpnStatus.WAITING_FOR_NETWORK -> {
                currentVpnState = VPN_DISCONNECTED
                ksApi.setConnectionFlagDisabled()
                vpnStatusChangedLiveData.postValue(currentVpnState)
            }
        }
    }

    /**
     * The account is refreshed first so the reposted IP model carries the new values; other
     * failures are only logged.
     */
    private fun reloadAccountStatus() {
        GlobalScope.launch {
            try {
                ksApi.updateAccountStatus()
                updateIpOnScreen()
            } catch (e: Exception) {
                Log.d(LOG_TAG, "Exception - VpnViewModel - vpnStatusChangedLiveData - updateIpOnScreen " + e.message)
                // These server response codes force a log-out
                if (e is KSException) {
                    when (e.response.responseCode) {
                        2500,
                        302,
                        323 -> {
                            doOnLogOut()
                        }
                    }
                }
            }
        }
    }

    /**
     * The logout steps live in VpnViewModelDoOnLogOutClosure, which receives this view model.
     */
    fun doOnLogOut() = uiScope.launch(block = VpnViewModelDoOnLogOutClosure(this))

    fun onVpnBtnClick() {
        onVpnBtnClick(false)
    }

    /**
     * When connected, a button press always stops, while a server-list call with a pending pick
     * reconnects; in VPN_CONNECTING nothing happens.
     */
    private fun onVpnBtnClick(fromServerList: Boolean) {
        if (ksApi.currentUser!!.accountStatus.isExpired) {
            isNeedShowPurchasesScreenLiveData.postValue(true)
            // The pick is dropped so that a later status change does not retry it for an expired
            // account.
            ksApi.lastSelectedServerFromServerList = null
            return
        }

        when (currentVpnState) {
            VPN_DISCONNECTED -> {
                // A synthetic CONNECTING status switches the UI immediately, before startVPN
                // returns.
                vpnStatusChanged(VpnStatus(VpnStatus.CONNECTING))
                beginStartedVPN()
            }
            VPN_CONNECTED -> {
                if (ksApi.lastSelectedServerFromServerList != null && fromServerList) {
                    reconnectServer()
                } else {
                    beginStopVPN()
                }
            }
        }
    }

    /**
     * The tunnel is stopped and then started. The pick is cleared only on success, so a failure
     * leaves it for the next check. KSException messages reach the UI; other errors are only
     * logged.
     */
    private fun reconnectServer() {
        if (ksApi.lastSelectedServerFromServerList == null) return
        GlobalScope.launch {
            try {
                ksApi.stopVpn()
                ksApi.startVPN()
                ksApi.lastSelectedServerFromServerList = null
            } catch (e: Exception) {
                if (e is KSException) {
                    showErrorLiveData.postValue(e.message)
                }
                Log.d(LOG_TAG, "Exception - VpnViewModel - reconnectServer " + e.message)
            }
        }
    }

    private fun beginStartedVPN() = GlobalScope.launch {
        try {
            ksApi.startVPN()
            ksApi.lastSelectedServerFromServerList = null
        } catch (e: Exception) {
            // The state is rolled back and the disconnect is posted so the screen leaves the
            // connecting state.
            withContext(Dispatchers.Main) { currentVpnState = VPN_DISCONNECTED }
            vpnStatusChangedLiveData.postValue(VPN_DISCONNECTED)
            if (e is KSException) {
                showErrorLiveData.postValue(e.message)
            }
            Log.d(LOG_TAG, "Exception - VpnViewModel - onVpnBtnClick - beginStartedVPN " + e.message)
        }
        // After any start attempt, a temporary account with the after-purchase flag sees the
        // migration sheet once, because the flag is cleared before posting; a null currentUser
        // lands in the catch.
        try {
            if (ksApi.currentUser!!.tempAccount &&
                sharedPrefManager.showMigrationSheetAfterPurchase()
            ) {
                sharedPrefManager.setShowMigrationSheetAfterPurchase(false)
                showMigrateBottomSheetLiveData.postValue(true)
            }
        } catch (e: NullPointerException) {
            // no current user, nothing to show
        }
    }

    private fun beginStopVPN() = GlobalScope.launch {
        try {
            ksApi.stopVpn()
        } catch (e: Exception) {
            Log.d(LOG_TAG, "Exception - VpnViewModel - onVpnBtnClick - beginStopVPN " + e.message)
        }
        // The sheet needs all four: a temporary account, purchases, the sheet allowed, and the
        // third-disconnect flag set.
        try {
            if (ksApi.currentUser!!.tempAccount &&
                ksApi.isUserHasPurchases() &&
                sharedPrefManager.canShowMigrationSheet() &&
                sharedPrefManager.isItWasThirdDisconnect
            ) {
                showMigrateBottomSheetLiveData.postValue(true)
            }
        } catch (e: NullPointerException) {
            // no current user, nothing to show
        }
    }

    private fun getRealIP(): String {
        return if (ksApi.currentUser!!.accountStatus.realIP.isNotEmpty()) ksApi.currentUser!!.accountStatus.realIP else ""
    }

    /**
     * The connected flag reflects currentVpnState at the moment of the call, not the final state
     * of a pending transition.
     */
    private fun updateIpOnScreen() {
        accountStatusChangedLiveData.postValue(
            AccountStatusModel(
                getRealIP(),
                ksApi.currentUser!!.accountStatus.serverIP,
                ksApi.currentUser!!.lastConfiguredServer,
                currentVpnState == VPN_CONNECTED,
                ksApi.currentUser!!.accountStatus.timeLeftString,
                ksApi.currentUser!!.accountStatus.isExpired
            )
        )
    }

    private fun cashedRealIp() {
        if (TextUtils.isEmpty(realIP)) realIP = ksApi.currentUser!!.accountStatus.realIP
    }

    /**
     * True only while connected and the user's lastConfiguredServer equals the pick; a null user
     * compares as null and gives false.
     */
    private fun equalsSelectedServerWithCurrent(): Boolean {
        return if (ksApi.lastSelectedServerFromServerList == null) false
        else if (currentVpnState == VPN_CONNECTED &&
            ksApi.currentUser?.lastConfiguredServer == ksApi.lastSelectedServerFromServerList
        ) {
            true
        } else {
            false
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is removed so the API stops calling into a cleared view model.
        ksApi.removeVpnStatusListener()
        isNeedShowPurchasesScreenLiveData.value = false
        isNeedShowPurchasesScreenLiveData.value = false
    }
}
