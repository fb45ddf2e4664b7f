/*
 * Abstract data-binding class for the fragment_servers layout. It holds public final references to
 * the close image, a plain View, the recycler, the app's own SearchView and the title text, plus
 * the bound ServersViewModel. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.fragment_servers, and the overloads without a component pass DataBindingUtil's default
 * one. FragmentServersBindingImpl fills the views through the protected constructor and implements
 * setModel.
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
import com.fenvatra.vpn.servers.ServersViewModel;
import com.fenvatra.vpn.utils.SearchView;

public abstract class FragmentServersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView serversClose;

  @NonNull
  public final View serversGradient;

  @NonNull
  public final RecyclerView serversRecycler;

  /**
   * The type is com.fenvatra.vpn.utils.SearchView, so the inflated layout must use that class at
   * this ID for the cast in the subclass to succeed.
   */
  @NonNull
  public final SearchView serversSearchView;

  @NonNull
  public final TextView serversTvTitle;

  /**
   * Assigned only by the subclass's setModel; getModel returns null until then.
   */
  @Bindable
  protected ServersViewModel mModel;

  /**
   * Parameters follow the field order; the subclass matches it when it casts the mapped views.
   */
  protected FragmentServersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView serversClose, View serversGradient, RecyclerView serversRecycler,
      SearchView serversSearchView, TextView serversTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serversClose = serversClose;
    this.serversGradient = serversGradient;
    this.serversRecycler = serversRecycler;
    this.serversSearchView = serversSearchView;
    this.serversTvTitle = serversTvTitle;
  }

  public abstract void setModel(@Nullable ServersViewModel model);

  @Nullable
  public ServersViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component; attachToRoot true adds the
    // inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServersBinding>inflateInternal(inflater, R.layout.fragment_servers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so layout params from a parent are not applied
    // and the caller must place the root view.
    return ViewDataBinding.<FragmentServersBinding>inflateInternal(inflater, R.layout.fragment_servers, null, false, component);
  }

  public static FragmentServersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServersBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from fragment_servers; the cast expects the binding for
    // that layout.
    return (FragmentServersBinding)bind(component, view, R.layout.fragment_servers);
  }
}
