/*
 * Dagger module that generates a fragment-scoped injector so SignInFragment receives its
 * injections.
 */
package com.fenvatra.vpn.auth

import com.fenvatra.vpn.di.FragmentScoped
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
internal abstract class SignInActivityModule {

    @FragmentScoped
    @ContributesAndroidInjector
    internal abstract fun provideSignInFragment(): SignInFragment

}
