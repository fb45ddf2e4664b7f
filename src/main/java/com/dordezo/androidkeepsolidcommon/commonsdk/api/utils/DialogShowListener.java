/*
 * Styles the visible dialog buttons as one joined strip after show. It gathers the shown negative,
 * neutral and positive buttons and, based on how many there are, gives each a single, left, center
 * or right background.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.api.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;

import com.dordezo.androidkeepsolidcommon.R;

import java.util.ArrayList;

class DialogShowListener implements DialogInterface.OnShowListener {
  final DialogBuilder builder;
  final AlertDialog dialog;

  DialogShowListener(DialogBuilder builder, AlertDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    ArrayList<Button> buttonList = new ArrayList<>();
    Button negative = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    Button neutral = this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
    Button positive = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    // Absent or hidden buttons are left out of the count.
    if (negative != null && negative.isShown()) {
      buttonList.add(negative);
    }
    if (neutral != null && neutral.isShown()) {
      buttonList.add(neutral);
    }
    if (positive != null && positive.isShown()) {
      buttonList.add(positive);
    }
    Log.v(DialogBuilder.LOG_TAG, "buttons " + buttonList.size());
    // One visible button, whichever it is, gets the single-button selector.
    if (buttonList.size() == 1) {
      builder.setButtonStyle(buttonList.get(0), R.drawable.alert_dialog_single_button_selector);
      return;
    }
    // With two visible: negative plus positive gives negative right and positive left; negative
    // plus neutral gives negative right and neutral left; neutral plus positive gives neutral
    // right and positive left.
    if (buttonList.size() == 2) {
      if (buttonList.contains(negative)) {
        builder.setButtonStyle(negative, R.drawable.alert_dialog_right_button_selector);
        if (!buttonList.contains(positive)) {
          builder.setButtonStyle(neutral, R.drawable.alert_dialog_left_button_selector);
          return;
        }
      } else {
        builder.setButtonStyle(neutral, R.drawable.alert_dialog_right_button_selector);
      }
      builder.setButtonStyle(positive, R.drawable.alert_dialog_left_button_selector);
      return;
    }
    // Zero visible buttons leave everything unstyled.
    if (buttonList.size() != 3) {
      return;
    }
    // With three visible: negative right, neutral center, positive left.
    builder.setButtonStyle(negative, R.drawable.alert_dialog_right_button_selector);
    builder.setButtonStyle(neutral, R.drawable.alert_dialog_center_button_selector);
    builder.setButtonStyle(positive, R.drawable.alert_dialog_left_button_selector);
  }
}
