/*
 * Builds AlertDialogs with a custom layout. The constructor inflates the view, installs it and
 * caches its title, message, icon and divider widgets, and the set* overrides write into those
 * widgets instead of the stock dialog parts. Subclasses change the layout through getView and add
 * lookups in initView; both are called from this constructor, before any subclass field
 * initializers run. create attaches a DialogShowListener that styles the buttons once the dialog
 * is shown.
 */
package com.dordezo.androidkeepsolidcommon.commonsdk.api.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordezo.androidkeepsolidcommon.R;

public class DialogBuilder extends AlertDialog.Builder {
  static final String LOG_TAG = DialogBuilder.class.getSimpleName();
  protected View mDialogView;
  private ImageView mIcon;
  private TextView mTitle, mMessage;
  private View mDivider;

  public DialogBuilder(Context context) {
    super(context);
    // getView and initView can be overridden and run inside this constructor, so any layout a
    // subclass returns must still contain the alertTitle, message, icon and titleDivider ids that
    // initView looks up.
    mDialogView = getView(context);
    setView(mDialogView);
    initView(context);
  }

  /**
   * A null button is ignored; otherwise it gets the given background selector and a shared text
   * color state list.
   */
  final void setButtonStyle(Button button, int selectorId) {
    if (button != null) {
      button.setBackgroundResource(selectorId);
      button.setTextColor(getContext().getResources().getColorStateList(R.color.dialog_btn_text_selector));
    }
  }

  @Override
  public AlertDialog create() {
    Log.v(LOG_TAG, "create");
    AlertDialog dialog = super.create();
    // Buttons are styled on show rather than here, because their backgrounds depend on which of
    // them are visible.
    dialog.setOnShowListener(new DialogShowListener(this, dialog));
    return dialog;
  }

  protected View getView(Context context) {
    return View.inflate(context, R.layout.custom_dialog_layout, null);
  }

  protected void initView(Context context) {
    mTitle = mDialogView.findViewById(R.id.alertTitle);
    mMessage = mDialogView.findViewById(R.id.message);
    // Lets a long message scroll inside its TextView.
    mMessage.setMovementMethod(new ScrollingMovementMethod());
    mIcon = mDialogView.findViewById(R.id.icon);
    mDivider = mDialogView.findViewById(R.id.titleDivider);
    // The lookups above must come first, because these setters dereference the cached widgets.
    setTitleColor(context.getResources().getColor(R.color.vpnu_sdk_dialog_title_color));
    setDividerColor(context.getResources().getColor(R.color.vpnu_sdk_divider));
    setMessageColor(Color.BLACK);
  }

  public DialogBuilder setColor(int color) {
    mMessage.setTextColor(color);
    mTitle.setTextColor(color);
    mDivider.setBackgroundColor(color);
    return this;
  }

  /**
   * Each call adds another child to customPanel, and earlier custom views stay.
   */
  public DialogBuilder setCustomView(int customResId, Context context) {
    View v = View.inflate(context, customResId, null);
    FrameLayout panel = mDialogView.findViewById(R.id.customPanel);
    panel.addView(v);
    return this;
  }

  public DialogBuilder setDividerColor(int color) {
    mDivider.setBackgroundColor(color);
    return this;
  }

  /**
   * Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
   */
  public DialogBuilder setDividerColor(String hex) {
    mDivider.setBackgroundColor(Color.parseColor(hex));
    return this;
  }

  public DialogBuilder setIcon(int iconResId) {
    mIcon.setImageResource(iconResId);
    return this;
  }

  public DialogBuilder setIcon(Drawable d) {
    mIcon.setImageDrawable(d);
    return this;
  }

  public DialogBuilder setMessage(int messageResId) {
    mMessage.setText(messageResId);
    return this;
  }

  public DialogBuilder setMessage(CharSequence message) {
    mMessage.setText(message);
    return this;
  }

  public DialogBuilder setMessageColor(int color) {
    mMessage.setTextColor(color);
    return this;
  }

  public DialogBuilder setMessageColor(String hex) {
    mMessage.setTextColor(Color.parseColor(hex));
    return this;
  }

  public DialogBuilder setTitle(int titleResId) {
    mTitle.setText(titleResId);
    return this;
  }

  public DialogBuilder setTitle(CharSequence title) {
    mTitle.setText(title);
    return this;
  }

  public DialogBuilder setTitleColor(int color) {
    mTitle.setTextColor(color);
    return this;
  }

  public DialogBuilder setTitleColor(String hex) {
    mTitle.setTextColor(Color.parseColor(hex));
    return this;
  }
}
