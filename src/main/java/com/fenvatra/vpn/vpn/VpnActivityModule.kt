/*
 * Has Dagger generate an injector subcomponent for each fragment that VpnActivity shows. Each
 * injector is scoped to its fragment, so that fragment's @Inject fields are filled when it is
 * injected.
 */
package com.fenvatra.vpn.vpn

import com.fenvatra.vpn.di.FragmentScoped
import com.fenvatra.vpn.purchase.PurchaseFragment
import com.fenvatra.vpn.servers.ServersFragment
import com.fenvatra.vpn.settings.SettingsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class VpnActivityModule {

	@FragmentScoped
	@ContributesAndroidInjector
	internal abstract fun provideVpnFragment(): VpnFragment

	@FragmentScoped
	@ContributesAndroidInjector
	internal abstract fun provideServersFragment(): ServersFragment

	@FragmentScoped
	@ContributesAndroidInjector
	internal abstract fun provideSettingsFragment(): SettingsFragment

	@FragmentScoped
	@ContributesAndroidInjector
	internal abstract fun provideSubscriptionsFragment(): PurchaseFragment
}
