/*
 * Drives a multi-step sign-in screen whose layout switches among five numbered view states through
 * one method that shows and hides views and moves the main layout between bottom and top gravity.
 * The view model owns the flow: it picks the state through changeCurrentViewStateLiveData and
 * pushes progress, alert, per-field error, navigation and no-internet signals, each rendered by an
 * observer wired in subscribe(). Back presses read the model's currentViewState and a keyboard
 * flag kept current by a visibility listener, and either hide the keyboard, fall back to state 1,
 * or return true in state 1. The model is created in onCreate, before onCreateView binds and
 * subscribes to it.
 */
package com.fenvatra.vpn.auth

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils.StringUtils
import com.fenvatra.vpn.R
import com.fenvatra.vpn.base.BaseFragment
import com.fenvatra.vpn.base.IOnBackPressed
import com.fenvatra.vpn.databinding.FragmentSignInBinding
import com.fenvatra.vpn.utils.AnimationUtils
import com.fenvatra.vpn.utils.NavigationManager
import java.util.Calendar
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class SignInFragment @Inject constructor() : BaseFragment(), IOnBackPressed{

    private lateinit var model: SignInViewModel
    private lateinit var binding: FragmentSignInBinding
    /**
     * Set only by the keyboard visibility listener and the back button. onBackPressed reads it to
     * decide whether a press just closes the keyboard.
     */
    private var isKeyBoardShowing: Boolean = false
    /**
     * Any dialog stored here is dismissed in onStop; while it is null, onStop skips the dismiss.
     */
    var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is scoped to this fragment through the injected factory, so onCreateView,
        // which runs after this, can use it at once.
        model = ViewModelProviders.of(this, viewModelFactory)[SignInViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        subscribe()
        model.subscribe()
        // The forced-logout flag is removed from the activity intent as soon as it is read. A
        // later onCreateView on the same intent therefore does not queue the alert again.
        if (activity!!.intent.getBooleanExtra(NavigationManager.EXTRA_NEED_TO_SHOW_ALERT, false)) {
            activity!!.intent.removeExtra(NavigationManager.EXTRA_NEED_TO_SHOW_ALERT)
            model.showAlertTextLiveData.value = getString(R.string.error_forced_log_out)
        }
        binding.model = model
        binding.signInBottomTv.text = "© ".plus(Calendar.getInstance()
            .get(Calendar.YEAR)).plus(" ").plus(getString(R.string.app_name))
        // Without LinkMovementMethod, links in the HTML terms text below would render but not
        // respond to taps.
        binding.signInTermsTv.movementMethod = LinkMovementMethod.getInstance()
        val fromHtml = StringUtils.getStringById(activity!!.applicationContext, R.string.gdpr_agree)
        val oldColorStarSt = activity!!.resources?.getColor(R.color.colorTextBlack)
        val newColorStarSt = activity!!.resources?.getColor(R.color.colorLink)
        binding.signInTermsTv.text = Html.fromHtml(
            fromHtml.replace(oldColorStarSt.toString(), newColorStarSt.toString(), false)
        )
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        alertDialog?.let { it.dismiss() }
    }

    override fun onBackPressed(): Boolean {
        // Trace: in state 4 with the keyboard closed, the final branch shows state 1, stores 1 in
        // the model and returns false. In state 3 with the keyboard open, only the keyboard is
        // hidden, and the state stays 3. In state 0 the method returns false and changes nothing.
        if (model.currentViewState == 0) {
            return false
        } else if (isKeyBoardShowing) {
            hideKeyboard()
        } else if (model.currentViewState == 1) {
            return true
        } else {
            setViewState(1)
            model.currentViewState = 1
        }
        return false
    }

    /**
     * Every branch sets only the views it names, so views it leaves out keep whatever the previous
     * state set. A value outside 0 to 4 matches no branch and changes nothing.
     */
    private fun setViewState(stateView: Int) {
        when (stateView) {
            // Moves from the splash views to the start screen: splash image, progress and name are
            // hidden, the bottom text slides up, and the email field, next, guest and welcome
            // views appear.
            0 -> {
                hideKeyboard()
                binding.signInSplashImg.visibility = View.GONE
                binding.signInSplashProgress.visibility = View.GONE
                binding.signInSplashTvAppName.visibility = View.GONE
                AnimationUtils.showSlideUp(binding.signInBottomTv)
                binding.signInBtnNext.visibility = View.VISIBLE
                binding.signInEmailEtLayout.visibility = View.VISIBLE
                binding.signInImgMain.visibility = View.VISIBLE
                binding.signInTvAppName.visibility = View.VISIBLE
                binding.signInBtnGuest.visibility = View.VISIBLE
                binding.orTv.visibility = View.VISIBLE
                binding.signInWelcomeSign.visibility = View.VISIBLE
                binding.signInLoginToProtectSign.visibility = View.VISIBLE
                binding.signInEmailEt.clearFocus()
            }

            // Start screen with errors cleared on all three fields. The back bar, password fields,
            // terms and forgot-password are hidden, and the main layout is anchored to the bottom.
            1 -> {
                hideKeyboard()
                binding.signInEmailEtLayout.error = null
                binding.signInPassEtLayout.error = null
                binding.signInPassConfEtLayout.error = null

                binding.signInBtnNext.text = activity?.resources?.getString(R.string.sign_in_btn_next_title)

                binding.signInBackLayout.visibility = View.GONE
                binding.signInPassEtLayout.visibility = View.GONE
                binding.signInPassConfEtLayout.visibility = View.GONE
                binding.signInTermsLayout.visibility = View.GONE
                binding.signInLayoutEmailsAgree.visibility = View.GONE
                binding.signInBtnForgotPassword.visibility = View.GONE
                val params = binding.signInMainLayout.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.BOTTOM
                binding.signInMainLayout.layoutParams = params
                binding.signInTvAppName.visibility = View.VISIBLE
                binding.signInImgMain.visibility = View.VISIBLE
                binding.signInBottomTv.visibility = View.VISIBLE
                binding.signInBtnGuest.visibility = View.VISIBLE
                binding.orTv.visibility = View.VISIBLE
                binding.signInWelcomeSign.visibility = View.VISIBLE
                binding.signInLoginToProtectSign.visibility = View.VISIBLE
                binding.signInEmailEt.clearFocus()
            }

            // Email entry: branding, welcome and password views are hidden, and the back bar is
            // titled for entering an email.
            2 -> {
                binding.signInPassEtLayout.error = null
                binding.signInPassConfEtLayout.error = null
                binding.signInBackLayoutTvTitle.text = activity?.resources?.getString(R.string.enter_your_email)
                binding.signInBtnNext.text = activity?.resources?.getString(R.string.sign_in_btn_next_title)
                binding.signInBackLayout.visibility = View.VISIBLE
                binding.signInBtnGuest.visibility = View.VISIBLE
                binding.orTv.visibility = View.VISIBLE
                binding.signInBottomTv.visibility = View.GONE
                binding.signInTvAppName.visibility = View.GONE
                binding.signInImgMain.visibility = View.GONE
                binding.signInPassEtLayout.visibility = View.GONE
                binding.signInPassConfEtLayout.visibility = View.GONE
                binding.signInTermsLayout.visibility = View.GONE
                binding.signInLayoutEmailsAgree.visibility = View.GONE
                binding.signInBtnForgotPassword.visibility = View.GONE
                binding.signInWelcomeSign.visibility = View.GONE
                binding.signInLoginToProtectSign.visibility = View.GONE

                val params = binding.signInMainLayout.layoutParams as FrameLayout.LayoutParams
                // Moves the form to the top of the frame, which is the reverse of the bottom
                // gravity used by state 1.
                params.gravity = Gravity.TOP
                binding.signInMainLayout.layoutParams = params
                // Focus is requested in a posted runnable, so it runs on a later pass of the main
                // thread, after the visibility and gravity changes above.
                binding.signInEmailEt.post {
                    binding.signInEmailEt.requestFocus()
                }
            }

            // Sign-in: both password fields are emptied, and the password field is shown with
            // forgot-password. Confirm, terms, guest and branding views are hidden.
            3 -> {
                binding.signInPassEtLayout.error = null
                binding.signInPassConfEtLayout.error = null
                binding.signInBackLayoutTvTitle.text = activity?.resources?.getString(R.string.sign_in)
                binding.signInBtnNext.text = activity?.resources?.getString(R.string.sign_in)
                binding.signInPassEt.setText("")
                binding.signInPassConfEt.setText("")
                binding.signInPassEt.requestFocus()
                binding.signInBottomTv.visibility = View.GONE
                binding.signInPassConfEtLayout.visibility = View.GONE
                binding.signInTermsLayout.visibility = View.GONE
                binding.signInLayoutEmailsAgree.visibility = View.GONE
                binding.signInTvAppName.visibility = View.GONE
                binding.signInImgMain.visibility = View.GONE
                binding.signInBtnGuest.visibility = View.GONE
                binding.orTv.visibility = View.GONE
                binding.signInWelcomeSign.visibility = View.GONE
                binding.signInLoginToProtectSign.visibility = View.GONE

                binding.signInBackLayout.visibility = View.VISIBLE
                binding.signInEmailEtLayout.visibility = View.VISIBLE
                binding.signInPassEtLayout.visibility = View.VISIBLE
                binding.signInBtnForgotPassword.visibility = View.VISIBLE
            }

            // Account creation: the password, confirm, terms and emails-agree views are shown, and
            // forgot-password, guest and branding views are hidden.
            4 -> {
                binding.signInPassEtLayout.error = null
                binding.signInPassConfEtLayout.error = null
                binding.signInBackLayoutTvTitle.text = activity?.resources?.getString(R.string.create_account)
                binding.signInBtnNext.text = activity?.resources?.getString(R.string.btn_create)
                binding.signInPassEt.setText("")
                binding.signInPassConfEt.setText("")
                binding.signInPassEt.requestFocus()
                binding.signInBottomTv.visibility = View.GONE
                binding.signInBtnForgotPassword.visibility = View.GONE
                binding.signInBtnGuest.visibility = View.GONE
                binding.orTv.visibility = View.GONE
                binding.signInWelcomeSign.visibility = View.GONE
                binding.signInLoginToProtectSign.visibility = View.GONE
                binding.signInBackLayout.visibility = View.VISIBLE
                binding.signInEmailEtLayout.visibility = View.VISIBLE
                binding.signInPassEtLayout.visibility = View.VISIBLE
                binding.signInPassConfEtLayout.visibility = View.VISIBLE
                binding.signInTermsLayout.visibility = View.VISIBLE
                binding.signInLayoutEmailsAgree.visibility = View.VISIBLE
                binding.signInTvAppName.visibility = View.GONE
                binding.signInImgMain.visibility = View.GONE
            }
        }
    }

    private fun subscribe() {
        // Forwards only the focus flag of the email field to the model.
        binding.signInEmailEt.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus
            -> model.onFocusChange(hasFocus)
        }

        KeyboardVisibilityEvent.setEventListener(activity) { isOpen -> isKeyBoardShowing = isOpen }

        model.isNeedShowProgressBarLiveData().observe(this, Observer { isNeedShow ->
            if (isNeedShow != null && isNeedShow) {
                showProgressbarDialog()
            } else {
                hideProgressbarDialog()
            }
        })

        // Alerts are rendered by SignInFragmentSubscribeClosure, which receives this fragment.
        model.showAlertTextLiveData
            .observe(this, SignInFragmentSubscribeClosure(this))

        model.showErrorForEmailLayoutLiveData.observe(this, Observer {
            // Error display is turned on only for a non-null message, so posting null clears the
            // field's error. The same pattern repeats for the password and confirm fields.
            binding.signInEmailEtLayout.isErrorEnabled = it != null
            binding.signInEmailEtLayout.error = it
        })

        model.showErrorForPasswordLayoutLiveData.observe(this, Observer {
            binding.signInPassEtLayout.isErrorEnabled = it != null
            binding.signInPassEtLayout.error = it
        })

        model.showErrorForConfirmPasswordLayoutLiveData.observe(this, Observer {
            binding.signInPassConfEtLayout.isErrorEnabled = it != null
            binding.signInPassConfEtLayout.error = it
        })

        binding.signInBackBtn.setOnClickListener {
            // Clearing the flag first makes onBackPressed skip its keyboard-only branch, so
            // tapping the back control always changes state or returns. For example, from state 3
            // it leads to state 1.
            isKeyBoardShowing = false
            onBackPressed()
        }

        // Each state value posted by the model is passed straight to setViewState.
        model.changeCurrentViewStateLiveData.observe(this, Observer { viewState ->
            setViewState(viewState)
        })

        model.isNeedShowVpnActivityLiveData().observe(this, Observer { isNeedShow ->
            if (isNeedShow && activity != null) {
                // The alert text is cleared before this activity finishes and the VPN activity is
                // opened.
                model.showAlertTextLiveData.value = null
                NavigationManager.openVPNActivity(activity!!)
                activity!!.finish()
            }
        })

        model.isNeedShowNoInternetErrorLiveData().observe(this, Observer { isNeedShow ->
            if (isNeedShow) {
                showMsgNoInternet()
                // Resetting to false keeps the message from showing again when LiveData redelivers
                // its latest value to this observer on reactivation.
                model.isNeedShowNoInternetErrorLiveData().value = false
            }
        })

        // On the keyboard's Done action, each of the three fields calls the same onNextBtnClick
        // and returns true to consume the event. Other actions return false and fall through to
        // default handling.
        binding.signInEmailEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.onNextBtnClick()
                true
            } else {
                false
            }
        }
        binding.signInPassEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.onNextBtnClick()
                true
            } else {
                false
            }
        }
        binding.signInPassConfEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                model.onNextBtnClick()
                true
            } else {
                false
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_sign_in
}
