/*
 * Builds the object graph that fills the fields of the app's screens, services, receivers and
 * activities, with every dependency drawn from one shared SingletonComponentImpl. Each fragment
 * subcomponent stores its two parent components in the constructor and then runs initialize, which
 * wraps singleton providers into view-model factories. Its inject method then sets the four fields
 * shared by every Mavericks fragment, followed by the fragment's own fields, reading providers
 * from the singleton and the child injector from the main-activity subcomponent. The Factory
 * classes check that their argument is not null, then construct the matching subcomponent with the
 * parents they hold. initialize has to finish before inject runs, because inject reads the factory
 * providers that initialize assigns.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.messaging.MessagingService;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.AccountFragment;
import com.zalmetix.slopes.ui.account.AccountFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.AccountViewModel;
import com.zalmetix.slopes.ui.account.AccountViewModel_Factory;
import com.zalmetix.slopes.ui.account.AccountViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.auth.LoginFragment;
import com.zalmetix.slopes.ui.account.auth.LoginFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.LoginViewModel;
import com.zalmetix.slopes.ui.account.auth.LoginViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.LoginViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.RegistrationViewModel;
import com.zalmetix.slopes.ui.account.auth.RegistrationViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.RegistrationViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment;
import com.zalmetix.slopes.ui.highlights.HighlightsDialogFragment;
import com.zalmetix.slopes.ui.highlights.HighlightsPopupDialogFragment;
import com.zalmetix.slopes.ui.logbook.LogbookFragment;
import com.zalmetix.slopes.ui.logbook.LogbookFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.LogbookViewModel;
import com.zalmetix.slopes.ui.logbook.LogbookViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.LogbookViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.ui.record.RecordFragment_MembersInjector;
import com.zalmetix.slopes.ui.record.RecordViewModel;
import com.zalmetix.slopes.ui.record.RecordViewModel_Factory;
import com.zalmetix.slopes.ui.record.RecordViewModel_Factory_Impl;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Outer holder for the nested subcomponent and factory classes. Each nested class reaches shared
 * state only through the SingletonComponentImpl, and for fragments also the
 * MainActivitySubcomponentImpl, passed to its constructor.
 */
public final class DaggerSingletonComponent {
  /**
   * Subcomponent for RecordFragment. The constructor stores the two parent components and builds
   * both view-model factories in initialize; the fragment argument is not kept.
   */
  private static final class RecordFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent {
    /**
     * Assigned once in initialize and read in injectRecordFragment. It is null until initialize
     * runs, but the constructor calls initialize, so it is set before inject can be reached.
     */
    Provider<RecordViewModel.Factory> factoryProvider;

    /**
     * Second view-model factory for the same fragment: the map-search factory, injected next to
     * the record factory as injectMapSearchVmFactory.
     */
    Provider<MapSearchViewModel.Factory> factoryProvider2;

    /**
     * Kept as a field after being wrapped into factoryProvider. The wrapper is built from this
     * object, so the two are assigned together in initialize.
     */
    RecordViewModel_Factory recordViewModelProvider;

    MapSearchViewModel_Factory mapSearchViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RecordFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecordFragment recordFragment) {
      // Both parent references are stored before initialize is called because initialize reads
      // provider fields from singletonComponentImpl. Calling it first would dereference a null
      // field and throw.
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(recordFragment);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RecordFragment recordFragment) {
      // Receives ten singleton providers, from billing through the pass activator. The providers
      // themselves are passed, not values from get(), so this line resolves no singleton
      // dependency.
      this.recordViewModelProvider = RecordViewModel_Factory.create(singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideActivityTypeManagerProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideAltitudeOffsetManagerProvider, singletonComponentImpl.provideNearbyResortManagerProvider, singletonComponentImpl.providePassActivatorProvider);
      // Wraps the view-model factory into a Provider of RecordViewModel.Factory, which is the type
      // the fragment's vmFactory field takes.
      this.factoryProvider = RecordViewModel_Factory_Impl.createFactoryProvider(recordViewModelProvider);
      // Six providers feed map search. The beacon-plugin provider is also passed to the record
      // view model on the line above, so both factories hold the same provider object.
      this.mapSearchViewModelProvider = MapSearchViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideMapboxTileStoreProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideResortServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      this.factoryProvider2 = MapSearchViewModel_Factory_Impl.createFactoryProvider(mapSearchViewModelProvider);
    }

    @Override
    public void inject(RecordFragment fragment) {
      injectRecordFragment(fragment);
    }

    private RecordFragment injectRecordFragment(RecordFragment instance) {
      // The child-fragment injector comes from the main-activity subcomponent through a method
      // call at each injection. Fragments nested inside this one are therefore injected from the
      // activity's graph.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // The next three lines fetch shared base-fragment members with get() at the moment of
      // injection. Whether repeated injections receive the same instances depends on how the
      // singleton providers are scoped.
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Calls get() on the wrapper built in initialize, so the fragment receives the factory
      // itself and not a provider of it.
      RecordFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      RecordFragment_MembersInjector.injectMapSearchVmFactory(instance, factoryProvider2.get());
      // String resources are obtained from a method on the singleton component, not from a
      // provider field.
      RecordFragment_MembersInjector.injectStringResources(instance, singletonComponentImpl.stringResources());
      RecordFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      RecordFragment_MembersInjector.injectResortStore(instance, singletonComponentImpl.provideResortStoreProvider.get());
      // Lift queries are also obtained through a method call on the singleton component and not
      // through a stored provider.
      RecordFragment_MembersInjector.injectLiftQueries(instance, singletonComponentImpl.liftQueries());
      RecordFragment_MembersInjector.injectUserStore(instance, singletonComponentImpl.provideUserStoreProvider.get());
      RecordFragment_MembersInjector.injectBeaconPlugin(instance, singletonComponentImpl.provideBeaconPluginProvider.get());
      RecordFragment_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      RecordFragment_MembersInjector.injectActivityTypeManager(instance, singletonComponentImpl.provideActivityTypeManagerProvider.get());
      RecordFragment_MembersInjector.injectNearbyResortManager(instance, singletonComponentImpl.provideNearbyResortManagerProvider.get());
      RecordFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      RecordFragment_MembersInjector.injectAccessController(instance, singletonComponentImpl.provideAccessControllerProvider.get());
      RecordFragment_MembersInjector.injectOfflineMapsManager(instance, singletonComponentImpl.provideOfflineMapsManagerProvider.get());
      RecordFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      // inject ignores this return value, because the fields are set on the caller's own instance.
      return instance;
    }
  }

  /**
   * Subcomponent for RegistrationFragment. initialize builds one view-model factory from a single
   * dependency, and the fragment receives only the four base members plus that factory.
   */
  private static final class RegistrationFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RegistrationFragment.RegistrationFragmentSubcomponent {
    Provider<RegistrationViewModel.Factory> factoryProvider;

    RegistrationViewModel_Factory registrationViewModelProvider;

    private final RegistrationFragmentSubcomponentImpl registrationFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RegistrationFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RegistrationFragment registrationFragment) {
      // The parents are assigned before initialize for the same reason as in the record
      // subcomponent: initialize reads singletonComponentImpl.
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(registrationFragment);

    }

    private void initialize(final RegistrationFragment registrationFragment) {
      // The registration view model is built from only the account facade provider.
      this.registrationViewModelProvider = RegistrationViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = RegistrationViewModel_Factory_Impl.createFactoryProvider(registrationViewModelProvider);
    }

    @Override
    public void inject(RegistrationFragment fragment) {
      injectRegistrationFragment(fragment);
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      // The same four base-fragment injections appear in every fragment subcomponent shown here,
      // in this order. A new base member would need a line added to each of them.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The view-model factory is the only field specific to this fragment.
      RegistrationFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LoginFragment, with the same structure as the registration subcomponent: one
   * account-facade-backed view-model factory and no other fragment-specific fields.
   */
  private static final class LoginFragmentSubcomponentImpl implements MainActivityFragmentBuilder_LoginFragment.LoginFragmentSubcomponent {
    Provider<LoginViewModel.Factory> factoryProvider;

    LoginViewModel_Factory loginViewModelProvider;

    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    LoginFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, LoginFragment loginFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(loginFragment);

    }

    private void initialize(final LoginFragment loginFragment) {
      // Only the account facade provider reaches the login view model, the same dependency the
      // registration view model uses.
      this.loginViewModelProvider = LoginViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = LoginViewModel_Factory_Impl.createFactoryProvider(loginViewModelProvider);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * Injects the shared base members first, then the login view-model factory, and returns the
     * same instance it was given.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      LoginFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for LogbookFragment. It has the largest view-model dependency list here and
   * injects several logbook-specific managers directly into the fragment.
   */
  private static final class LogbookFragmentSubcomponentImpl implements MainActivityFragmentBuilder_LogbookFragment.LogbookFragmentSubcomponent {
    Provider<LogbookViewModel.Factory> factoryProvider;

    LogbookViewModel_Factory logbookViewModelProvider;

    private final LogbookFragmentSubcomponentImpl logbookFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    LogbookFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        LogbookFragment logbookFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(logbookFragment);

    }

    private void initialize(final LogbookFragment logbookFragment) {
      // Seventeen providers go into the logbook view-model factory. Counted in order, trip facade
      // is first and health-connect manager is seventeenth. As in the other subcomponents, no
      // get() runs here.
      this.logbookViewModelProvider = LogbookViewModel_Factory.create(singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideMerchManagerProvider, singletonComponentImpl.providePhotoCacheManagerProvider, singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.dayTrackerProvider, singletonComponentImpl.provideBulkImporterProvider, singletonComponentImpl.provideRemoteConfigManagerProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideEventManagerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideHighlightsManagerProvider, singletonComponentImpl.provideHealthConnectManagerProvider);
      this.factoryProvider = LogbookViewModel_Factory_Impl.createFactoryProvider(logbookViewModelProvider);
    }

    @Override
    public void inject(LogbookFragment fragment) {
      injectLogbookFragment(fragment);
    }

    private LogbookFragment injectLogbookFragment(LogbookFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // After the factory, the fragment also receives settings, photo cache, health-connect
      // manager, permissions coordinator and bulk importer directly. Three of these are also
      // handed to the view model as providers.
      LogbookFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      LogbookFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      LogbookFragment_MembersInjector.injectPhotoCacheManager(instance, singletonComponentImpl.providePhotoCacheManagerProvider.get());
      LogbookFragment_MembersInjector.injectHealthConnectManager(instance, singletonComponentImpl.provideHealthConnectManagerProvider.get());
      // The permissions coordinator comes from a method call on the singleton component, not from
      // a provider field.
      LogbookFragment_MembersInjector.injectHealthConnectPermissionsCoordinator(instance, singletonComponentImpl.healthConnectPermissionsCoordinator());
      LogbookFragment_MembersInjector.injectBulkImporter(instance, singletonComponentImpl.provideBulkImporterProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AccountFragment. Its fields are declared view model first, but initialize
   * still assigns accountViewModelProvider before factoryProvider, because the wrapper is created
   * from it.
   */
  private static final class AccountFragmentSubcomponentImpl implements MainActivityFragmentBuilder_AccountFragment.AccountFragmentSubcomponent {
    AccountViewModel_Factory accountViewModelProvider;

    Provider<AccountViewModel.Factory> factoryProvider;

    private final AccountFragmentSubcomponentImpl accountFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    AccountFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AccountFragment accountFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(accountFragment);

    }

    private void initialize(final AccountFragment accountFragment) {
      // Five providers feed the account view model: billing, merch, user store, access controller
      // and account facade.
      this.accountViewModelProvider = AccountViewModel_Factory.create(singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideMerchManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = AccountViewModel_Factory_Impl.createFactoryProvider(accountViewModelProvider);
    }

    @Override
    public void inject(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }

    /**
     * Sets the shared base members, then the account factory and five more account fields, and
     * returns the same instance.
     */
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      AccountFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The time formatter comes from a singleton method call, and the purchase assistant injected
      // three lines below does too. The other account fields here are fetched with provider get().
      AccountFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      AccountFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      AccountFragment_MembersInjector.injectInAppReviewManager(instance, singletonComponentImpl.provideInAppReviewManagerProvider.get());
      AccountFragment_MembersInjector.injectPurchaseAssistant(instance, singletonComponentImpl.purchaseAssistant());
      AccountFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Factory for the ShareReceiver subcomponent. It holds only the singleton component because a
   * broadcast receiver is not created inside the main activity's graph.
   */
  private static final class ShareReceiverSubcomponentFactory implements BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private ShareReceiverSubcomponentFactory(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public BroadcastReceiverModule_ShareReceiver.ShareReceiverSubcomponent create(ShareReceiver receiver) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException for a null receiver, so no
      // subcomponent is ever built around null.
      Preconditions.checkNotNull(receiver);
      return new ShareReceiverSubcomponentImpl(singletonComponentImpl, receiver);
    }
  }

  /**
   * Factory for the MessagingService subcomponent. Like the other service and receiver factories
   * here, it depends only on the singleton component.
   */
  private static final class MessagingServiceSubcomponentFactory implements ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private MessagingServiceSubcomponentFactory(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ServiceModule_MessagingService.MessagingServiceSubcomponent create(MessagingService service) {
      // A null service fails here with NullPointerException, before any subcomponent is
      // constructed.
      Preconditions.checkNotNull(service);
      return new MessagingServiceSubcomponentImpl(singletonComponentImpl, service);
    }
  }

  /**
   * Factory for the RecordingService subcomponent. It passes the singleton component and the
   * service straight to the subcomponent's constructor.
   */
  private static final class RecordingServiceSubcomponentFactory implements ServiceModule_RecordingService.RecordingServiceSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private RecordingServiceSubcomponentFactory(SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ServiceModule_RecordingService.RecordingServiceSubcomponent create(RecordingService service) {
      // The same null check is applied to the recording service before construction.
      Preconditions.checkNotNull(service);
      return new RecordingServiceSubcomponentImpl(singletonComponentImpl, service);
    }
  }

  /**
   * Factory for the health-permissions rationale activity. It holds only the singleton component,
   * unlike the fragment factories below.
   */
  private static final class HealthPermissionsRationaleActivitySubcomponentFactory implements ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private HealthPermissionsRationaleActivitySubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
    }

    @Override
    public ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent create(
        HealthPermissionsRationaleActivity activity) {
      // A null activity throws here. Otherwise a new subcomponent is returned on every call, since
      // this factory caches nothing.
      Preconditions.checkNotNull(activity);
      return new HealthPermissionsRationaleActivitySubcomponentImpl(singletonComponentImpl, activity);
    }
  }

  /**
   * Factory for the IkonSettingsFragment subcomponent. It keeps both parents because a fragment
   * subcomponent also needs the main-activity subcomponent.
   */
  private static final class IkonSettingsFragmentSubcomponentFactory implements MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private IkonSettingsFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent create(IkonSettingsFragment fragment) {
      // The fragment is checked for null, then both stored parents and the fragment are passed on.
      // Each call produces a new subcomponent.
      Preconditions.checkNotNull(fragment);
      return new IkonSettingsFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for the highlights popup dialog fragment. It is built the same way as the Ikon
   * factory, holding both parent components.
   */
  private static final class HighlightsPopupDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private HighlightsPopupDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent create(HighlightsPopupDialogFragment fragment) {
      // Rejects a null fragment with NullPointerException before building the subcomponent.
      Preconditions.checkNotNull(fragment);
      return new HighlightsPopupDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Factory for the highlights dialog fragment. Like the other fragment factories, it holds the
   * singleton and main-activity components.
   */
  private static final class HighlightsDialogFragmentSubcomponentFactory implements MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent.Factory {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private HighlightsDialogFragmentSubcomponentFactory(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent create(HighlightsDialogFragment fragment) {
      // A null fragment throws. Otherwise a fresh subcomponent is created from the two stored
      // parents and the fragment.
      Preconditions.checkNotNull(fragment);
      return new HighlightsDialogFragmentSubcomponentImpl(singletonComponentImpl, mainActivitySubcomponentImpl, fragment);
    }
  }
}
