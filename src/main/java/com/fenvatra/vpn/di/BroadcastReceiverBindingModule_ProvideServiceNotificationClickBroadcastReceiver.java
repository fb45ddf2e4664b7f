/*
 * Registers ServiceNotificationClickBroadcastReceiver with dagger.android. The map entry keyed by
 * the receiver class lets the injector dispatcher find this subcomponent's Builder, which then
 * injects fields into the receiver instance.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.utils.ServiceNotificationClickBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module tells Dagger that this broadcast receiver has a subcomponent
 * somewhere in the component graph.
 */
@Module(subcomponents = BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent.class)
public abstract class BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver {

    /**
     * The private constructor means the module is never instantiated; Dagger only reads its
     * annotations and abstract bindings.
     */
    private BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver() {
    }

    /**
     * A second map binding with the same ClassKey would make the graph fail, so each receiver
     * class gets exactly one factory.
     */
    @Binds
    @IntoMap
    @ClassKey(ServiceNotificationClickBroadcastReceiver.class)
    // return a builder to build subComponent
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ServiceNotificationClickBroadcastReceiverSubcomponent.Builder builder);

    @Subcomponent
    public interface ServiceNotificationClickBroadcastReceiverSubcomponent
            extends AndroidInjector<ServiceNotificationClickBroadcastReceiver> {

        /**
         * The Builder is the factory the map holds; it is seeded with the receiver being injected
         * and builds the subcomponent that injects it.
         */
        @Subcomponent.Builder
        abstract class Builder
                extends AndroidInjector.Builder<ServiceNotificationClickBroadcastReceiver> {
        }
    }
}
