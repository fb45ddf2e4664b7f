/*
 * Abstract binding for the sign-in layout: it keeps a final reference to each view with an id, the
 * bound SignInViewModel in mModel, and static inflate and bind factories. The inflate overloads
 * inflate R.layout.fragment_sign_in either into an optional parent or without one. bind wraps a
 * view that was already inflated from that layout. The forms without a component argument pass
 * DataBindingUtil's default component. A subclass supplies setModel, and getModel returns whatever
 * that method stored.
 */
package com.fenvatra.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvatra.vpn.R;
import com.fenvatra.vpn.auth.SignInViewModel;

/**
 * Holds no binding logic: the subclass reads mModel and updates these views.
 */
public abstract class FragmentSignInBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView orTv;

  @NonNull
  public final ImageView signInBackBtn;

  @NonNull
  public final RelativeLayout signInBackLayout;

  @NonNull
  public final TextView signInBackLayoutTvTitle;

  @NonNull
  public final TextView signInBottomTv;

  @NonNull
  public final MaterialButton signInBtnForgotPassword;

  @NonNull
  public final MaterialButton signInBtnGuest;

  @NonNull
  public final MaterialButton signInBtnNext;

  @NonNull
  public final TextInputEditText signInEmailEt;

  @NonNull
  public final TextInputLayout signInEmailEtLayout;

  @NonNull
  public final ImageView signInImgMain;

  @NonNull
  public final LinearLayout signInLayoutEmailsAgree;

  @NonNull
  public final CheckBox signInLayoutEmailsAgreeCheckBox;

  @NonNull
  public final TextView signInLayoutEmailsAgreeTv;

  @NonNull
  public final TextView signInLoginToProtectSign;

  @NonNull
  public final LinearLayout signInMainLayout;

  @NonNull
  public final TextInputEditText signInPassConfEt;

  @NonNull
  public final TextInputLayout signInPassConfEtLayout;

  @NonNull
  public final TextInputEditText signInPassEt;

  @NonNull
  public final TextInputLayout signInPassEtLayout;

  @NonNull
  public final NestedScrollView signInScrollView;

  @NonNull
  public final AppCompatImageView signInSplashImg;

  @NonNull
  public final ProgressBar signInSplashProgress;

  @NonNull
  public final TextView signInSplashTvAppName;

  @NonNull
  public final CheckBox signInTermsCheckBox;

  @NonNull
  public final LinearLayout signInTermsLayout;

  @NonNull
  public final TextView signInTermsTv;

  @NonNull
  public final TextView signInTvAppName;

  @NonNull
  public final TextView signInWelcomeSign;

  @Bindable
  protected SignInViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; each view argument is
   * stored unchanged in the field of the same name, so the subclass must pass them in this order.
   */
  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, TextView orTv, ImageView signInBackBtn, RelativeLayout signInBackLayout,
      TextView signInBackLayoutTvTitle, TextView signInBottomTv, MaterialButton signInBtnForgotPassword,
      MaterialButton signInBtnGuest, MaterialButton signInBtnNext, TextInputEditText signInEmailEt,
      TextInputLayout signInEmailEtLayout, ImageView signInImgMain, LinearLayout signInLayoutEmailsAgree,
      CheckBox signInLayoutEmailsAgreeCheckBox, TextView signInLayoutEmailsAgreeTv,
      TextView signInLoginToProtectSign, LinearLayout signInMainLayout, TextInputEditText signInPassConfEt,
      TextInputLayout signInPassConfEtLayout, TextInputEditText signInPassEt, TextInputLayout signInPassEtLayout,
      NestedScrollView signInScrollView, AppCompatImageView signInSplashImg, ProgressBar signInSplashProgress,
      TextView signInSplashTvAppName, CheckBox signInTermsCheckBox, LinearLayout signInTermsLayout,
      TextView signInTermsTv, TextView signInTvAppName, TextView signInWelcomeSign) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.orTv = orTv;
    this.signInBackBtn = signInBackBtn;
    this.signInBackLayout = signInBackLayout;
    this.signInBackLayoutTvTitle = signInBackLayoutTvTitle;
    this.signInBottomTv = signInBottomTv;
    this.signInBtnForgotPassword = signInBtnForgotPassword;
    this.signInBtnGuest = signInBtnGuest;
    this.signInBtnNext = signInBtnNext;
    this.signInEmailEt = signInEmailEt;
    this.signInEmailEtLayout = signInEmailEtLayout;
    this.signInImgMain = signInImgMain;
    this.signInLayoutEmailsAgree = signInLayoutEmailsAgree;
    this.signInLayoutEmailsAgreeCheckBox = signInLayoutEmailsAgreeCheckBox;
    this.signInLayoutEmailsAgreeTv = signInLayoutEmailsAgreeTv;
    this.signInLoginToProtectSign = signInLoginToProtectSign;
    this.signInMainLayout = signInMainLayout;
    this.signInPassConfEt = signInPassConfEt;
    this.signInPassConfEtLayout = signInPassConfEtLayout;
    this.signInPassEt = signInPassEt;
    this.signInPassEtLayout = signInPassEtLayout;
    this.signInScrollView = signInScrollView;
    this.signInSplashImg = signInSplashImg;
    this.signInSplashProgress = signInSplashProgress;
    this.signInSplashTvAppName = signInSplashTvAppName;
    this.signInTermsCheckBox = signInTermsCheckBox;
    this.signInTermsLayout = signInTermsLayout;
    this.signInTermsTv = signInTermsTv;
    this.signInTvAppName = signInTvAppName;
    this.signInWelcomeSign = signInWelcomeSign;
  }

  /**
   * Implemented by the subclass, which stores the model in mModel and schedules a rebind; a null
   * model is allowed.
   */
  public abstract void setModel(@Nullable SignInViewModel model);

  @Nullable
  public SignInViewModel getModel() {
    // Returns what the last setModel stored, or null before any call.
    return mModel;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated because it takes the component as an untyped Object; the result is a binding for
    // fragment_sign_in.
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root view gets no layout parameters from one and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInBinding>inflateInternal(inflater, R.layout.fragment_sign_in, null, false, component);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View view) {
    // Reuses a view tree that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_sign_in.
    return (FragmentSignInBinding) bind(component, view, R.layout.fragment_sign_in);
  }
}
