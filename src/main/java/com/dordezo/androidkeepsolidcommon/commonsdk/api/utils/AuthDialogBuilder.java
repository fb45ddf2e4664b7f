/*
 * Builds a login dialog on DialogBuilder: it inflates a layout with username and password inputs,
 * finds them after the base widgets, and wraps the positive-button callback so it gets the typed
 * credentials on click.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.api.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.dordezo.androidkeepsolidcommon.R;

public class AuthDialogBuilder extends DialogBuilder {

  /**
   * These are declared without initializers because initView assigns them while the superclass
   * constructor runs; an initializer here would run afterwards and reset them to null.
   */
  EditText passInput, userName;

  public AuthDialogBuilder(Context context) {
    super(context);
  }

  @Override
  protected View getView(Context context) {
    return View.inflate(context, R.layout.auth_dialog_layout, null);
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    userName = mDialogView.findViewById(R.id.username_input);
    passInput = mDialogView.findViewById(R.id.pass_input);
  }

  public AlertDialog.Builder setPositiveButton(String text, final AuthDialogClickListener onClickListener) {

    return super.setPositiveButton(text, new AuthDialogButtonListener(this, onClickListener));
  }

  public interface AuthDialogClickListener {
    void onClick(DialogInterface dialog, int which, String userName, String pass);
  }
}
