/*
 * Backs a settings screen: it shows the account email and remaining time, signs the user out or
 * leaves a guest account, and changes the password. The screen binds the ObservableField inputs
 * two-way and observes the LiveData flags and error messages, so the view model never touches
 * views directly. A password change is validated first, then runs its API calls in uiScope, and
 * its finally block always resets the inputs and the progress flag. subscribe should run when the
 * screen shows, so that the email and expiry reflect the current user.
 */
package com.fenvatra.vpn.settings

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseViewModel
import com.fenvatra.vpn.base.ViewModelFactory
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.utils.SharedPrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel(
    private val context: Context,
    internal val ksApi: FenvaTraApi,
    internal val sharedPrefManager: SharedPrefManager
) : BaseViewModel() {

    /**
     * Blocks a second change request while one is running; it is set before the launch and cleared
     * in finally, so repeated taps do nothing meanwhile.
     */
    private var isChangePasswordStarted = false

    val showVpnFragmentLiveData = MutableLiveData<Boolean>()
    val showSignInActivityLiveData = MutableLiveData<Boolean>()
    val isNeedShowProgressBarLiveData = MutableLiveData<Boolean>()

    /**
     * Each input layout has its own error message, and null clears it.
     */
    val showErrorForCurrentPassLayoutLiveData = MutableLiveData<String?>()
    val showErrorForNewPasswordLayoutLiveData = MutableLiveData<String?>()
    val showErrorForConfirmPasswordLayoutLiveData = MutableLiveData<String?>()

    val showAlertTextLiveData = MutableLiveData<String?>()

    var email: ObservableField<String> =  ObservableField(sharedPrefManager.email)
    var expires: ObservableField<String> =  ObservableField()

    var currentPass: ObservableField<String> =  ObservableField()
    var newPass: ObservableField<String> =  ObservableField()
    var newPassConf: ObservableField<String> =  ObservableField()

    /**
     * Holds the value the current-password input is checked against; it is updated after a
     * successful change so the next check uses the new password.
     */
    private var savedCurrentPass: String? = sharedPrefManager.password

    fun subscribe() {
        // The expiry is left unchanged when there is no current user or account status.
        ksApi.currentUser?.accountStatus?.let {
            expires.set(it.timeLeftString)
        }
        email.set(sharedPrefManager.email)
        sharedPrefManager.setShowMigrationSheetAfterPurchase(true)
    }
    /**
     * Log out current user and open the sign-in screen
     * */
    fun doOnLogOut() = uiScope.launch {
        // The password wipe, factory clear and logout run on the IO dispatcher, and the sign-in
        // flag is only set after they finish, back on the UI dispatcher.
        withContext(Dispatchers.IO) {
            sharedPrefManager.savePassword("")
            ViewModelFactory.clear()
            ksApi.logout()
        }
        sharedPrefManager.setGuestAutoLoginAvailable(false)
        showSignInActivityLiveData.value = true
    }
    /**
     * Disable guest auto-login and open the sign-in screen
     * */
    fun doOnMigrate() = uiScope.launch {
        // Unlike logout, this makes no API call and keeps the stored password.
        ViewModelFactory.clear()
        sharedPrefManager.setGuestAutoLoginAvailable(false)
        showSignInActivityLiveData.value = true
    }

    /**
     * Click to change user password
     * */
    fun confirmBtnClick() {

        // Validation runs before the in-flight check, so error messages still update while a
        // change is running.
        if (!isPasswordCorrect() || isChangePasswordStarted) {
            return
        }

        isNeedShowProgressBarLiveData.value = true
        isChangePasswordStarted = true

        uiScope.launch {
            try {
                val curPass = currentPass.get() ?: ""
                val newPass = newPass.get() ?: ""
                ksApi.changePass(curPass, newPass)
                // If changePass or this re-authentication throws, the catch shows the exception
                // message and the stored password stays as it was.
                ksApi.authInKsBackend(context, false, ksApi.currentUser!!.email, newPass, false)
                ksApi.currentUser!!.password = newPass
                sharedPrefManager.savePassword(newPass)
                savedCurrentPass = newPass

                showAlertTextLiveData.value = context.getString(R.string.done)
            } catch (ex: Exception) {
                // A null exception message sets the alert to null.
                showAlertTextLiveData.value = ex.message
                Log.d("SettingsViewModel", "SettingsViewModel - Error - confirmBtnClick - ${ex.message}")
            } finally {
                // Runs on both success and failure, so the inputs are always wiped and the button
                // works again.
                clearPasswordFields()
                isNeedShowProgressBarLiveData.value = false
                isChangePasswordStarted = false
            }
        }
    }

    /**
     * @return true if current user has temp account
     * */
    fun isTempAcc(): Boolean{
        return ksApi.currentUser!!.tempAccount
    }
    /**
     * @return true if there is no error in password format
     * */
    private fun isPasswordCorrect(): Boolean {
        val curPass: String? = currentPass.get()
        val newPass: String? = newPass.get()
        val confPass: String? = newPassConf.get()

        var isCorrect = true

        // All three inputs are checked on every call, so each layout gets its own error or has it
        // cleared in one pass.
        if (TextUtils.isEmpty(curPass)) {
            showErrorForCurrentPassLayoutLiveData.value = context.getString(R.string.error_empty_current_password)
            isCorrect = false
        } else if (curPass != savedCurrentPass) {
            showErrorForCurrentPassLayoutLiveData.value = context.getString(R.string.error_invalid_current_password)
            isCorrect = false
        } else {
            showErrorForCurrentPassLayoutLiveData.value = null
        }

        if (TextUtils.isEmpty(newPass)) {
            showErrorForNewPasswordLayoutLiveData.value = context.getString(R.string.error_empty_new_password)
            isCorrect = false
        } else {
            showErrorForNewPasswordLayoutLiveData.value = null
        }
        if (TextUtils.isEmpty(confPass)) {
            showErrorForConfirmPasswordLayoutLiveData.value = context.getString(R.string.error_empty_confirm_password)
            isCorrect = false
        } else {
            showErrorForConfirmPasswordLayoutLiveData.value = null
        }

        // We need to do next validation only if all mentioned above is completed
        if (isCorrect) {
            // A mismatch puts the same message on both the new and confirm layouts.
            if (newPass != confPass) {
                showErrorForNewPasswordLayoutLiveData.value = context.resources.getString(R.string.error_password_not_mutch)
                showErrorForConfirmPasswordLayoutLiveData.value = context.resources.getString(R.string.error_password_not_mutch)
                isCorrect = false
            } else {

                // The format rules run only once both entries match; for example, "pass word1"
                // matches its confirmation but is rejected for the space.
                passwordFormatError(context, newPass!!)?.let {
                    showErrorForNewPasswordLayoutLiveData.value = it
                    isCorrect = false
                }
            }
        }

        return isCorrect
    }

    /**
     * Removes alert from TextInputLayout after user starts typing password
     * @param etId TextInputEditText id
     * */
    fun onTextChanged(etId: Int) {
        // Any other id is ignored.
        when (etId) {
            PASSWORD_ET_ID -> showErrorForCurrentPassLayoutLiveData.value = null
            NEW_PASSWORD_ET_ID -> showErrorForNewPasswordLayoutLiveData.value = null
            CONF_NEW_PASSWORD_ET_ID -> showErrorForConfirmPasswordLayoutLiveData.value = null
        }
    }
    private fun removeAllFavoritesServers() {
        sharedPrefManager.saveFavorite(HashSet())
    }

    override fun onCleared() {
        super.onCleared()
        // Wipes the inputs and error messages when the view model is destroyed.
        clearPasswordFields()
        showAlertTextLiveData.value = null
    }

    fun clearPasswordFields(){
        showErrorForCurrentPassLayoutLiveData.value = null
        showErrorForNewPasswordLayoutLiveData.value = null
        showErrorForConfirmPasswordLayoutLiveData.value = null
        currentPass.set("")
        newPass.set("")
        newPassConf.set("")
    }

    companion object {
        /**
         * These ids are the values that onTextChanged expects to receive.
         */
        const val PASSWORD_ET_ID = 1
        const val NEW_PASSWORD_ET_ID = 2
        const val CONF_NEW_PASSWORD_ET_ID = 3

        /**
         * @return the message for a new password that breaks the password rules, or null
         * */
        fun passwordFormatError(context: Context, password: String): String? = when {
            // The rules are checked in order and only the first failure is reported; for example,
            // "ab c" gets the length error, not the space error.
            password.length < 8 -> context.getString(R.string.error_bad_password)
            password.contains(" ") -> context.getString(R.string.error_space_in_password)
            // Only characters from space to tilde are allowed, and spaces were already rejected
            // above; for example, the 8-character "pässwort" fails here because of "ä".
            !password.matches(Regex("^[ -~]{8,}$")) -> context.getString(R.string.error_bad_password_format)
            else -> null
        }
    }
}
