/*
 * Builds Android alert dialogs and toasts through static helpers in the companion object, so
 * callers can use them with any Context without an injected instance. The dialog helper adds the
 * optional title, negative button and callbacks. The toast helpers either return a Toast without
 * showing it or show it at once.
 */
package com.fenvatra.vpn.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShowMsgManager @Inject constructor(private val context: Context){

    companion object{

        /**
         * Returns the dialog without showing it, so the caller must call show(). The title and the
         * negative button are added only when their strings are non-null and non-empty, so an
         * empty negativeBtnTitle gives a one-button dialog even if negativeBtnCallback is set.
         */
        internal fun showAlertDialog(context: Context, title: String? = null, msg: String, positiveBtnTitle: String, positiveBtnCallback: Runnable? = null,
                            negativeBtnTitle: String? = null, negativeBtnCallback: Runnable? = null): AlertDialog {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setMessage(msg)
            builder.setPositiveButton(positiveBtnTitle) { dialog, which ->
                positiveBtnCallback?.run()
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            if (!TextUtils.isEmpty(negativeBtnTitle)) {
                builder.setNegativeButton(negativeBtnTitle) { dialog, which ->
                    negativeBtnCallback?.run()
                }
            }
            return builder.create()
        }

        /**
         * The get variants return the Toast unshown, so the caller can keep it to show or cancel
         * later. The show variants display it and keep no reference.
         */
        internal fun getLongToast(context: Context, msg: String): Toast {
            return Toast.makeText(context, msg, Toast.LENGTH_LONG)
        }

        internal fun getShortToast(context: Context, msg: String) : Toast{
            return Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        }

        internal fun showLongToast(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        }

        internal fun showShortToast(context: Context, msg: String){
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
