/*
 * Registers SignInActivity with dagger-android. The @Binds method puts the subcomponent's builder
 * into the multibound injector-factory map under the SignInActivity class key. The subcomponent
 * installs SignInActivityModule and is marked ActivityScoped, so objects with that scope are
 * shared within one injected activity.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.auth.SignInActivityModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindSignInActivityModule$app_release {

  /**
   * The private constructor blocks instantiation; Dagger uses only the abstract declarations.
   */
  private ActivityBindingModule_BindSignInActivityModule$app_release() {}

  @Binds
  @IntoMap
  @ClassKey(SignInActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignInActivitySubcomponent.Builder builder);

  @Subcomponent(modules = SignInActivityModule.class)
  @ActivityScoped
  public interface SignInActivitySubcomponent extends AndroidInjector<SignInActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignInActivity> {}
  }
}
