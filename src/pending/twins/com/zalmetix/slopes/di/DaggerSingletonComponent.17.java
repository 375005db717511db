/*
 * Builds the per-fragment injectors that the main activity's fragment builders hand out, one
 * nested class per fragment type. Each one holds the app-wide singleton graph and the main
 * activity graph, and in its constructor turns singleton providers into a provider of the
 * fragment's view model factory. When the fragment is attached, inject fills the fields shared by
 * every DaggerMavericksFragment first and then the fragment's own fields, including that factory.
 * The constructor must finish before inject is called, because injection reads the factory
 * providers that initialize stores.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment;
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.family.ManageFamilyViewModel;
import com.zalmetix.slopes.ui.account.family.ManageFamilyViewModel_Factory;
import com.zalmetix.slopes.ui.account.family.ManageFamilyViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment_MembersInjector;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel_Factory;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.ResortFragment;
import com.zalmetix.slopes.ui.resorts.ResortFragment_MembersInjector;
import com.zalmetix.slopes.ui.resorts.ResortViewModel;
import com.zalmetix.slopes.ui.resorts.ResortViewModel_Factory;
import com.zalmetix.slopes.ui.resorts.ResortViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.ResortsFragment;
import com.zalmetix.slopes.ui.resorts.ResortsFragment_MembersInjector;
import com.zalmetix.slopes.ui.resorts.ResortsViewModel;
import com.zalmetix.slopes.ui.resorts.ResortsViewModel_Factory;
import com.zalmetix.slopes.ui.resorts.ResortsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment_MembersInjector;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsViewModel;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsViewModel_Factory;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Generated dependency graph. Includes the subcomponent implementations for the main activity's
 * fragments, which wire their view models and members injection.
 */
public final class DaggerSingletonComponent {
  /**
   * Injector for ResortMapsFragment; a new instance is made for the fragment passed to its
   * constructor and is then used to inject it.
   */
  private static final class ResortMapsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent {
    private final ResortMapsFragmentSubcomponentImpl resortMapsFragmentSubcomponentImpl = this;

    /**
     * App-wide graph; all service providers used below are read from its fields.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Main activity graph; it supplies only the Android injector handed to the fragment for its
     * own child fragments.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Wraps the view model factory below so the fragment receives a ResortMapsViewModel.Factory
     * and can create its view model with the runtime arguments that interface declares.
     */
    Provider<ResortMapsViewModel.Factory> factoryProvider;

    /**
     * Kept as a field as well as passed into factoryProvider, since both are assigned in the same
     * expression in initialize.
     */
    ResortMapsViewModel_Factory resortMapsViewModelProvider;

    /**
     * The graphs are stored before initialize runs because initialize reads provider fields from
     * singletonComponentImpl; calling it first would fail on a null reference.
     */
    ResortMapsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ResortMapsFragment resortMapsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(resortMapsFragmentParam);
    }

    /**
     * Runs once per subcomponent, so every fragment injected by this instance shares one factory
     * provider; the fragment parameter is not read here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ResortMapsFragment resortMapsFragmentParam) {
      // ResortMapsViewModel_Factory takes three providers (access controller, resort store,
      // offline maps manager) rather than their values, so those services are looked up only when
      // a view model is actually created, not when this subcomponent is built.
      this.factoryProvider = ResortMapsViewModel_Factory_Impl.createFactoryProvider(resortMapsViewModelProvider = ResortMapsViewModel_Factory.create(singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideOfflineMapsManagerProvider));
    }

    /**
     * Entry point used by the fragment builder; the instance returned by the helper is not needed
     * here and is discarded.
     */
    @Override
    public void inject(final ResortMapsFragment fragment) {
      injectResortMapsFragment(fragment);
    }

    /**
     * Sets the four base-class members first, then the two fields specific to ResortMapsFragment,
     * and returns the same object it was given.
     */
    private ResortMapsFragment injectResortMapsFragment(ResortMapsFragment instance) {
      // The fragment gets the activity's dispatching injector, so any child fragments it hosts are
      // injected through the main activity graph rather than through this subcomponent.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // Each get() is evaluated at injection time, so the fragment receives whatever instance the
      // singleton graph's provider yields at that moment.
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The fragment stores the factory, not a view model; the view model is created later when
      // the fragment calls it.
      ResortMapsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      ResortMapsFragment_MembersInjector.injectDownloader(instance, singletonComponentImpl.provideDownloaderProvider.get());
      return instance;
    }
  }

  /**
   * Injector for ResortFragment, the largest of these, which needs two separate view model
   * factories and many direct services.
   */
  private static final class ResortFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent {
    private final ResortFragmentSubcomponentImpl resortFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Factory for the fragment's main ResortViewModel.
     */
    Provider<ResortViewModel.Factory> factoryProvider;

    Provider<MapSearchViewModel.Factory> factoryProvider2;

    MapSearchViewModel_Factory mapSearchViewModelProvider;

    ResortViewModel_Factory resortViewModelProvider;

    ResortFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ResortFragment resortFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(resortFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ResortFragment resortFragmentParam) {
      // ResortViewModel_Factory takes ten providers, from the beacon plugin through the trip
      // facade; their order must match the parameter order of ResortViewModel_Factory.create,
      // since several of them are passed only as providers and a swap between two of the same type
      // would go unnoticed.
      this.factoryProvider = ResortViewModel_Factory_Impl.createFactoryProvider(resortViewModelProvider = ResortViewModel_Factory.create(singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideOfflineMapsManagerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideTripFacadeProvider));
      // MapSearchViewModel_Factory takes six providers; the resort store, beacon plugin and
      // preferred language manager are shared with ResortViewModel and with the fragment's own
      // fields.
      this.factoryProvider2 = MapSearchViewModel_Factory_Impl.createFactoryProvider(mapSearchViewModelProvider = MapSearchViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideMapboxTileStoreProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideResortServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.providePreferredLanguageManagerProvider));
    }

    /**
     * Delegates to the private helper that performs every field assignment.
     */
    @Override
    public void inject(final ResortFragment fragment) {
      injectResortFragment(fragment);
    }

    /**
     * Beyond the base members and the two factories, this injects the fragment's own copies of
     * services the view models also use, such as the beacon plugin, offline maps manager and
     * access controller.
     */
    private ResortFragment injectResortFragment(ResortFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ResortFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      ResortFragment_MembersInjector.injectMapSearchVmFactory(instance, factoryProvider2.get());
      ResortFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ResortFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      ResortFragment_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      // Lift queries come from a method on the singleton graph rather than from a provider field,
      // so the value is produced by that method at injection time.
      ResortFragment_MembersInjector.injectLiftQueries(instance, singletonComponentImpl.liftQueries());
      ResortFragment_MembersInjector.injectBeaconPlugin(instance, singletonComponentImpl.provideBeaconPluginProvider.get());
      // The navigation helper is also obtained from a singleton graph method rather than from a
      // cached provider.
      ResortFragment_MembersInjector.injectNavigationHelper(instance, singletonComponentImpl.navigationHelper());
      ResortFragment_MembersInjector.injectOfflineMapsManager(instance, singletonComponentImpl.provideOfflineMapsManagerProvider.get());
      ResortFragment_MembersInjector.injectAccessController(instance, singletonComponentImpl.provideAccessControllerProvider.get());
      ResortFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injector for ResortsFragment, the resort list screen, with a single view model factory.
   */
  private static final class ResortsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent {
    private final ResortsFragmentSubcomponentImpl resortsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    Provider<ResortsViewModel.Factory> factoryProvider;

    ResortsViewModel_Factory resortsViewModelProvider;

    ResortsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ResortsFragment resortsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      // As in the other subcomponents, the factory provider is built here so it exists before
      // inject can run.
      initialize(resortsFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ResortsFragment resortsFragmentParam) {
      // ResortsViewModel_Factory is given five providers: user store, resort store, preferred
      // language manager, nearby resort manager and trip facade.
      this.factoryProvider = ResortsViewModel_Factory_Impl.createFactoryProvider(resortsViewModelProvider = ResortsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideNearbyResortManagerProvider, singletonComponentImpl.provideTripFacadeProvider));
    }

    @Override
    public void inject(final ResortsFragment fragment) {
      injectResortsFragment(fragment);
    }

    /**
     * Injects the base members, the view model factory, and three services the fragment uses
     * directly: settings, altitude offset manager and language manager.
     */
    private ResortsFragment injectResortsFragment(ResortsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ResortsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      ResortsFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ResortsFragment_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      ResortsFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injector for CollectiveFragment; it has the fewest dependencies of these subcomponents.
   */
  private static final class CollectiveFragmentSubcomponentImpl implements MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent {
    private final CollectiveFragmentSubcomponentImpl collectiveFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Provider of the CollectiveViewModel.Factory that is the fragment's only own injected field.
     */
    Provider<CollectiveViewModel.Factory> factoryProvider;

    CollectiveViewModel_Factory collectiveViewModelProvider;

    CollectiveFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        CollectiveFragment collectiveFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(collectiveFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CollectiveFragment collectiveFragmentParam) {
      // CollectiveViewModel_Factory needs only the resort store provider.
      this.factoryProvider = CollectiveViewModel_Factory_Impl.createFactoryProvider(collectiveViewModelProvider = CollectiveViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider));
    }

    @Override
    public void inject(final CollectiveFragment fragment) {
      injectCollectiveFragment(fragment);
    }

    /**
     * After the four base members, only the view model factory is set on this fragment.
     */
    private CollectiveFragment injectCollectiveFragment(CollectiveFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      CollectiveFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Injector for ManageFamilyFragment.
   */
  private static final class ManageFamilyFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent {
    private final ManageFamilyFragmentSubcomponentImpl manageFamilyFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Provider of the ManageFamilyViewModel.Factory used by the fragment to build its view model.
     */
    Provider<ManageFamilyViewModel.Factory> factoryProvider;

    ManageFamilyViewModel_Factory manageFamilyViewModelProvider;

    ManageFamilyFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ManageFamilyFragment manageFamilyFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(manageFamilyFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ManageFamilyFragment manageFamilyFragmentParam) {
      // ManageFamilyViewModel_Factory is given three providers: user store, access controller and
      // account facade.
      this.factoryProvider = ManageFamilyViewModel_Factory_Impl.createFactoryProvider(manageFamilyViewModelProvider = ManageFamilyViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideAccountFacadeProvider));
    }

    @Override
    public void inject(final ManageFamilyFragment fragment) {
      injectManageFamilyFragment(fragment);
    }

    /**
     * Besides the base members and the factory, the fragment gets the share director directly, a
     * service its view model factory is not given.
     */
    private ManageFamilyFragment injectManageFamilyFragment(ManageFamilyFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ManageFamilyFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      ManageFamilyFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Injector for StravaSettingsFragment.
   */
  private static final class StravaSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent {
    private final StravaSettingsFragmentSubcomponentImpl stravaSettingsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Provider of the StravaSettingsViewModel.Factory; all the services this screen uses reach it
     * through this factory, since the fragment has no other own fields injected here.
     */
    Provider<StravaSettingsViewModel.Factory> factoryProvider;

    StravaSettingsViewModel_Factory stravaSettingsViewModelProvider;

    StravaSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        StravaSettingsFragment stravaSettingsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(stravaSettingsFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final StravaSettingsFragment stravaSettingsFragmentParam) {
      // StravaSettingsViewModel_Factory takes six providers, covering the activity facade, sync
      // manager, user store, account facade, activity service and error converter.
      this.factoryProvider = StravaSettingsViewModel_Factory_Impl.createFactoryProvider(stravaSettingsViewModelProvider = StravaSettingsViewModel_Factory.create(singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideActivityServiceProvider, singletonComponentImpl.provideErrorConverterProvider));
    }

    @Override
    public void inject(final StravaSettingsFragment fragment) {
      injectStravaSettingsFragment(fragment);
    }

    /**
     * Sets the base members and then the view model factory, and returns the same instance.
     */
    private StravaSettingsFragment injectStravaSettingsFragment(StravaSettingsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      StravaSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Injector for SlopesBackupSettingsFragment, built the same way as the other subcomponents.
   */
  private static final class SlopesBackupSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent {
    private final SlopesBackupSettingsFragmentSubcomponentImpl slopesBackupSettingsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Provider of the SlopesBackupSettingsViewModel.Factory for the backup settings view model.
     */
    Provider<SlopesBackupSettingsViewModel.Factory> factoryProvider;

    SlopesBackupSettingsViewModel_Factory slopesBackupSettingsViewModelProvider;

    SlopesBackupSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SlopesBackupSettingsFragment slopesBackupSettingsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      // The singleton graph reference is assigned before this call, which initialize needs to read
      // its providers.
      initialize(slopesBackupSettingsFragmentParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SlopesBackupSettingsFragment slopesBackupSettingsFragmentParam) {
      // SlopesBackupSettingsViewModel_Factory takes three providers: user store, account facade
      // and sync manager, the last two of which are also given to the Strava settings view model.
      this.factoryProvider = SlopesBackupSettingsViewModel_Factory_Impl.createFactoryProvider(slopesBackupSettingsViewModelProvider = SlopesBackupSettingsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideSyncManagerProvider));
    }

    /**
     * Entry point for injecting the backup settings fragment; it forwards the fragment to
     * injectSlopesBackupSettingsFragment.
     */
    @Override
    public void inject(final SlopesBackupSettingsFragment fragment) {
      injectSlopesBackupSettingsFragment(fragment);
    }
  }
}
