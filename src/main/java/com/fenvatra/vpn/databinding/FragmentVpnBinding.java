/*
 * Declares the typed view holder for the VPN fragment layout: final public references to its views
 * plus the bound VpnViewModel. Static factories either inflate R.layout.fragment_vpn or attach to
 * an already inflated view, and in both cases the data binding runtime creates the concrete
 * instance. setModel is abstract, so storing the model and updating views is left to a subclass,
 * while getModel only returns the stored field.
 */
package com.fenvatra.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvatra.vpn.R;
import com.fenvatra.vpn.utils.VpnButton;
import com.fenvatra.vpn.vpn.VpnViewModel;

/**
 * Each view field is final and assigned exactly once in the constructor, so a binding instance
 * always refers to the same views.
 */
public abstract class FragmentVpnBinding extends ViewDataBinding {
  @NonNull
  public final View accountMigrationBottomSheet;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout llLogoTitle;

  @NonNull
  public final View settingsAlertDot;

  @NonNull
  public final View vpnBottomViewBackground;

  @NonNull
  public final VpnButton vpnBtnMain;

  @NonNull
  public final AppCompatImageView vpnBtnSettings;

  @NonNull
  public final AppCompatImageView vpnImgArrowSubscription;

  @NonNull
  public final TextView vpnIp;

  @NonNull
  public final View vpnIpBottomLine;

  @NonNull
  public final TextView vpnIpTitle;

  @NonNull
  public final TextView vpnServerCity;

  @NonNull
  public final TextView vpnServerCountry;

  @NonNull
  public final ImageView vpnServerFlag;

  @NonNull
  public final ConstraintLayout vpnServersLayout;

  @NonNull
  public final ImageView vpnServersLayoutArrowDown;

  @NonNull
  public final TextView vpnServersLayoutTvChoose;

  @NonNull
  public final TextView vpnTvAppName;

  @NonNull
  public final TextView vpnTvProlong;

  @NonNull
  public final TextView vpnTvTimeSubscription;

  @Bindable
  protected VpnViewModel mModel;

  /**
   * _localFieldCount goes straight to the base class, which sizes its table of observed fields
   * from it; the view arguments are stored unchanged.
   */
  protected FragmentVpnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View accountMigrationBottomSheet, ImageView ivBackground, ImageView ivLogo,
      ConstraintLayout llLogoTitle, View settingsAlertDot, View vpnBottomViewBackground,
      VpnButton vpnBtnMain, AppCompatImageView vpnBtnSettings,
      AppCompatImageView vpnImgArrowSubscription, TextView vpnIp, View vpnIpBottomLine,
      TextView vpnIpTitle, TextView vpnServerCity, TextView vpnServerCountry, ImageView vpnServerFlag,
      ConstraintLayout vpnServersLayout, ImageView vpnServersLayoutArrowDown,
      TextView vpnServersLayoutTvChoose, TextView vpnTvAppName, TextView vpnTvProlong,
      TextView vpnTvTimeSubscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountMigrationBottomSheet = accountMigrationBottomSheet;
    this.ivBackground = ivBackground;
    this.ivLogo = ivLogo;
    this.llLogoTitle = llLogoTitle;
    this.settingsAlertDot = settingsAlertDot;
    this.vpnBottomViewBackground = vpnBottomViewBackground;
    this.vpnBtnMain = vpnBtnMain;
    this.vpnBtnSettings = vpnBtnSettings;
    this.vpnImgArrowSubscription = vpnImgArrowSubscription;
    this.vpnIp = vpnIp;
    this.vpnIpBottomLine = vpnIpBottomLine;
    this.vpnIpTitle = vpnIpTitle;
    this.vpnServerCity = vpnServerCity;
    this.vpnServerCountry = vpnServerCountry;
    this.vpnServerFlag = vpnServerFlag;
    this.vpnServersLayout = vpnServersLayout;
    this.vpnServersLayoutArrowDown = vpnServersLayoutArrowDown;
    this.vpnServersLayoutTvChoose = vpnServersLayoutTvChoose;
    this.vpnTvAppName = vpnTvAppName;
    this.vpnTvProlong = vpnTvProlong;
    this.vpnTvTimeSubscription = vpnTvTimeSubscription;
  }

  public abstract void setModel(@Nullable VpnViewModel model);

  @Nullable
  public VpnViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_vpn under root. With attachToRoot true the inflated view is added to root;
    // with false, root is only used for layout parameters.
    return ViewDataBinding.<FragmentVpnBinding>inflateInternal(inflater, R.layout.fragment_vpn, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<FragmentVpnBinding>inflateInternal(inflater, R.layout.fragment_vpn, null, false, component);
  }

  public static FragmentVpnBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVpnBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given the fragment_vpn layout id and its result is cast to this type.
    return (FragmentVpnBinding)bind(component, view, R.layout.fragment_vpn);
  }
}
