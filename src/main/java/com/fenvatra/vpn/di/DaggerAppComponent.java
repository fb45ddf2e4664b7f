/*
 * Builds the application's dependency graph and hands it to Android framework objects that are not
 * created by the graph. The root component creates app-wide providers once, in initialize, and
 * fills the application's dispatching injectors with a class-keyed map of subcomponent builder
 * providers. When a registered activity or receiver is injected, its concrete class selects a
 * provider. That provider returns a fresh builder, which is seeded with the instance, built into a
 * subcomponent and used to set the instance's fields. The two activity subcomponents extend the
 * map with their own fragment keys, so their fragments resolve the same way while sharing the
 * root's memoised providers.
 */
package com.fenvatra.vpn.di;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.fenvatra.vpn.VpnApp;
import com.fenvatra.vpn.auth.SignInActivity;
import com.fenvatra.vpn.auth.SignInActivityModule_ProvideSignInFragment$app_release;
import com.fenvatra.vpn.auth.SignInActivity_MembersInjector;
import com.fenvatra.vpn.auth.SignInFragment;
import com.fenvatra.vpn.auth.SignInFragment_Factory;
import com.fenvatra.vpn.base.BaseFragment_MembersInjector;
import com.fenvatra.vpn.base.ViewModelFactory;
import com.fenvatra.vpn.network.FenvaTraApi;
import com.fenvatra.vpn.purchase.PurchaseFragment;
import com.fenvatra.vpn.purchase.PurchaseFragment_Factory;
import com.fenvatra.vpn.servers.ServersFragment;
import com.fenvatra.vpn.servers.ServersFragment_Factory;
import com.fenvatra.vpn.settings.SettingsFragment;
import com.fenvatra.vpn.settings.SettingsFragment_Factory;
import com.fenvatra.vpn.utils.ServiceNotificationClickBroadcastReceiver;
import com.fenvatra.vpn.utils.SharedPrefManager;
import com.fenvatra.vpn.vpn.VpnActivity;
import com.fenvatra.vpn.vpn.VpnActivityModule_ProvideServersFragment$app_release;
import com.fenvatra.vpn.vpn.VpnActivityModule_ProvideSettingsFragment$app_release;
import com.fenvatra.vpn.vpn.VpnActivityModule_ProvideSubscriptionsFragment$app_release;
import com.fenvatra.vpn.vpn.VpnActivityModule_ProvideVpnFragment$app_release;
import com.fenvatra.vpn.vpn.VpnActivity_MembersInjector;
import com.fenvatra.vpn.vpn.VpnFragment;
import com.fenvatra.vpn.vpn.VpnFragment_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The root providers live in fields so the nested subcomponent classes can read them through
 * DaggerAppComponent.this. The memoised ones are single only within one component instance,
 * because initialize creates new DoubleCheck wrappers for each instance.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
  // InstanceFactory returns the same Application object on every get, so this provider needs no
  // caching wrapper.
  private Provider<Application> applicationProvider;

  // Memoised with DoubleCheck: the first get builds the API client, and every later get from any
  // subcomponent returns that same object.
  private Provider<FenvaTraApi> provideFenvaTraApiProvider;

  // Also memoised. It is built from applicationProvider, so initialize must assign that field
  // before this one.
  private Provider<SharedPrefManager> provideSharedPrefManagerProvider;

  // The one ViewModelFactory handed to VpnActivity and to every fragment injected below, since
  // each of them reads it through this memoised provider.
  private Provider<ViewModelFactory> provideViewModelFactoryProvider;

  // Each get returns a new builder, so two VpnActivity injections never share a seed or a
  // subcomponent. The three builder providers are the values stored in every class-keyed map in
  // this component.
  private Provider<ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent.Builder> vpnActivitySubcomponentBuilderProvider;

  // Same per-get behaviour for SignInActivity.
  private Provider<ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent.Builder> signInActivitySubcomponentBuilderProvider;

  // Same per-get behaviour for the notification-click receiver.
  private Provider<BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent.Builder> serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider;

  // Private, so instances come only from Builder.build, which has already checked that an
  // Application was set.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // Callers set application(...) and then call build(). Calling build without it fails in
  // Preconditions.checkBuilderRequirement.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new three-entry map on every call, keyed by the concrete class that asks for
  // injection. The size hint 3 equals the number of put calls, so adding a binding means changing
  // both.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3).put(VpnActivity.class, (Provider) vpnActivitySubcomponentBuilderProvider).put(SignInActivity.class, (Provider) signInActivitySubcomponentBuilderProvider).put(ServiceNotificationClickBroadcastReceiver.class, (Provider) serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider).build();
  }

  // Every dispatcher getter here passes the same three-entry map, whatever its type parameter; the
  // type parameter only limits what may be passed to inject. For example, the Service dispatcher
  // holds no Service key, so it has no factory for any service. The empty second map is the
  // string-keyed table, which no binding here fills.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Only ServiceNotificationClickBroadcastReceiver has a matching key in this map.
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver(
      ) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // This is the framework android.app.Fragment type, not the androidx Fragment handled by
  // getDispatchingAndroidInjectorOfFragment2.
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // A new dispatcher and a new map are made on every call, like the other getters.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Has the same three keys, none of which is a ContentProvider.
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider(
      ) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // The androidx Fragment dispatcher at application level also holds no fragment key. Fragments
  // are found only through the activity subcomponents' larger maps.
  private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment2(
      ) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
  }

  // Order matters here. The three builder providers are assigned first because later maps read
  // these fields. Each memoised provider is created after the providers it takes as arguments.
  // Passing a field before it is assigned would hand the factory null.
  private void initialize(final Builder builder) {
    // An anonymous Provider rather than a stored builder, so that every dispatch starts from an
    // unseeded builder.
    this.vpnActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent.Builder get(
          ) {
        return new VpnActivitySubcomponentBuilder();
      }
    };
    this.signInActivitySubcomponentBuilderProvider = new Provider<ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent.Builder>() {
      @Override
      public ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent.Builder get(
          ) {
        return new SignInActivitySubcomponentBuilder();
      }
    };
    this.serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider = new Provider<BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent.Builder>() {
      @Override
      public BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent.Builder get(
          ) {
        return new ServiceNotificationClickBroadcastReceiverSubcomponentBuilder();
      }
    };
    // Wraps the instance that Builder.application already null-checked.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // The API client takes no inputs. It is not constructed here, only when something first calls
    // get.
    this.provideFenvaTraApiProvider = DoubleCheck.provider(ApplicationModule_ProvideFenvaTraApiFactory.create());
    // Depends only on the application and is created on first get, not during initialize.
    this.provideSharedPrefManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPrefManagerFactory.create((Provider) applicationProvider));
    // Takes the three providers rather than their values, so nothing is constructed yet. The first
    // ViewModelFactory get also creates the API client and prefs manager if nothing has asked for
    // them before.
    this.provideViewModelFactoryProvider = DoubleCheck.provider(ApplicationModule_ProvideViewModelFactoryFactory.create((Provider) applicationProvider, provideFenvaTraApiProvider, provideSharedPrefManagerProvider));
  }

  // Both inject overloads perform identical assignments. This overload is chosen when the
  // argument's static type is VpnApp.
  @Override
  public void inject(VpnApp app) {
    injectVpnApp(app);
  }

  @Override
  public void inject(DaggerApplication application) {
    injectDaggerApplication(application);
  }

  // Assigns six dispatchers, each built fresh with its own copy of the three-entry map. The five
  // framework ones use dagger.android's DaggerApplication_MembersInjector. The support fragment
  // one uses the support package's class of the same name, hence the fully qualified call.
  private VpnApp injectVpnApp(VpnApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    // Calls setInjected on the application, so DaggerApplication records that its members have
    // been assigned.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  // Same steps as injectVpnApp, for an instance typed only as DaggerApplication.
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  // Holds the one required input. Each build call gives a new component with new memoised
  // providers, so two builds mean two separate sets of app-wide objects.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      // Fails when application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // Rejects null at once, so a missing Application is caught when it is set rather than on
      // first use.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  // Reached when VpnActivity's class key is dispatched. The injector calls seedInstance with the
  // activity, then build, then inject on the resulting subcomponent.
  private final class VpnActivitySubcomponentBuilder extends ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent.Builder {
    private VpnActivity seedInstance;

    @Override
    public ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent build(
        ) {
      // Calling build before seedInstance fails here, so a subcomponent is never created without
      // its activity.
      Preconditions.checkBuilderRequirement(seedInstance, VpnActivity.class);
      return new VpnActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VpnActivity instance) {
      // Null is rejected when set, before build's own check.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // One instance is made per injected VpnActivity. It adds four fragment bindings to the root's
  // three and reads root providers through DaggerAppComponent.this. It builds the fragment
  // factories that VpnActivity receives wrapped in Lazy.
  private final class VpnActivitySubcomponentImpl implements ActivityBindingModule_BindVpnActivityModule$app_release.VpnActivitySubcomponent {
    private Provider<VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent.Builder> vpnFragmentSubcomponentBuilderProvider;

    private Provider<VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent.Builder> serversFragmentSubcomponentBuilderProvider;

    private Provider<VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent.Builder> purchaseFragmentSubcomponentBuilderProvider;

    /**
     * The provider form of the seven-entry map, consumed by dispatchingAndroidInjectorProvider;
     * the getters below build the map directly instead.
     */
    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> mapOfClassOfAndProviderOfFactoryOfProvider;

    /**
     * Not wrapped in DoubleCheck, so each get makes a new dispatching injector. All four fragment
     * factories hold this same provider.
     */
    private DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;

    /**
     * Unscoped; caching happens only in the DoubleCheck.lazy wrapper that injectVpnActivity
     * creates around it.
     */
    private VpnFragment_Factory vpnFragmentProvider;

    private ServersFragment_Factory serversFragmentProvider;

    private SettingsFragment_Factory settingsFragmentProvider;

    private PurchaseFragment_Factory purchaseFragmentProvider;

    private VpnActivitySubcomponentImpl(VpnActivitySubcomponentBuilder builder) {

      initialize(builder);
    }

    /**
     * Seven entries: the root's three plus VpnFragment, ServersFragment, SettingsFragment and
     * PurchaseFragment; the size hint 7 equals the put count. The first put reads the outer field
     * by its plain name because this class declares no field with that name.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7).put(VpnActivity.class, (Provider) vpnActivitySubcomponentBuilderProvider).put(SignInActivity.class, (Provider) DaggerAppComponent.this.signInActivitySubcomponentBuilderProvider).put(ServiceNotificationClickBroadcastReceiver.class, (Provider) DaggerAppComponent.this.serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider).put(VpnFragment.class, (Provider) vpnFragmentSubcomponentBuilderProvider).put(ServersFragment.class, (Provider) serversFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider).put(PurchaseFragment.class, (Provider) purchaseFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * The androidx dispatcher serves the activity and also the child fragments of the four
     * fragment subcomponents nested below.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Framework Fragment dispatcher over the same seven keys, none of which is a framework
     * fragment class.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * Same ordering rule as the root initialize: builder providers first, then the map provider
     * that lists them, then the dispatching provider that reads the map, then the fragment
     * factories that read that provider.
     */
    private void initialize(final VpnActivitySubcomponentBuilder builder) {
      // Each get returns an unseeded builder, so every VpnFragment gets its own subcomponent.
      this.vpnFragmentSubcomponentBuilderProvider = new Provider<VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent.Builder>() {
        @Override
        public VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent.Builder get(
            ) {
          return new VpnFragmentSubcomponentBuilder();
        }
      };
      this.serversFragmentSubcomponentBuilderProvider = new Provider<VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent.Builder>() {
        @Override
        public VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent.Builder get(
            ) {
          return new ServersFragmentSubcomponentBuilder();
        }
      };
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent.Builder get(
            ) {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
      this.purchaseFragmentSubcomponentBuilderProvider = new Provider<VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent.Builder>() {
        @Override
        public VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent.Builder get(
            ) {
          return new PurchaseFragmentSubcomponentBuilder();
        }
      };
      // MapProviderFactory stores providers, not built builders, so no fragment subcomponent
      // exists until a key is dispatched.
      this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(7).put(VpnActivity.class, (Provider) DaggerAppComponent.this.vpnActivitySubcomponentBuilderProvider).put(SignInActivity.class, (Provider) DaggerAppComponent.this.signInActivitySubcomponentBuilderProvider).put(ServiceNotificationClickBroadcastReceiver.class, (Provider) DaggerAppComponent.this.serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider).put(VpnFragment.class, (Provider) vpnFragmentSubcomponentBuilderProvider).put(ServersFragment.class, (Provider) serversFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider).put(PurchaseFragment.class, (Provider) purchaseFragmentSubcomponentBuilderProvider).build();
      // The empty second map mirrors the direct getters, which also pass no string keys.
      this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider, MapFactory.emptyMapProvider());
      // Each factory gets the shared dispatching provider and the root's memoised ViewModelFactory
      // provider, so every get through it returns the same factory instance VpnActivity receives.
      this.vpnFragmentProvider = VpnFragment_Factory.create(dispatchingAndroidInjectorProvider, (Provider) DaggerAppComponent.this.provideViewModelFactoryProvider);
      this.serversFragmentProvider = ServersFragment_Factory.create(dispatchingAndroidInjectorProvider, (Provider) DaggerAppComponent.this.provideViewModelFactoryProvider);
      this.settingsFragmentProvider = SettingsFragment_Factory.create(dispatchingAndroidInjectorProvider, (Provider) DaggerAppComponent.this.provideViewModelFactoryProvider);
      this.purchaseFragmentProvider = PurchaseFragment_Factory.create(dispatchingAndroidInjectorProvider, (Provider) DaggerAppComponent.this.provideViewModelFactoryProvider);
    }

    /**
     * Entry point the VpnActivity dispatch reaches after build.
     */
    @Override
    public void inject(VpnActivity activity) {
      injectVpnActivity(activity);
    }

    /**
     * The two fragment injectors are set first, then the four Lazy fragment holders, then the
     * ViewModelFactory. DoubleCheck.lazy gives each holder one cached fragment. The first get
     * calls the factory and later gets on that holder return the same fragment, while a new
     * activity injection gets new holders.
     */
    private VpnActivity injectVpnActivity(VpnActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // Same seven-entry map, typed for framework fragments.
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      VpnActivity_MembersInjector.injectProviderVpnFragment(instance, DoubleCheck.lazy(vpnFragmentProvider));
      VpnActivity_MembersInjector.injectProviderServersFragment(instance, DoubleCheck.lazy(serversFragmentProvider));
      VpnActivity_MembersInjector.injectProviderSettingsFragment(instance, DoubleCheck.lazy(settingsFragmentProvider));
      VpnActivity_MembersInjector.injectProviderPurchaseFragment(instance, DoubleCheck.lazy(purchaseFragmentProvider));
      // Resolved now, not lazily. If nothing has asked for the ViewModelFactory yet, this creates
      // it along with the API client and prefs manager.
      VpnActivity_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Made fresh for each VpnFragment dispatch. Like the activity builder, it requires
     * seedInstance before build.
     */
    private final class VpnFragmentSubcomponentBuilder extends VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent.Builder {
      private VpnFragment seedInstance;

      @Override
      public VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, VpnFragment.class);
        return new VpnFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(VpnFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * An inner class of the activity subcomponent, so getDispatchingAndroidInjectorOfFragment
     * below is the activity's seven-entry androidx dispatcher. A child fragment of one of the four
     * keyed classes resolves through it.
     */
    private final class VpnFragmentSubcomponentImpl implements VpnActivityModule_ProvideVpnFragment$app_release.VpnFragmentSubcomponent {
      private VpnFragmentSubcomponentImpl(VpnFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(VpnFragment fragment) {
        injectVpnFragment(fragment);
      }

      /**
       * Sets a freshly built child fragment injector, then the root ViewModelFactory. No
       * fragment-specific bindings are added at this level.
       */
      private VpnFragment injectVpnFragment(VpnFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same builder contract, keyed by ServersFragment.class in both seven-entry maps.
     */
    private final class ServersFragmentSubcomponentBuilder extends VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent.Builder {
      private ServersFragment seedInstance;

      @Override
      public VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, ServersFragment.class);
        return new ServersFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(ServersFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Adds no bindings of its own and depends only on the enclosing activity subcomponent and the
     * root.
     */
    private final class ServersFragmentSubcomponentImpl implements VpnActivityModule_ProvideServersFragment$app_release.ServersFragmentSubcomponent {
      private ServersFragmentSubcomponentImpl(ServersFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(ServersFragment fragment) {
        injectServersFragment(fragment);
      }

      /**
       * Same two assignments as injectVpnFragment, so ServersFragment shares the activity's map
       * and the root ViewModelFactory.
       */
      private ServersFragment injectServersFragment(ServersFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Same builder contract, keyed by SettingsFragment.class.
     */
    private final class SettingsFragmentSubcomponentBuilder extends VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Like the other fragment subcomponents, this one holds no state of its own.
     */
    private final class SettingsFragmentSubcomponentImpl implements VpnActivityModule_ProvideSettingsFragment$app_release.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      /**
       * Child injector and then ViewModelFactory, as for the other three VPN fragments.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Bound under PurchaseFragment.class even though its types come from the
     * ProvideSubscriptionsFragment module; lookups go by the class key alone.
     */
    private final class PurchaseFragmentSubcomponentBuilder extends VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent.Builder {
      private PurchaseFragment seedInstance;

      @Override
      public VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, PurchaseFragment.class);
        return new PurchaseFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(PurchaseFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * Resolves through the enclosing VpnActivity subcomponent, like its siblings.
     */
    private final class PurchaseFragmentSubcomponentImpl implements VpnActivityModule_ProvideSubscriptionsFragment$app_release.PurchaseFragmentSubcomponent {
      private PurchaseFragmentSubcomponentImpl(PurchaseFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(PurchaseFragment fragment) {
        injectPurchaseFragment(fragment);
      }

      /**
       * The shared ViewModelFactory comes from the root's memoised provider, so it matches the one
       * on VpnActivity.
       */
      private PurchaseFragment injectPurchaseFragment(PurchaseFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Reached when SignInActivity's class key is dispatched; seedInstance must come before build.
  private final class SignInActivitySubcomponentBuilder extends ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent.Builder {
    private SignInActivity seedInstance;

    @Override
    public ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent build(
        ) {
      // Calling build without a seeded SignInActivity fails here.
      Preconditions.checkBuilderRequirement(seedInstance, SignInActivity.class);
      return new SignInActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignInActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Like the VPN activity subcomponent but with one fragment binding, so its maps hold four
  // entries. SignInActivity itself receives no ViewModelFactory; only SignInFragment does.
  private final class SignInActivitySubcomponentImpl implements ActivityBindingModule_BindSignInActivityModule$app_release.SignInActivitySubcomponent {
    private Provider<SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent.Builder> signInFragmentSubcomponentBuilderProvider;

    private Provider<Map<Class<?>, Provider<AndroidInjector.Factory<?>>>> mapOfClassOfAndProviderOfFactoryOfProvider;

    private DispatchingAndroidInjector_Factory dispatchingAndroidInjectorProvider;

    private SignInFragment_Factory signInFragmentProvider;

    private SignInActivitySubcomponentImpl(SignInActivitySubcomponentBuilder builder) {

      initialize(builder);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // Four entries: the root's three plus SignInFragment. A VpnFragment dispatched through this
      // map would find no key, because the two activity maps are separate.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4).put(VpnActivity.class, (Provider) DaggerAppComponent.this.vpnActivitySubcomponentBuilderProvider).put(SignInActivity.class, (Provider) DaggerAppComponent.this.signInActivitySubcomponentBuilderProvider).put(ServiceNotificationClickBroadcastReceiver.class, (Provider) DaggerAppComponent.this.serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> getDispatchingAndroidInjectorOfFragment(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2(
        ) {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap());
    }

    /**
     * The builder provider is assigned before the map provider reads it, and the map before the
     * dispatching provider that reads it.
     */
    private void initialize(final SignInActivitySubcomponentBuilder builder) {
      this.signInFragmentSubcomponentBuilderProvider = new Provider<SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent.Builder>() {
        @Override
        public SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent.Builder get(
            ) {
          return new SignInFragmentSubcomponentBuilder();
        }
      };
      // Holds providers only, so the SignInFragment builder is created on dispatch, not here.
      this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<?>, AndroidInjector.Factory<?>>builder(4).put(VpnActivity.class, (Provider) DaggerAppComponent.this.vpnActivitySubcomponentBuilderProvider).put(SignInActivity.class, (Provider) DaggerAppComponent.this.signInActivitySubcomponentBuilderProvider).put(ServiceNotificationClickBroadcastReceiver.class, (Provider) DaggerAppComponent.this.serviceNotificationClickBroadcastReceiverSubcomponentBuilderProvider).put(SignInFragment.class, (Provider) signInFragmentSubcomponentBuilderProvider).build();
      this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider, MapFactory.emptyMapProvider());
      // Shares the root's memoised ViewModelFactory provider with the VPN fragment factories.
      this.signInFragmentProvider = SignInFragment_Factory.create(dispatchingAndroidInjectorProvider, (Provider) DaggerAppComponent.this.provideViewModelFactoryProvider);
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    /**
     * Sets the fragment injectors, then a Lazy SignInFragment holder. The factory runs on the
     * holder's first get, and the holder keeps that fragment.
     */
    private SignInActivity injectSignInActivity(SignInActivity instance) {
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      dagger.android.support.DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
      SignInActivity_MembersInjector.injectProviderSignInFragment(instance, DoubleCheck.lazy(signInFragmentProvider));
      return instance;
    }

    /**
     * A new builder is made for each SignInFragment dispatch.
     */
    private final class SignInFragmentSubcomponentBuilder extends SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent.Builder {
      private SignInFragment seedInstance;

      @Override
      public SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, SignInFragment.class);
        return new SignInFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SignInFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    /**
     * An inner class of the SignIn subcomponent, so its child injector uses the four-entry map.
     */
    private final class SignInFragmentSubcomponentImpl implements SignInActivityModule_ProvideSignInFragment$app_release.SignInFragmentSubcomponent {
      private SignInFragmentSubcomponentImpl(SignInFragmentSubcomponentBuilder builder) {
      }

      @Override
      public void inject(SignInFragment fragment) {
        injectSignInFragment(fragment);
      }

      /**
       * A child fragment injector from the SignIn map, then the root ViewModelFactory.
       */
      private SignInFragment injectSignInFragment(SignInFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseFragment_MembersInjector.injectViewModelFactory(instance, (ViewModelFactory) DaggerAppComponent.this.provideViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Same seed-then-build contract for the notification-click receiver, the only non-activity key
  // in the root map.
  private final class ServiceNotificationClickBroadcastReceiverSubcomponentBuilder extends BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent.Builder {
    private ServiceNotificationClickBroadcastReceiver seedInstance;

    @Override
    public BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent build(
        ) {
      Preconditions.checkBuilderRequirement(seedInstance, ServiceNotificationClickBroadcastReceiver.class);
      return new ServiceNotificationClickBroadcastReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServiceNotificationClickBroadcastReceiver instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // The constructor and inject keep nothing and assign nothing. Dispatching to this subcomponent
  // completes without setting any field on the receiver.
  private final class ServiceNotificationClickBroadcastReceiverSubcomponentImpl implements BroadcastReceiverBindingModule_ProvideServiceNotificationClickBroadcastReceiver.ServiceNotificationClickBroadcastReceiverSubcomponent {
    private ServiceNotificationClickBroadcastReceiverSubcomponentImpl(
        ServiceNotificationClickBroadcastReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ServiceNotificationClickBroadcastReceiver broadcastReceiver) {
    }
  }
}
