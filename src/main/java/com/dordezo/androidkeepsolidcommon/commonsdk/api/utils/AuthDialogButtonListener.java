/*
 * Bridges the platform button callback to AuthDialogClickListener, reading the builder's username
 * and password fields at click time, so the caller gets whatever was typed last.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.api.utils;

import android.content.DialogInterface;

class AuthDialogButtonListener implements DialogInterface.OnClickListener {
  final AuthDialogBuilder builder;
  final AuthDialogBuilder.AuthDialogClickListener listener;

  AuthDialogButtonListener(AuthDialogBuilder builder, AuthDialogBuilder.AuthDialogClickListener listener) {
    this.builder = builder;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.onClick(dialog, which, builder.userName.getText().toString(), builder.passInput.getText().toString());
  }
}
