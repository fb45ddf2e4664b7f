/*
 * Supplies app-wide dependencies: the Application doubles as Context, and one instance each of the
 * preference, message, network and utility helpers is built per component and reused by every
 * consumer.
 */
package com.fenvatra.vpn.di

import android.app.Application
import android.content.Context

import com.fenvatra.vpn.base.ViewModelFactory
import com.fenvatra.vpn.network.FenvaTraApi
import com.fenvatra.vpn.utils.MainUtils
import com.fenvatra.vpn.utils.SharedPrefManager
import com.fenvatra.vpn.utils.ShowMsgManager

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

/**
 * Application-wide bindings and singleton providers.
 */
@Module
abstract class ApplicationModule {

  /**
   * Any Context requested by the providers below resolves to the Application, so none of them
   * holds an activity context.
   */
  @Binds
  internal abstract fun bindContext(application: Application): Context

  @Module
  companion object {

    @Provides
    @Singleton
    @JvmStatic
    fun provideSharedPrefManager(context: Context): SharedPrefManager {
      return SharedPrefManager(context)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideViewModelFactory(
      context: Context,
      ksApi: FenvaTraApi,
      sharedPrefManager: SharedPrefManager
    ): ViewModelFactory {
      // Gets the same singleton API and preference manager that other consumers receive.
      return ViewModelFactory(
          context,
          ksApi,
          sharedPrefManager
      )
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideShowMsgManager(context: Context): ShowMsgManager {
      return ShowMsgManager(context)
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideFenvaTraApi(): FenvaTraApi {
      return FenvaTraApi()
    }

    @Provides
    @Singleton
    @JvmStatic
    fun provideMainUtils(
      context: Context,
      ksApi: FenvaTraApi
    ): MainUtils {
      return MainUtils(context, ksApi)
    }
  }
}
