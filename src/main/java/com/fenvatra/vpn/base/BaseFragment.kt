/*
 * Base for the app's injected fragments, supplying the view model factory, a progress dialog
 * tracked by tag in the child fragment manager, keyboard helpers, a no-internet toast and
 * navigation by fragment class name through the host activity. Progress dialog changes are skipped
 * between onSaveInstanceState and the next onResume, which a flag tracks.
 */
package com.fenvatra.vpn.base

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import com.fenvatra.vpn.R
import com.fenvatra.vpn.purchase.PurchaseFragment
import com.fenvatra.vpn.servers.ServersFragment
import com.fenvatra.vpn.settings.SettingsFragment
import com.fenvatra.vpn.utils.ProgressDialog
import com.fenvatra.vpn.utils.ShowMsgManager
import com.fenvatra.vpn.vpn.VpnFragment
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class BaseFragment : DaggerFragment() {

    companion object {
        const val PROGRESS_TAG = "progress_bar"
    }

    /**
     * True from onSaveInstanceState until the next onResume; while true, the progress dialog is
     * neither shown nor dismissed.
     */
    private var isInstanceStateSaved: Boolean = false

    @Inject
    protected lateinit var viewModelFactory: ViewModelFactory

    internal abstract fun getLayoutRes(): Int

    override fun onResume() {
        super.onResume()
        isInstanceStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isInstanceStateSaved = true
    }

    protected fun showProgressbarDialog() {
        if (isInstanceStateSaved) return

        // The tag lookup keeps at most one progress dialog; running pending transactions at once
        // makes it findable by tag on the very next call.
        if (childFragmentManager.findFragmentByTag(PROGRESS_TAG) == null) {
            val progressDialog = ProgressDialog()
            progressDialog.show(childFragmentManager, PROGRESS_TAG)
            childFragmentManager.executePendingTransactions()
        }
    }

    protected fun hideProgressbarDialog() {
        if (isInstanceStateSaved) return

        (childFragmentManager.findFragmentByTag(PROGRESS_TAG) as ProgressDialog?)?.let {
            it.dismissAllowingStateLoss()
            childFragmentManager.executePendingTransactions()
        }
    }

    protected fun showMsgNoInternet() {
        activity?.let {
            ShowMsgManager.showLongToast(it, it.resources.getString(R.string.error_no_internet))
        }
    }

    protected fun showKeyboard() {
        activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
            (it as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                0
            )
        }
    }

    protected fun hideKeyboard() {
        activity?.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
            // Stays null when the activity has no focused view.
            var windowToken: IBinder? = null

            activity?.let {
                it.currentFocus?.let {
                    windowToken = it.windowToken
                }
            }

            (it as InputMethodManager).hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }

    /**
     * Matches the simple class name of one of four fragments and asks the host activity, if it
     * implements IActivityCallbacks, to show it; any other name shows nothing, and the keyboard is
     * hidden in every case.
     */
    protected fun showFragment(newFragment: String) {

        if (newFragment == VpnFragment::class.java.simpleName) {
            (activity as? IActivityCallbacks)?.showVpnFragment()
        } else if (newFragment == ServersFragment::class.java.simpleName) {
            (activity as? IActivityCallbacks)?.showServersFragment()
        } else if (newFragment == SettingsFragment::class.java.simpleName) {
            (activity as? IActivityCallbacks)?.showSettingsFragment()
        } else if (newFragment == PurchaseFragment::class.java.simpleName) {
            (activity as? IActivityCallbacks)?.showSubscriptionsFragment()
        }
        hideKeyboard()
    }
}
