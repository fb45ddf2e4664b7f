/*
 * Runs the app's settings screen, which holds two panels in one layout: the main settings list and
 * a change-password form. Animations swap between them, and isChangePasswordOnScreen records which
 * panel is showing so that the close button and the back press know which way to go. The ViewModel
 * is created in onCreate, before onCreateView uses it. Each view creation then binds the model,
 * wires listeners and LiveData observers in subscribe, and calls model.subscribe. Model output
 * drives the progress dialog, the field errors and the result messages, while clicks call back
 * into the model or start external intents.
 */
package com.fenvatra.vpn.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils.KSStringProviderManager
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseFragment
import com.fenvatra.vpn.base.IOnBackPressed
import com.fenvatra.vpn.databinding.FragmentSettingsBinding
import com.fenvatra.vpn.purchase.PurchaseFragment
import com.fenvatra.vpn.utils.AnimationUtils
import com.fenvatra.vpn.utils.ShowMsgManager
import com.fenvatra.vpn.vpn.VpnFragment
import java.util.Locale
import javax.inject.Inject

class SettingsFragment @Inject constructor() : BaseFragment(), IOnBackPressed {

    private lateinit var binding: FragmentSettingsBinding
    private lateinit var model: SettingsViewModel
    /**
     * True only while the change-password panel is visible. showChangePasswordScreen sets it and
     * showSettingsScreen clears it.
     */
    private var isChangePasswordOnScreen = false
    /**
     * Non-null while a logout confirmation is open, so repeated taps cannot stack dialogs. The
     * dismiss listener resets it to null.
     */
    private var logoutDialog: AlertDialog? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is fetched through the base class's viewModelFactory. It must exist before
        // onCreateView assigns it to the binding.
        model = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        binding.model = model
        // Runs on every view creation, so listeners and observers attach to the freshly inflated
        // binding before the model starts its own subscription.
        subscribe()
        model.subscribe()
        return binding.root
    }

    private fun subscribe() {
        model.isNeedShowProgressBarLiveData.observe(this, Observer { isNeedShow ->
            if (isNeedShow != null && isNeedShow) {
                showProgressbarDialog()
            } else {
                hideProgressbarDialog()
            }
        })

        // The account type is read once, when the view is built. A temporary account hides the
        // account and change-password entries and shows the temporary-account block instead.
        setViewStateBasedOnAccount(model.isTempAcc())

        binding.settingsClose.setOnClickListener { onBackPressed() }
        binding.settingBtnLogout.setOnClickListener { showLogOutDialog() }
        binding.settingsPurchaseClicker.setOnClickListener {
            showFragment(PurchaseFragment::class.java.simpleName)
        }

        binding.settingsChangePasswordClicker.setOnClickListener { showChangePasswordScreen() }
        binding.settingsRateUsClicker.setOnClickListener { showRateUsScreen() }
        binding.settingsSupportClicker.setOnClickListener { showEmailScreen() }

        binding.migrateBtn.setOnClickListener { model.doOnMigrate() }

        // All three observers share one rule: a null error clears the message and disables the
        // error space, and any text enables and shows it.
        model.showErrorForCurrentPassLayoutLiveData.observe(this, Observer<String?> { error -> binding.changePasswordCurrentEtLayout.isErrorEnabled = error != null; binding.changePasswordCurrentEtLayout.error = error })
        model.showErrorForNewPasswordLayoutLiveData.observe(this, Observer<String?> { error -> binding.changePasswordNewPassEtLayout.isErrorEnabled = error != null; binding.changePasswordNewPassEtLayout.error = error })
        model.showErrorForConfirmPasswordLayoutLiveData.observe(this, Observer<String?> { error -> binding.changePasswordConfNewPassEtLayout.isErrorEnabled = error != null; binding.changePasswordConfNewPassEtLayout.error = error })
        binding.changePasswordBackBtn.setOnClickListener { showSettingsScreen() }

        // Pressing Done on the last field runs the same confirmation as the confirm action.
        // Returning true consumes the event, and any other IME action returns false so the default
        // handling applies.
        binding.changePasswordConfNewPassEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.confirmBtnClick()
                true
            } else false
        }

        // A null message is ignored.
        model.showAlertTextLiveData.observe(this, Observer<String?> { message ->
            if (message == null) {
                return@Observer
            }
            hideKeyboard()
            // Success is recognised only by exact equality with the localized "done" string.
            // Success shows a toast and returns to the settings panel, which also clears the
            // fields. Any other text is shown as an error dialog.
            if (message == activity!!.getString(R.string.done)){
                ShowMsgManager.showShortToast(activity!!, message)
                showSettingsScreen()
            }else{
                ShowMsgManager.showAlertDialog(activity!!, activity!!.getString(R.string.error), message, activity!!.getString(R.string.btn_ok_title)).show()
            }

        })
    }

    private fun showEmailScreen() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "vnd.android.cursor.item/email"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(KSStringProviderManager.getInstance().getStringProvider().getSupportAddress()))
            putExtra(Intent.EXTRA_SUBJECT, activity!!.getString(R.string.email_subject))
            putExtra(Intent.EXTRA_TEXT, getSupportEmailBody())
        }
        // If no app can handle the send intent, startActivity throws and the user gets a toast
        // instead of a crash.
        try {
            startActivity(intent)
        } catch (e: Exception) {
            ShowMsgManager.showLongToast(activity!!, activity!!.getString(R.string.no_email_app_error))
        }
    }

    private fun showChangePasswordScreen() {
        isChangePasswordOnScreen = true
        AnimationUtils.hideSlideUpWithAlpha(binding.settingsLayout)
        AnimationUtils.showSlidedUpWithAlpha(binding.changePasswordLayout)
    }

    private fun setViewStateBasedOnAccount(isTempAccount : Boolean){
        if (isTempAccount){
            binding.settingsAccClicker.visibility = View.GONE
            binding.settingsChangePasswordClicker.visibility = View.GONE
            binding.clTempAccountView.visibility = View.VISIBLE
        }else{
            binding.settingsAccClicker.visibility = View.VISIBLE
            binding.settingsChangePasswordClicker.visibility = View.VISIBLE
            binding.clTempAccountView.visibility = View.GONE
        }
    }

    private fun showSettingsScreen() {
        isChangePasswordOnScreen = false
        // Clearing the password fields here means the form opens empty the next time it is shown.
        model.clearPasswordFields()
        AnimationUtils.hideSlideDownWithAlpha(binding.changePasswordLayout)
        AnimationUtils.showSlideDownWithAlpha(binding.settingsLayout)
    }

    private fun showRateUsScreen() {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.fenvatra.vpn")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun showLogOutDialog() {
        if (logoutDialog != null) {
            return
        }
        // The positive button runs the model's logout, and cancel only dismisses the dialog.
        logoutDialog = ShowMsgManager.showAlertDialog(activity!!, activity!!.getString(R.string.information),
                activity!!.getString(R.string.log_out_confirm), activity!!.getString(R.string.log_out),
                Runnable { model.doOnLogOut() },
                activity!!.getString(R.string.cancel))
        logoutDialog!!.setOnDismissListener { logoutDialog = null }
        logoutDialog!!.show()
    }

    private fun getSupportEmailBody(): String {
        // Builds lines for the device model, the OS release, the app version, the account email
        // and the three-letter language code. For example, an English locale gives "eng".
        return StringBuilder().append(activity!!.getString(R.string.feedback_email_body_title)).append(' ').append(Build.MODEL).append('\n').append("Android version: ").append(Build.VERSION.RELEASE).append("\nApp version: ").append("1.2").append("\n").append("Account: ").append(model.email.get()).append("\nDevice language ISO: ").append(Locale.getDefault().isO3Language).toString()
    }

    override fun onBackPressed(): Boolean {
        // The back press either closes the password panel or navigates to the VPN screen. Both
        // branches return false.
        if (isChangePasswordOnScreen){
            showSettingsScreen()
        }else{
            showFragment(VpnFragment::class.java.simpleName)
        }
        return false
    }
}
