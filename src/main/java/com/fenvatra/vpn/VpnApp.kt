/*
 * Sets up app-wide services at startup: installs a string provider, prepares the VPN SDK facade
 * with the app id and secret from string resources, and starts Adjust in the production
 * environment. Activity lifecycle callbacks then forward resume and pause to Adjust. Dagger
 * injection comes from the component built in applicationInjector.
 */
package com.fenvatra.vpn

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.dordezo.androidkeepsolidcommon.commonsdk.utils.stringutils.KSStringProviderManager
import com.dordezo.androidkeepsolidcommon.vpnunlimitedsdk.api.VPNUFacade
import com.fenvatra.vpn.di.DaggerAppComponent
import com.fenvatra.vpn.utils.VpnStringProvider
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

class VpnApp : DaggerApplication() {

    override fun onCreate() {
        super.onCreate()

        // The provider is set once per process start, ahead of the SDK setup below.
        KSStringProviderManager.getInstance().init(VpnStringProvider())

        VPNUFacade
            .getInstance()
            .prepare(
                this,
                getString(R.string.vpnu_sdk_application_id),
                resources.getString(R.string.vpnu_sdk_application_secret),
                "1.0"
            )

        //-------------------------
        // ADJUST
        //-------------------------

        val config = AdjustConfig(this, resources.getString(R.string.adjust_sdk_application_secret), AdjustConfig.ENVIRONMENT_PRODUCTION)
        // The environment is fixed to production, so events from every build type are reported as
        // production.
        Adjust.onCreate(config)
        // One registration forwards resume and pause from every activity in the app to Adjust, so
        // no activity has to do it itself.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // Builds the generated component with this application bound and injects the application
        // before returning the component as its injector.
        val appComponent = DaggerAppComponent.builder().application(this).build()
        appComponent.inject(this)
        return appComponent
    }

    /**
     * Only resume and pause are forwarded; every other lifecycle event is ignored.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle?
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
