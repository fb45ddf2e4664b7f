/*
 * A Dagger module whose single abstract method carries no binding annotation and names the
 * ServiceNotificationClickBroadcastReceiver type.
 */
package com.fenvatra.vpn.di;

import com.fenvatra.vpn.utils.ServiceNotificationClickBroadcastReceiver;

@dagger.Module
public abstract class BroadcastReceiverBindingModule {

  abstract ServiceNotificationClickBroadcastReceiver provideServiceNotificationClickBroadcastReceiver();
}
