package com.fenvatra.vpn.auth

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dordezo.androidkeepsolidcommon.commonsdk.api.exceptions.KSException
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseViewModel
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.settings.SettingsViewModel
import com.fenvatra.vpn.utils.SharedPrefManager
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

class SignInViewModel(
    private val context: Context,
    private val ksApi: FenvaTraApi,
    private val sharedPrefManager: SharedPrefManager
) : BaseViewModel() {

    companion object {
        private const val LOG_TAG = "SignInViewModel"

        // 0 - splash, 1 - start, 2 - email, 3 - sign in, 4 - create account
        private const val STATE_SPLASH = 0
        private const val STATE_START = 1
        private const val STATE_EMAIL = 2
        private const val STATE_SIGN_IN = 3
        private const val STATE_CREATE_ACCOUNT = 4

        private const val EMAIL_ET_ID = 1
        private const val PASSWORD_ET_ID = 2
        private const val CONF_PASSWORD_ET_ID = 3
    }

    var currentViewState: Int = STATE_SPLASH

    private val isNeedShowProgressBarLiveData = MutableLiveData<Boolean>()
    private val isNeedShowVpnActivityLiveData = MutableLiveData<Boolean>()
    private val isNeedShowNoInternetErrorLiveData = MutableLiveData<Boolean>()

    val showAlertTextLiveData = MutableLiveData<String>()
    val showErrorForEmailLayoutLiveData = MutableLiveData<String?>()
    val showErrorForPasswordLayoutLiveData = MutableLiveData<String?>()
    val showErrorForConfirmPasswordLayoutLiveData = MutableLiveData<String?>()
    val changeCurrentViewStateLiveData = MutableLiveData<Int>()

    val email: ObservableField<String> = ObservableField("")
    val pass: ObservableField<String> = ObservableField("")
    val passConf: ObservableField<String> = ObservableField("")
    val checkBoxTerms: ObservableField<Boolean> = ObservableField(false)
    val checkBoxEmail: ObservableField<Boolean> = ObservableField(false)

    private var isRequestStarted = false

    fun isNeedShowProgressBarLiveData(): MutableLiveData<Boolean> = isNeedShowProgressBarLiveData

    fun isNeedShowVpnActivityLiveData(): MutableLiveData<Boolean> = isNeedShowVpnActivityLiveData

    fun isNeedShowNoInternetErrorLiveData(): MutableLiveData<Boolean> = isNeedShowNoInternetErrorLiveData

    /**
     * Signs the saved user (or the guest) in again, otherwise shows the start screen
     * */
    fun subscribe() {
        val savedEmail = sharedPrefManager.email
        val savedPassword = sharedPrefManager.password

        if (!TextUtils.isEmpty(savedEmail) && !TextUtils.isEmpty(savedPassword)) {
            email.set(savedEmail)
            uiScope.launch {
                try {
                    ksApi.authInKsBackend(context, false, savedEmail, savedPassword, false)
                    isNeedShowVpnActivityLiveData.value = true
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "SignInViewModel - Error - subscribe - authInKsBackend - ${e.message}")
                    onRequestError(e)
                    showStartState()
                }
            }
        } else if (sharedPrefManager.isGuestAutoLoginAvailable) {
            uiScope.launch {
                try {
                    ksApi.authGuestInKsBackend()
                    isNeedShowVpnActivityLiveData.value = true
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "SignInViewModel - Error - subscribe - authGuestInKsBackend - ${e.message}")
                    onRequestError(e)
                    showStartState()
                }
            }
        } else {
            showStartState()
        }
    }

    // the splash gives way to the start screen (view state 0), which is state 1 from now on
    private fun showStartState() {
        changeCurrentViewStateLiveData.value = STATE_SPLASH
        currentViewState = STATE_START
    }

    private fun setViewState(state: Int) {
        currentViewState = state
        changeCurrentViewStateLiveData.value = state
    }

    fun onFocusChange(hasFocus: Boolean) {
        if (hasFocus && currentViewState == STATE_START) {
            setViewState(STATE_EMAIL)
        }
    }

    fun onNextBtnClick() {
        if (isRequestStarted) return

        when (currentViewState) {
            STATE_START, STATE_EMAIL -> checkUserExist()
            STATE_SIGN_IN -> signIn()
            STATE_CREATE_ACCOUNT -> createAccount()
        }
    }

    private fun checkUserExist() {
        if (!isEmailCorrect()) return
        val userEmail = email.get()!!.trim()

        startRequest {
            val result = ksApi.checkIsUserExist(userEmail)
            // 402 - there is no such user yet
            if (result.exception == null) {
                setViewState(STATE_SIGN_IN)
            } else {
                setViewState(STATE_CREATE_ACCOUNT)
            }
        }
    }

    private fun signIn() {
        if (!isEmailCorrect()) return
        val password = pass.get() ?: ""
        if (TextUtils.isEmpty(password)) {
            showErrorForPasswordLayoutLiveData.value = context.getString(R.string.error_empty_password)
            return
        }
        showErrorForPasswordLayoutLiveData.value = null
        val userEmail = email.get()!!.trim()

        startRequest {
            ksApi.authInKsBackend(context, false, userEmail, password, false)
            onUserSignedIn(userEmail, password)
        }
    }

    private fun createAccount() {
        if (!isEmailCorrect() || !isPasswordCorrect()) return
        if (checkBoxTerms.get() != true) {
            showAlertTextLiveData.value = context.getString(R.string.error_terms_not_accepted)
            return
        }
        val userEmail = email.get()!!.trim()
        val password = pass.get()!!
        val isMarketingEmails = checkBoxEmail.get() == true

        startRequest {
            ksApi.authInKsBackend(context, true, userEmail, password, isMarketingEmails)
            onUserSignedIn(userEmail, password)
        }
    }

    private fun onUserSignedIn(userEmail: String, password: String) {
        sharedPrefManager.saveEmail(userEmail)
        sharedPrefManager.savePassword(password)
        sharedPrefManager.setUserLoggedAsGuest(false)
        sharedPrefManager.setGuestAutoLoginAvailable(false)
        isNeedShowVpnActivityLiveData.value = true
    }

    fun onGuestBtnClick() {
        if (isRequestStarted) return

        startRequest {
            ksApi.authGuestInKsBackend()
            sharedPrefManager.setUserLoggedAsGuest(true)
            sharedPrefManager.setGuestAutoLoginAvailable(true)
            isNeedShowVpnActivityLiveData.value = true
        }
    }

    fun onForgotPasswordBtnClick() {
        if (isRequestStarted || !isEmailCorrect()) return
        val userEmail = email.get()!!.trim()

        startRequest {
            if (ksApi.forgotPassword(userEmail)) {
                showAlertTextLiveData.value = context.getString(R.string.recovery_mail_sent, userEmail)
            } else {
                showAlertTextLiveData.value = context.getString(R.string.error_recovery_mail_not_sent)
            }
        }
    }

    /**
     * Removes alert from TextInputLayout after user starts typing
     * @param etId 1 - email, 2 - password, 3 - password confirmation
     * */
    fun onTextChanged(etId: Int) {
        when (etId) {
            EMAIL_ET_ID -> showErrorForEmailLayoutLiveData.value = null
            PASSWORD_ET_ID -> showErrorForPasswordLayoutLiveData.value = null
            CONF_PASSWORD_ET_ID -> showErrorForConfirmPasswordLayoutLiveData.value = null
        }
    }

    private fun startRequest(request: suspend () -> Unit) {
        isRequestStarted = true
        isNeedShowProgressBarLiveData.value = true
        uiScope.launch {
            try {
                request()
            } catch (e: Exception) {
                Log.d(LOG_TAG, "SignInViewModel - Error - request - ${e.message}")
                onRequestError(e)
            } finally {
                isNeedShowProgressBarLiveData.value = false
                isRequestStarted = false
            }
        }
    }

    // A server answer is shown as it is, no answer at all means no connection
    private fun onRequestError(e: Exception) {
        val response = (e as? KSException)?.response
        if (e is TimeoutCancellationException || response == null ||
            response.responseCode == 500 || response.responseCode == -1 || TextUtils.isEmpty(e.message)
        ) {
            isNeedShowNoInternetErrorLiveData.value = true
        } else {
            showAlertTextLiveData.value = e.message
        }
    }

    private fun isEmailCorrect(): Boolean {
        val userEmail = email.get()?.trim()
        return if (TextUtils.isEmpty(userEmail) || !Patterns.EMAIL_ADDRESS.matcher(userEmail!!).matches()) {
            showErrorForEmailLayoutLiveData.value = context.getString(R.string.error_invalid_email)
            false
        } else {
            showErrorForEmailLayoutLiveData.value = null
            true
        }
    }

    /**
     * The password rules of the change-password screen
     * @return true if there is no error in password format
     * */
    private fun isPasswordCorrect(): Boolean {
        val password: String? = pass.get()
        val confPass: String? = passConf.get()

        var isCorrect = true

        if (TextUtils.isEmpty(password)) {
            showErrorForPasswordLayoutLiveData.value = context.getString(R.string.error_empty_password)
            isCorrect = false
        } else {
            showErrorForPasswordLayoutLiveData.value = null
        }
        if (TextUtils.isEmpty(confPass)) {
            showErrorForConfirmPasswordLayoutLiveData.value = context.getString(R.string.error_empty_confirm_password)
            isCorrect = false
        } else {
            showErrorForConfirmPasswordLayoutLiveData.value = null
        }

        if (isCorrect) {
            if (password != confPass) {
                showErrorForPasswordLayoutLiveData.value = context.getString(R.string.error_password_not_mutch)
                showErrorForConfirmPasswordLayoutLiveData.value = context.getString(R.string.error_password_not_mutch)
                isCorrect = false
            } else {
                SettingsViewModel.passwordFormatError(context, password!!)?.let {
                    showErrorForPasswordLayoutLiveData.value = it
                    isCorrect = false
                }
            }
        }

        return isCorrect
    }
}
