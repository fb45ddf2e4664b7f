/*
 * Abstract data-binding class for the fragment_settings layout. It exposes each view with an ID as
 * a public final field and carries the bound SettingsViewModel in mModel. The protected
 * constructor takes the views in the same alphabetical order as the fields, and the subclass must
 * pass them in that order. All inflate and bind overloads resolve through ViewDataBinding with
 * R.layout.fragment_settings, and the overloads without a component use DataBindingUtil's default
 * one.
 */
package com.fenvatra.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.settings.SettingsViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * The fields from here through changePasswordNewPassEtLayout share the changePassword prefix;
   * each TextInputEditText is paired with the TextInputLayout field of the same name plus Layout.
   */
  @NonNull
  public final ImageView changePasswordBackBtn;

  @NonNull
  public final MaterialButton changePasswordBtnNext;

  @NonNull
  public final TextInputEditText changePasswordConfNewPassEt;

  @NonNull
  public final TextInputLayout changePasswordConfNewPassEtLayout;

  @NonNull
  public final TextInputEditText changePasswordCurrentEt;

  @NonNull
  public final TextInputLayout changePasswordCurrentEtLayout;

  /**
   * A ConstraintLayout, so it can be shown or hidden as one unit apart from the rows above it.
   */
  @NonNull
  public final ConstraintLayout changePasswordLayout;

  @NonNull
  public final TextView changePasswordLayoutTvTitle;

  @NonNull
  public final TextInputEditText changePasswordNewPassEt;

  @NonNull
  public final TextInputLayout changePasswordNewPassEtLayout;

  /**
   * Container for the image, button and text fields ivTempAccImage, migrateBtn and
   * tvMigrateMotivation.
   */
  @NonNull
  public final ConstraintLayout clTempAccountView;

  @NonNull
  public final TextView itemServerTvTitle;

  @NonNull
  public final ImageView ivTempAccImage;

  @NonNull
  public final MaterialButton migrateBtn;

  @NonNull
  public final TextView serversTvTitle;

  @NonNull
  public final ImageView settingBtnLogout;

  /**
   * Unlike the purchase, rate-us and support clickers, which are plain View fields, this one and
   * settingsChangePasswordClicker are typed ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout settingsAccClicker;

  @NonNull
  public final View settingsAccDivider;

  @NonNull
  public final ConstraintLayout settingsChangePasswordClicker;

  @NonNull
  public final View settingsChangePasswordDivider;

  @NonNull
  public final ImageView settingsChangePasswordImgArrow;

  @NonNull
  public final TextView settingsChangePasswordTvSecond;

  @NonNull
  public final TextView settingsChangePasswordTvTitle;

  @NonNull
  public final ImageView settingsClose;

  @NonNull
  public final ImageView settingsImgLogo;

  /**
   * The only LinearLayout field; its type comes from the layout XML, and a mismatched view there
   * would fail the cast in the subclass.
   */
  @NonNull
  public final LinearLayout settingsLayout;

  /**
   * Purchase, rate-us and support rows each have five fields with the same suffixes: Clicker,
   * Divider, ImgArrow, TvSecond and TvTitle.
   */
  @NonNull
  public final View settingsPurchaseClicker;

  @NonNull
  public final View settingsPurchaseDivider;

  @NonNull
  public final ImageView settingsPurchaseImgArrow;

  @NonNull
  public final TextView settingsPurchaseTvSecond;

  @NonNull
  public final TextView settingsPurchaseTvTitle;

  @NonNull
  public final View settingsRateUsClicker;

  @NonNull
  public final View settingsRateUsDivider;

  @NonNull
  public final ImageView settingsRateUsImgArrow;

  @NonNull
  public final TextView settingsRateUsTvSecond;

  @NonNull
  public final TextView settingsRateUsTvTitle;

  @NonNull
  public final View settingsSupportClicker;

  @NonNull
  public final View settingsSupportDivider;

  @NonNull
  public final ImageView settingsSupportImgArrow;

  @NonNull
  public final TextView settingsSupportTvSecond;

  @NonNull
  public final TextView settingsSupportTvTitle;

  /**
   * settingsTvEmail and settingsTvExpires are the text fields that sit outside the row groups.
   */
  @NonNull
  public final TextView settingsTvEmail;

  @NonNull
  public final TextView settingsTvExpires;

  @NonNull
  public final TextView tvMigrateMotivation;

  /**
   * Set only through the subclass's setModel; getModel returns null until a model is bound.
   */
  @Bindable
  protected SettingsViewModel mModel;

  /**
   * Forty-three view parameters follow _localFieldCount in the same order as the fields.
   * Reordering either list silently swaps views of the same type, such as two TextViews, so they
   * must stay in step with the subclass's call.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView changePasswordBackBtn, MaterialButton changePasswordBtnNext,
      TextInputEditText changePasswordConfNewPassEt, TextInputLayout changePasswordConfNewPassEtLayout,
      TextInputEditText changePasswordCurrentEt, TextInputLayout changePasswordCurrentEtLayout,
      ConstraintLayout changePasswordLayout, TextView changePasswordLayoutTvTitle,
      TextInputEditText changePasswordNewPassEt, TextInputLayout changePasswordNewPassEtLayout,
      ConstraintLayout clTempAccountView, TextView itemServerTvTitle, ImageView ivTempAccImage,
      MaterialButton migrateBtn, TextView serversTvTitle, ImageView settingBtnLogout,
      ConstraintLayout settingsAccClicker, View settingsAccDivider,
      ConstraintLayout settingsChangePasswordClicker, View settingsChangePasswordDivider,
      ImageView settingsChangePasswordImgArrow, TextView settingsChangePasswordTvSecond,
      TextView settingsChangePasswordTvTitle, ImageView settingsClose, ImageView settingsImgLogo,
      LinearLayout settingsLayout, View settingsPurchaseClicker, View settingsPurchaseDivider,
      ImageView settingsPurchaseImgArrow, TextView settingsPurchaseTvSecond,
      TextView settingsPurchaseTvTitle, View settingsRateUsClicker, View settingsRateUsDivider,
      ImageView settingsRateUsImgArrow, TextView settingsRateUsTvSecond,
      TextView settingsRateUsTvTitle, View settingsSupportClicker, View settingsSupportDivider,
      ImageView settingsSupportImgArrow, TextView settingsSupportTvSecond,
      TextView settingsSupportTvTitle, TextView settingsTvEmail, TextView settingsTvExpires,
      TextView tvMigrateMotivation) {
    // The base constructor records the component and root before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordBackBtn = changePasswordBackBtn;
    this.changePasswordBtnNext = changePasswordBtnNext;
    this.changePasswordConfNewPassEt = changePasswordConfNewPassEt;
    this.changePasswordConfNewPassEtLayout = changePasswordConfNewPassEtLayout;
    this.changePasswordCurrentEt = changePasswordCurrentEt;
    this.changePasswordCurrentEtLayout = changePasswordCurrentEtLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.changePasswordLayoutTvTitle = changePasswordLayoutTvTitle;
    this.changePasswordNewPassEt = changePasswordNewPassEt;
    this.changePasswordNewPassEtLayout = changePasswordNewPassEtLayout;
    this.clTempAccountView = clTempAccountView;
    this.itemServerTvTitle = itemServerTvTitle;
    this.ivTempAccImage = ivTempAccImage;
    this.migrateBtn = migrateBtn;
    this.serversTvTitle = serversTvTitle;
    this.settingBtnLogout = settingBtnLogout;
    this.settingsAccClicker = settingsAccClicker;
    this.settingsAccDivider = settingsAccDivider;
    this.settingsChangePasswordClicker = settingsChangePasswordClicker;
    this.settingsChangePasswordDivider = settingsChangePasswordDivider;
    this.settingsChangePasswordImgArrow = settingsChangePasswordImgArrow;
    this.settingsChangePasswordTvSecond = settingsChangePasswordTvSecond;
    this.settingsChangePasswordTvTitle = settingsChangePasswordTvTitle;
    this.settingsClose = settingsClose;
    this.settingsImgLogo = settingsImgLogo;
    this.settingsLayout = settingsLayout;
    this.settingsPurchaseClicker = settingsPurchaseClicker;
    this.settingsPurchaseDivider = settingsPurchaseDivider;
    this.settingsPurchaseImgArrow = settingsPurchaseImgArrow;
    this.settingsPurchaseTvSecond = settingsPurchaseTvSecond;
    this.settingsPurchaseTvTitle = settingsPurchaseTvTitle;
    this.settingsRateUsClicker = settingsRateUsClicker;
    this.settingsRateUsDivider = settingsRateUsDivider;
    this.settingsRateUsImgArrow = settingsRateUsImgArrow;
    this.settingsRateUsTvSecond = settingsRateUsTvSecond;
    this.settingsRateUsTvTitle = settingsRateUsTvTitle;
    this.settingsSupportClicker = settingsSupportClicker;
    this.settingsSupportDivider = settingsSupportDivider;
    this.settingsSupportImgArrow = settingsSupportImgArrow;
    this.settingsSupportTvSecond = settingsSupportTvSecond;
    this.settingsSupportTvTitle = settingsSupportTvTitle;
    this.settingsTvEmail = settingsTvEmail;
    this.settingsTvExpires = settingsTvExpires;
    this.tvMigrateMotivation = tvMigrateMotivation;
  }

  /**
   * Abstract here; the subclass decides whether setting the model schedules a rebind.
   */
  public abstract void setModel(@Nullable SettingsViewModel model);

  @Nullable
  public SettingsViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; root supplies layout params, and attachToRoot
    // controls whether the result is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID fixes which XML is inflated; if that layout does not produce this binding
    // type, the generic result will not match.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut without a parent: it passes the default component to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the returned root view has no parent and no
    // parent-derived layout params.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Binds to an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_settings; the cast expects the binding produced
    // for that layout.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
