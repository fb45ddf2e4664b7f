package com.fenvatra.vpn.auth;

import com.fenvatra.vpn.di.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent.class
)
public abstract class SignInActivityModule_ProvideSignInFragment$app_release {
  private SignInActivityModule_ProvideSignInFragment$app_release() {}

  @Binds
  @ClassKey(SignInFragment.class)
  @IntoMap
 abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignInFragmentSubcomponent.Builder builder);

  @FragmentScoped
  @Subcomponent
  public interface SignInFragmentSubcomponent extends AndroidInjector<SignInFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignInFragment> {}
  }
}
