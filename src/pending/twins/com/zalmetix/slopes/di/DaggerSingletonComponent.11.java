/*
 * Builds one small Dagger subcomponent per screen and uses it to fill a new fragment's fields.
 * Each nested class keeps references to the app-wide SingletonComponentImpl and to the
 * MainActivitySubcomponentImpl. When inject is called, it pulls values from their providers and
 * writes them into the fragment. Classes whose screen has a view model first build a generated
 * ViewModel factory from app-wide providers, once, in the constructor. They wrap it into a
 * Provider of the assisted Factory type that the fragment receives. The member-injection helpers
 * write the four base-class members first, then the screen-specific ones, so initialize has to run
 * before any inject call.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsViewModel;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.account.TroubleshootingFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.TroubleshootingViewModel;
import com.zalmetix.slopes.ui.account.TroubleshootingViewModel_Factory;
import com.zalmetix.slopes.ui.account.TroubleshootingViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel_Factory;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.share.ShareDialogFragment;
import com.zalmetix.slopes.ui.share.ShareDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.share.ShareViewModel;
import com.zalmetix.slopes.ui.share.ShareViewModel_Factory;
import com.zalmetix.slopes.ui.share.ShareViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.share.type.ShareCardFragment_MembersInjector;
import com.zalmetix.slopes.ui.share.type.friend.FriendShareCardFragment;
import com.zalmetix.slopes.ui.share.type.map.MapShareCardFragment_MembersInjector;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel_Factory;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.share.type.map.RunsLiftsShareCardFragment;
import com.zalmetix.slopes.ui.share.type.map.TransparentRunsLiftsShareCardFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripMapOptionsDialogFragment;
import dagger.internal.Provider;

/**
 * Holds only the per-fragment subcomponent implementations as static nested classes. Because they
 * are static, each one reaches the shared graph through the explicit component references given to
 * its constructor, not through an enclosing instance.
 */
public final class DaggerSingletonComponent {
  /**
   * Subcomponent for the pass-claiming dialog. Its view model factory depends on a single app-wide
   * provider, the account facade.
   */
  private static final class ClaimPassDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ClaimPassDialogFragment.ClaimPassDialogFragmentSubcomponent {
    private final ClaimPassDialogFragmentSubcomponentImpl claimPassDialogFragmentSubcomponentImpl = this;

    /**
     * Left non-final and package-visible because it is assigned in initialize after the
     * constructor has stored the parent components. It stays null until then.
     */
    Provider<ClaimPassViewModel.Factory> factoryProvider;

    /**
     * Caches the generated ViewModel factory that factoryProvider wraps, so both stay tied to the
     * same underlying factory.
     */
    ClaimPassViewModel_Factory claimPassViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The parent components must be stored before initialize runs. initialize dereferences
     * singletonComponentImpl to read its providers, and reversing the order would hit a null
     * field.
     */
    ClaimPassDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ClaimPassDialogFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final ClaimPassDialogFragment fragmentArg) {
      // The nested assignment stores the generated factory and also passes it to
      // createFactoryProvider. The account facade goes in as a Provider, not as a resolved
      // instance, so it is looked up only when the factory builds a view model.
      this.factoryProvider = ClaimPassViewModel_Factory_Impl.createFactoryProvider(this.claimPassViewModelProvider = ClaimPassViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider));
    }

    @Override
    public void inject(ClaimPassDialogFragment fragment) {
      injectClaimPassDialogFragment(fragment);
    }
  }

  /**
   * Subcomponent for the share dialog. It pairs an assisted ShareViewModel factory with a share
   * director taken from the app-wide graph.
   */
  private static final class ShareDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ShareDialogFragment.ShareDialogFragmentSubcomponent {
    private final ShareDialogFragmentSubcomponentImpl shareDialogFragmentSubcomponentImpl = this;

    Provider<ShareViewModel.Factory> factoryProvider;

    ShareViewModel_Factory shareViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Stores both parent components before calling initialize, which needs
     * singletonComponentImpl's providers to build the view model factory chain.
     */
    ShareDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ShareDialogFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final ShareDialogFragment fragmentArg) {
      // The share view model factory is built from three app-wide providers: the application, the
      // activity facade and the resort store. They are passed as Providers, so each is resolved
      // only when a view model is created.
      this.factoryProvider = ShareViewModel_Factory_Impl.createFactoryProvider(this.shareViewModelProvider = ShareViewModel_Factory.create(singletonComponentImpl.applicationProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideResortStoreProvider));
    }

    @Override
    public void inject(ShareDialogFragment fragment) {
      injectShareDialogFragment(fragment);
    }

    /**
     * Returns the same instance it receives, after setting fields in base-to-subclass order. The
     * dialog-fragment injector sets the shared base members, then the share-specific injector adds
     * the factory and the director.
     */
    private ShareDialogFragment injectShareDialogFragment(ShareDialogFragment instance) {
      // Gives the dialog the activity's dispatching injector, so fragments nested inside it are
      // injected through the activity-level graph.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // factoryProvider.get() only works after initialize has run in the constructor. Calling
      // inject on an instance built some other way would fail here on a null provider.
      ShareDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      ShareDialogFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the friend share card. The card has no view model factory, so there is no
   * initialize step and no provider fields, only the two parent references.
   */
  private static final class FriendShareCardFragmentSubcomponentImpl implements MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Just records the parent components. Nothing else is built here, because every value the card
     * needs comes directly from the app-wide graph at inject time.
     */
    FriendShareCardFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FriendShareCardFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(FriendShareCardFragment fragment) {
      injectFriendShareCardFragment(fragment);
    }

    /**
     * Uses the plain-fragment injector, not the dialog one, for the four base members, then the
     * share-card injector for settings and language manager. The card receives nothing else.
     */
    private FriendShareCardFragment injectFriendShareCardFragment(FriendShareCardFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ShareCardFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ShareCardFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the runs-and-lifts map share card. It adds a map view model factory on top of
   * the share-card members.
   */
  private static final class RunsLiftsShareCardFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RunsLiftsShareCardFragment.RunsLiftsShareCardFragmentSubcomponent {
    private final RunsLiftsShareCardFragmentSubcomponentImpl runsLiftsShareCardFragmentSubcomponentImpl = this;

    /**
     * Provider of the assisted MapShareViewModel.Factory that the card uses to create its view
     * model. It is set in initialize.
     */
    Provider<MapShareViewModel.Factory> factoryProvider;

    MapShareViewModel_Factory mapShareViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Order matters here too: the parent references must be set before initialize reads providers
     * from singletonComponentImpl.
     */
    RunsLiftsShareCardFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RunsLiftsShareCardFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final RunsLiftsShareCardFragment fragmentArg) {
      // The map share view model takes six app-wide providers: map service, colour resources, UI
      // coordinator, resort store, activity facade and preferred language manager. These are fixed
      // once per subcomponent instance.
      this.factoryProvider = MapShareViewModel_Factory_Impl.createFactoryProvider(this.mapShareViewModelProvider = MapShareViewModel_Factory.create(singletonComponentImpl.provideMapboxServiceProvider, singletonComponentImpl.provideColorResourcesProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.providePreferredLanguageManagerProvider));
    }

    @Override
    public void inject(RunsLiftsShareCardFragment fragment) {
      injectRunsLiftsShareCardFragment(fragment);
    }

    /**
     * Sets fields in three layers that follow the fragment's class chain: the base fragment
     * members, then the share-card members, then the map-card factory.
     */
    private RunsLiftsShareCardFragment injectRunsLiftsShareCardFragment(RunsLiftsShareCardFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ShareCardFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ShareCardFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      // Hands the card the assisted factory, not a ready view model. The fragment itself decides
      // when to create the view model, and with which runtime arguments.
      MapShareCardFragment_MembersInjector.injectMapVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the transparent runs-and-lifts card. Its wiring matches the runs-and-lifts
   * card line for line, but it keeps its own factory chain, so a change to one dependency list
   * must be mirrored in the other.
   */
  private static final class TransparentRunsLiftsShareCardFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TransparentRunsLiftsShareCardFragment.TransparentRunsLiftsShareCardFragmentSubcomponent {
    private final TransparentRunsLiftsShareCardFragmentSubcomponentImpl transparentRunsLiftsShareCardFragmentSubcomponentImpl = this;

    Provider<MapShareViewModel.Factory> factoryProvider;

    MapShareViewModel_Factory mapShareViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Stores the parent components, then builds the map view model factory chain through
     * initialize.
     */
    TransparentRunsLiftsShareCardFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TransparentRunsLiftsShareCardFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final TransparentRunsLiftsShareCardFragment fragmentArg) {
      // Same six providers, in the same order, as the non-transparent card. The argument order has
      // to match MapShareViewModel_Factory.create's parameter order, because several parameters
      // are providers of different types.
      this.factoryProvider = MapShareViewModel_Factory_Impl.createFactoryProvider(this.mapShareViewModelProvider = MapShareViewModel_Factory.create(singletonComponentImpl.provideMapboxServiceProvider, singletonComponentImpl.provideColorResourcesProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.providePreferredLanguageManagerProvider));
    }

    @Override
    public void inject(TransparentRunsLiftsShareCardFragment fragment) {
      injectTransparentRunsLiftsShareCardFragment(fragment);
    }

    /**
     * Same three-layer write order as the runs-and-lifts card: base fragment, share card, then the
     * map view model factory.
     */
    private TransparentRunsLiftsShareCardFragment injectTransparentRunsLiftsShareCardFragment(
        TransparentRunsLiftsShareCardFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ShareCardFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ShareCardFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      MapShareCardFragment_MembersInjector.injectMapVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the upcoming-trip map options dialog. It needs no view model factory, so
   * there is no initialize and it holds no provider fields.
   */
  private static final class UpcomingTripMapOptionsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_UpcomingTripMapOptionsDialogFragment.UpcomingTripMapOptionsDialogFragmentSubcomponent {
    private final UpcomingTripMapOptionsDialogFragmentSubcomponentImpl upcomingTripMapOptionsDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only records the parent components. All values are fetched from them when inject runs.
     */
    UpcomingTripMapOptionsDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        UpcomingTripMapOptionsDialogFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(UpcomingTripMapOptionsDialogFragment fragment) {
      injectUpcomingTripMapOptionsDialogFragment(fragment);
    }

    /**
     * Writes just the four dialog base members. The dialog declares nothing injectable beyond what
     * its base class needs.
     */
    private UpcomingTripMapOptionsDialogFragment injectUpcomingTripMapOptionsDialogFragment(
        UpcomingTripMapOptionsDialogFragment instance) {
      // The child injector comes from the activity subcomponent, so dialogs opened from this one
      // are injected through the activity graph.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the offline maps settings screen. It has the largest view model dependency
   * list in this group, plus several services that the fragment also receives directly.
   */
  private static final class OfflineMapsSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_OfflineMapsSettingsFragment.OfflineMapsSettingsFragmentSubcomponent {
    private final OfflineMapsSettingsFragmentSubcomponentImpl offlineMapsSettingsFragmentSubcomponentImpl = this;

    Provider<OfflineMapsSettingsViewModel.Factory> factoryProvider;

    OfflineMapsSettingsViewModel_Factory offlineMapsSettingsViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Parent references are stored before initialize, which reads seven providers from
     * singletonComponentImpl.
     */
    OfflineMapsSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        OfflineMapsSettingsFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final OfflineMapsSettingsFragment fragmentArg) {
      // Seven app-wide providers feed the view model factory: offline maps manager, user store,
      // resort store, trip facade, nearby resort manager, settings and string resources.
      this.factoryProvider = OfflineMapsSettingsViewModel_Factory_Impl.createFactoryProvider(this.offlineMapsSettingsViewModelProvider = OfflineMapsSettingsViewModel_Factory.create(singletonComponentImpl.provideOfflineMapsManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideNearbyResortManagerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideStringResourcesProvider));
    }

    @Override
    public void inject(OfflineMapsSettingsFragment fragment) {
      injectOfflineMapsSettingsFragment(fragment);
    }

    /**
     * After the base members, this writes the view model factory and then four services directly
     * onto the fragment. The offline maps manager and settings therefore reach both the fragment
     * and its view model.
     */
    private OfflineMapsSettingsFragment injectOfflineMapsSettingsFragment(
        OfflineMapsSettingsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      OfflineMapsSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The offline maps manager is read from the same singleton provider used for the view model
      // factory. Whether the fragment and view model get the same instance depends on how that
      // provider is scoped.
      OfflineMapsSettingsFragment_MembersInjector.injectOfflineMapsManager(instance, singletonComponentImpl.provideOfflineMapsManagerProvider.get());
      OfflineMapsSettingsFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      OfflineMapsSettingsFragment_MembersInjector.injectAccessController(instance, singletonComponentImpl.provideAccessControllerProvider.get());
      OfflineMapsSettingsFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the troubleshooting screen. It combines an assisted view model factory with a
   * share director for sending diagnostic output.
   */
  private static final class TroubleshootingFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TroubleshootingFragment.TroubleshootingFragmentSubcomponent {
    private final TroubleshootingFragmentSubcomponentImpl troubleshootingFragmentSubcomponentImpl = this;

    Provider<TroubleshootingViewModel.Factory> factoryProvider;

    TroubleshootingViewModel_Factory troubleshootingViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Stores the parent components and then builds the view model factory chain, which inject
     * needs.
     */
    TroubleshootingFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TroubleshootingFragment fragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragmentArg);
    }

    private void initialize(final TroubleshootingFragment fragmentArg) {
      // The view model factory receives five providers, with provideSlopesSettingsProvider passed
      // in both the first and the last position. The positions follow
      // TroubleshootingViewModel_Factory.create's parameter order.
      this.factoryProvider = TroubleshootingViewModel_Factory_Impl.createFactoryProvider(this.troubleshootingViewModelProvider = TroubleshootingViewModel_Factory.create(singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideSupportHelperProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideOfflineMapsManagerProvider, singletonComponentImpl.provideSlopesSettingsProvider));
    }

    @Override
    public void inject(TroubleshootingFragment fragment) {
      injectTroubleshootingFragment(fragment);
    }

    /**
     * Writes the base fragment members first, then the view model factory and the share director
     * specific to this screen.
     */
    private TroubleshootingFragment injectTroubleshootingFragment(TroubleshootingFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      TroubleshootingFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The share director is resolved from the app-wide provider at injection time, the same way
      // the share dialog gets its director.
      TroubleshootingFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }
}
