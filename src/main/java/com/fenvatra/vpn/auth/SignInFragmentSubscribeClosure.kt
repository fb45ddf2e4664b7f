/*
 * Shows each non-empty observed message in an information dialog on the sign-in fragment, with at
 * most one dialog open at a time.
 */
package com.fenvatra.vpn.auth

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.fenvatra.vpn.R
import com.fenvatra.vpn.utils.ShowMsgManager

internal class SignInFragmentSubscribeClosure(private val fragment: SignInFragment) : Observer<String> {

    override fun onChanged(msg: String?) {
        // While a dialog is open, new messages are dropped, not queued.
        if (fragment.alertDialog == null) {
            if (!TextUtils.isEmpty(msg)) {
                fragment.alertDialog = ShowMsgManager.showAlertDialog(
                    fragment.activity!!,
                    fragment.activity!!.getString(R.string.information),
                    msg!!,
                    fragment.activity!!.getString(R.string.btn_ok_title)
                )
                fragment.alertDialog?.show()
                // Clearing the field on dismiss lets the next message open a new dialog.
                fragment.alertDialog?.setOnDismissListener { fragment.alertDialog = null }
            }
        }
    }
}
