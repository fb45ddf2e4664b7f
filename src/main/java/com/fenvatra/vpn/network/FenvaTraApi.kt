/*
 * Wraps the VPNUFacade SDK as a singleton that holds session state for the app: the filtered
 * server list, the signed-in CurrentUser, a connecting flag and one status listener. Sign-in paths
 * rebuild serversList and currentUser through initUserData. startVPN, updateAccountStatus and
 * isUserHasPurchases read that state, so they expect a signed-in user. Calls run either on
 * Dispatchers.IO or under a 15-second timeout, and most of the work is handed to closure objects.
 * logout stops the VPN and resets the shared state.
 */
package com.fenvatra.vpn.network

import android.content.Context
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.dordezo.androidkeepsolidcommon.commonsdk.entities.KSAccountUserInfo
import com.dordezo.androidkeepsolidcommon.commonsdk.api.transport.KSResponse
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUProtoConfig
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VPNUServer
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.entities.VpnStatus
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.vpn.VpnStatusChangedListener
import com.fenvatra.vpn.utils.Result
import com.fenvatra.vpn.utils.models.CurrentUser
import com.fenvatra.vpn.utils.models.PurchaseInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

@Singleton
class FenvaTraApi @Inject constructor() {

    companion object {
        /**
         * 1000 * 15 = 15000 ms; withTimeout throws TimeoutCancellationException once a call runs
         * longer.
         */
        private const val REQUEST_TIMEOUT: Long = 1000 * 15
        internal const val USER_EMAIL_PARAM_NAME = "email"
        internal const val IS_USER_EXIST_ACTION_NAME = "04161eb489"
    }

    /**
     * Holds only non-VPS servers; initUserData refills it and logout empties it.
     */
    var serversList = mutableListOf<VPNUServer>()
    var currentUser: CurrentUser? = null

    var isConnecting = false
    var lastSelectedServerFromServerList: VPNUServer? = null
    /**
     * Kept so removeVpnStatusListener can detach the same instance that was registered.
     */
    var listener: VpnStatusChangedListener? = null


    /* VPN STUFF */

    internal suspend fun startVPN(): Unit = withContext(Dispatchers.IO) {
        val vpnuConfigurator = VPNUFacade.getInstance().vpnuConfigurator
        // Prefer the user's last server, then the configurator's, then the first available one
        val server = if (currentUser?.lastConfiguredServer != null) {
            currentUser?.lastConfiguredServer!!
        } else {
            if (vpnuConfigurator.lastConfiguredServer != null) {
                vpnuConfigurator.lastConfiguredServer
            } else {
                // Throws IndexOutOfBoundsException when neither source has a server and
                // serversList is empty.
                serversList[0]
            }
        }
        // Writing the pick back makes it the first choice on the next start.
        currentUser?.lastConfiguredServer = server
        vpnuConfigurator.prepare()
        // Uses the first protocol the account allows. currentUser must be set and the list must be
        // non-empty, or this throws.
        val protocol = currentUser!!.accountStatus.availableProtocol[0]
        vpnuConfigurator.setup(server, VPNUProtoConfig(protocol))
        vpnuConfigurator.startVpn()
    }

    internal suspend fun stopVpn(): Unit = withContext(Dispatchers.IO, FenvaTraApiStopVpnClosure())

    /**
     * Only the latest listener is remembered, so removeVpnStatusListener detaches just that one.
     */
    internal fun setVpnStatusListener(listener: VpnStatusChangedListener) {
        this.listener = listener
        VPNUFacade.getInstance().vpnuConfigurator.addOnStatusChangedListener(listener)
    }

    internal fun removeVpnStatusListener() {
        VPNUFacade.getInstance().vpnuConfigurator.removeOnStatusChangedListener(listener)
        listener = null
    }

    internal suspend fun getVpnStatus(): VpnStatus = withContext(Dispatchers.IO, FenvaTraApiGetVpnStatusClosure())

    internal suspend fun updateAccountStatus() = withContext(Dispatchers.IO) {
        delay(1500) // TODO: подумать нужен ли тут delay
        // Throws NullPointerException if no user is signed in.
        currentUser!!.accountStatus = VPNUFacade.getInstance().accountManager.status
    }

    internal suspend fun checkIsUserExist(email: String): Result<out KSResponse> =
        withContext(Dispatchers.IO, FenvaTraApiCheckIsUserExistClosure(email))

    internal suspend fun authInKsBackend(context: Context, isRegistration: Boolean, email: String, password: String, isMarketingEmails: Boolean): CurrentUser =
        withTimeout(REQUEST_TIMEOUT) {
            // The timeout applies to the whole block, which runs on the caller's dispatcher.
            FenvaTraApiAuthInKsBackendClosure(this@FenvaTraApi, isRegistration, email, password, isMarketingEmails, context)(this)
        }


    internal suspend fun authGuestInKsBackend(): CurrentUser =
        withTimeout(REQUEST_TIMEOUT) { FenvaTraApiAuthGuestInKsBackendClosure(this@FenvaTraApi)(this) }

    internal suspend fun migrateToPermanentAccount(email: String, password: String, isMarketingEmails: Boolean): CurrentUser =
        withTimeout(REQUEST_TIMEOUT) {
            FenvaTraApiMigrateToPermanentAccountClosure(this@FenvaTraApi, email, password, isMarketingEmails)(this)
        }

    internal suspend fun forgotPassword(email: String): Boolean =
        withContext(Dispatchers.IO, FenvaTraApiForgotPasswordClosure(email))


    internal suspend fun changePass(oldPass: String, newPass: String): Boolean =
        withContext(Dispatchers.IO, FenvaTraApiChangePassClosure(oldPass, newPass))

    internal suspend fun getPurchases(): List<PurchaseInfo> =
        withTimeout(REQUEST_TIMEOUT) { FenvaTraApiGetPurchasesClosure()(this) }

    /**
     * Rebuilds serversList and currentUser from the SDK's current data for the given user. An
     * empty password marks the account as temporary.
     */
    @Throws(KSException::class)
    internal fun initUserData(userInfo: KSAccountUserInfo, password: String): CurrentUser {
        VPNUFacade.getInstance().vpnuConfigurator.prepare()
        val serversManager = VPNUFacade.getInstance().serversManager
        val accountManager = VPNUFacade.getInstance().accountManager
        serversList.clear()
        serversManager.servers.forEach { if (!it.isVps) serversList.add(it) }
        currentUser = CurrentUser(
            email = userInfo.userName,
            password = password,
            tempAccount = password.isEmpty(),
            accountStatus = accountManager.status,
            lastConfiguredServer = VPNUFacade.getInstance().vpnuConfigurator.lastConfiguredServer,
            ksUserInfo = userInfo
        )

        return currentUser ?: throw NullPointerException()
    }

    internal fun setConnectionFlagEnabled() {
        isConnecting = true
    }

    internal fun setConnectionFlagDisabled() {
        isConnecting = false
    }

    /**
     * Reports a paid account: true only when the status is neither trial nor expired. A missing
     * user or status makes the elvis throw NullPointerException, which the catch turns into false.
     * For example, trial=false with expired=false gives true, and trial=true gives false.
     */
    internal fun isUserHasPurchases(): Boolean {
        return try {
            !(currentUser?.accountStatus?.isTrialPeriod ?: throw NullPointerException()) &&
                    !(currentUser?.accountStatus?.isExpired ?: throw NullPointerException())
        } catch (e: NullPointerException) {
            false
        }
    }

    /**
     * Stops the tunnel before telling the configurator about the logout. It then clears the user,
     * flag, listener and servers so that a later sign-in starts from empty state.
     */
    internal suspend fun logout() {
        stopVpn()
        VPNUFacade.getInstance().vpnuConfigurator.onLogout()
        currentUser = null
        isConnecting = false
        removeVpnStatusListener()
        serversList.clear()
    }
}
