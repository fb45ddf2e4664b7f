/*
 * Registers the sign-in and VPN activities with Dagger's Android injection, so each activity gets
 * its own generated subcomponent built from its listed module.
 */
package com.fenvatra.vpn.di

import com.fenvatra.vpn.auth.SignInActivity
import com.fenvatra.vpn.auth.SignInActivityModule
import com.fenvatra.vpn.vpn.VpnActivity
import com.fenvatra.vpn.vpn.VpnActivityModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * This module contains all activity bindings.
 */
@Module
abstract class ActivityBindingModule {

  /**
   * The scope annotation ties scoped bindings from SignInActivityModule to one activity's
   * subcomponent.
   */
  @ActivityScoped
  @ContributesAndroidInjector(modules = [SignInActivityModule::class])
  internal abstract fun bindSignInActivityModule(): SignInActivity

  @ActivityScoped
  @ContributesAndroidInjector(modules = [VpnActivityModule::class])
  internal abstract fun bindVpnActivityModule(): VpnActivity
}
