/*
 * Abstract data-binding class for the fragment_purchase layout. It holds public final references
 * to the close image, the title text and the recycler, plus the bound PurchaseViewModel. Every
 * inflate and bind overload ends in ViewDataBinding with R.layout.fragment_purchase, and the
 * overloads that take no component pass DataBindingUtil's default one. FragmentPurchaseBindingImpl
 * supplies the views through the protected constructor and implements setModel.
 */
package com.fenvatra.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatra.vpn.R;
import com.fenvatra.vpn.purchase.PurchaseViewModel;

public abstract class FragmentPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView purchaseRecycler;

  @NonNull
  public final TextView purchaseTvTitle;

  /**
   * Written only by the subclass's setModel, so getModel returns null until a model has been set.
   */
  @Bindable
  protected PurchaseViewModel mModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks;
   * FragmentPurchaseBindingImpl passes 0.
   */
  protected FragmentPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, RecyclerView purchaseRecycler, TextView purchaseTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.purchaseRecycler = purchaseRecycler;
    this.purchaseTvTitle = purchaseTvTitle;
  }

  public abstract void setModel(@Nullable PurchaseViewModel model);

  @Nullable
  public PurchaseViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. root supplies layout params, and
    // attachToRoot decides whether the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseBinding>inflateInternal(inflater, R.layout.fragment_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentPurchaseBinding>inflateInternal(inflater, R.layout.fragment_purchase, null, false, component);
  }

  public static FragmentPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated from fragment_purchase; the cast expects the
    // binding built for that layout.
    return (FragmentPurchaseBinding)bind(component, view, R.layout.fragment_purchase);
  }
}
