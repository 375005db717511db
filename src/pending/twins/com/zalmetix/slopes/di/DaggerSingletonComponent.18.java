/*
 * Wires a set of fragments and dialog fragments to their dependencies through one small
 * subcomponent class per fragment type. Each subcomponent keeps references to an app-wide
 * component and an activity-level component. Its inject method copies values from them onto the
 * fragment: first the four members shared by every fragment base class, then the members specific
 * to that fragment. Six of the subcomponents also build, once in their constructor, a provider for
 * a view-model factory from app-wide providers, and hand that factory to the fragment. The
 * fragment never receives a ready view model.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.IntegrationsFragment;
import com.zalmetix.slopes.ui.account.IntegrationsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.IntegrationsViewModel;
import com.zalmetix.slopes.ui.account.IntegrationsViewModel_Factory;
import com.zalmetix.slopes.ui.account.IntegrationsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsViewModel_Factory;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.friends.FriendsFragment;
import com.zalmetix.slopes.ui.friends.FriendsFragment_MembersInjector;
import com.zalmetix.slopes.ui.friends.FriendsViewModel;
import com.zalmetix.slopes.ui.friends.FriendsViewModel_Factory;
import com.zalmetix.slopes.ui.friends.FriendsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineOptionsDialogFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineOptionsDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineViewModel;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.messaging.WelcomeDialogFragment;
import com.zalmetix.slopes.ui.premium.PremiumUpsellDialogFragment;
import com.zalmetix.slopes.ui.premium.PremiumUpsellDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.PremiumUpsellViewModel;
import com.zalmetix.slopes.ui.premium.PremiumUpsellViewModel_Factory;
import com.zalmetix.slopes.ui.premium.PremiumUpsellViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Container for the per-fragment subcomponent classes; every nested class is private static final,
 * so only code inside this outer class can construct them, and each gets its parent components
 * passed in explicitly rather than reaching an enclosing instance.
 */
public final class DaggerSingletonComponent {
  /**
   * Subcomponent for the welcome dialog, one of the two here with no view-model factory, so it has
   * no initialize step and injects only the four base dialog-fragment members.
   */
  private static final class WelcomeDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent {
    private final WelcomeDialogFragmentSubcomponentImpl welcomeDialogFragmentSubcomponentImpl = this;

    /**
     * App-wide component whose provider fields supply the UI coordinator, analytics manager and
     * support helper on every injection.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Activity-level component, used here only as the source of the child fragment injector.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only stores the two parent components; nothing is prepared ahead of injection because every
     * value is fetched from a parent at inject time.
     */
    WelcomeDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        WelcomeDialogFragment welcomeDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(WelcomeDialogFragment fragment) {
      // The instance returned by the helper is dropped, because injection mutates the fragment in
      // place and the interface method returns void.
      injectWelcomeDialogFragment(fragment);
    }

    /**
     * Sets the members declared by the dialog-fragment base class. The same four calls, in the
     * same order, open every injection method in this class. The argument is returned so a caller
     * could chain on it.
     */
    private WelcomeDialogFragment injectWelcomeDialogFragment(WelcomeDialogFragment instance) {
      // The child injector comes from the activity-level component, not the app-wide one, so
      // fragments nested inside this dialog are injected through the activity's subcomponents.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // get() runs at injection time, so the fragment holds whatever the app-wide provider returns
      // at that moment, not a value captured when this subcomponent was built.
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the backup settings screen: the base fragment members plus a view-model
   * factory built from user-store, account and sync providers.
   */
  private static final class SlopesBackupSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent {
    /**
     * Assigned once in initialize and read by each injection. It is not final because it is set in
     * a helper rather than directly in the constructor, but the constructor always runs that
     * helper, so it is non-null before inject can be called.
     */
    Provider<SlopesBackupSettingsViewModel.Factory> factoryProvider;

    /**
     * Holds the view model's three app-wide providers. It exists only so the factory provider on
     * the next assignment in initialize can wrap it.
     */
    SlopesBackupSettingsViewModel_Factory slopesBackupSettingsViewModelProvider;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    SlopesBackupSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SlopesBackupSettingsFragment slopesBackupSettingsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Must come after both parent fields are assigned. initialize reads singletonComponentImpl,
      // and calling it first would throw a NullPointerException on the first provider access.
      initialize(slopesBackupSettingsFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SlopesBackupSettingsFragment slopesBackupSettingsFragment) {
      // The app-wide providers themselves are passed, not their get() results. The store, account
      // and sync objects are therefore fetched only when a view model is actually built, not when
      // this subcomponent is created.
      this.slopesBackupSettingsViewModelProvider = SlopesBackupSettingsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideSyncManagerProvider);
      // Order matters: the view-model provider must be assigned first. Swapping the two lines
      // would wrap a null provider and fail only later, when the fragment asks for a view model.
      this.factoryProvider = SlopesBackupSettingsViewModel_Factory_Impl.createFactoryProvider(slopesBackupSettingsViewModelProvider);
    }

    @Override
    public void inject(SlopesBackupSettingsFragment fragment) {
      injectSlopesBackupSettingsFragment(fragment);
    }

    /**
     * Base-class members are set before the fragment's own view-model factory, mirroring the class
     * hierarchy from base to subclass.
     */
    private SlopesBackupSettingsFragment injectSlopesBackupSettingsFragment(
        SlopesBackupSettingsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The fragment gets a factory object rather than a view model, so building the view model is
      // left to the fragment.
      SlopesBackupSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the premium upsell dialog: base dialog members, a view-model factory, and a
   * purchase assistant obtained from the app-wide component.
   */
  private static final class PremiumUpsellDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent {
    /**
     * View-model provider built from four app-wide providers; wrapped by the factory provider
     * below.
     */
    PremiumUpsellViewModel_Factory premiumUpsellViewModelProvider;

    /**
     * Read by the injection method; set exactly once by initialize during construction.
     */
    Provider<PremiumUpsellViewModel.Factory> factoryProvider;

    private final PremiumUpsellDialogFragmentSubcomponentImpl premiumUpsellDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    PremiumUpsellDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PremiumUpsellDialogFragment premiumUpsellDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // As in the other subcomponents, this runs after the parent fields are set, because the
      // provider setup dereferences singletonComponentImpl.
      initialize(premiumUpsellDialogFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PremiumUpsellDialogFragment premiumUpsellDialogFragment) {
      // Four providers are passed unresolved: user store, billing manager, access controller and
      // string resources. Each is fetched only when the factory builds a view model.
      this.premiumUpsellViewModelProvider = PremiumUpsellViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideStringResourcesProvider);
      // Wraps the provider assigned just above, which must already be non-null here.
      this.factoryProvider = PremiumUpsellViewModel_Factory_Impl.createFactoryProvider(premiumUpsellViewModelProvider);
    }

    @Override
    public void inject(PremiumUpsellDialogFragment fragment) {
      injectPremiumUpsellDialogFragment(fragment);
    }

    /**
     * Uses the dialog-fragment base injector, unlike the full-screen fragments below, which use
     * the plain fragment base injector.
     */
    private PremiumUpsellDialogFragment injectPremiumUpsellDialogFragment(
        PremiumUpsellDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Same factory instance source on every injection of this subcomponent: the provider built
      // once in initialize.
      PremiumUpsellDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Obtained through a method on the app-wide component instead of a provider field, so the
      // value is produced by that method on each injection.
      PremiumUpsellDialogFragment_MembersInjector.injectPurchaseAssistant(instance, singletonComponentImpl.purchaseAssistant());
      return instance;
    }
  }

  /**
   * Subcomponent for the integrations screen, which has the most fragment-specific members here:
   * six beyond the four base ones.
   */
  private static final class IntegrationsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent {
    /**
     * View-model provider over seven app-wide providers; set in initialize before the factory
     * provider that wraps it.
     */
    IntegrationsViewModel_Factory integrationsViewModelProvider;

    /**
     * Factory provider read by injectIntegrationsFragment; non-null once the constructor returns.
     */
    Provider<IntegrationsViewModel.Factory> factoryProvider;

    private final IntegrationsFragmentSubcomponentImpl integrationsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    IntegrationsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        IntegrationsFragment integrationsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Runs last in the constructor, since it needs singletonComponentImpl already assigned.
      initialize(integrationsFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final IntegrationsFragment integrationsFragment) {
      // Seven providers, passed unresolved. The settings and health-connect providers given here
      // are the same fields the fragment reads directly during injection, so fragment and view
      // model draw from one shared source.
      this.integrationsViewModelProvider = IntegrationsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideHealthConnectManagerProvider, singletonComponentImpl.provideAgeManagerProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideFileExporterFactoryProvider, singletonComponentImpl.provideRemoteConfigManagerProvider);
      // Must follow the assignment above, or the wrapper would capture null.
      this.factoryProvider = IntegrationsViewModel_Factory_Impl.createFactoryProvider(integrationsViewModelProvider);
    }

    @Override
    public void inject(IntegrationsFragment fragment) {
      injectIntegrationsFragment(fragment);
    }

    /**
     * Four base members first, then six fragment members. Each value is fetched at this moment,
     * not cached by the subcomponent.
     */
    private IntegrationsFragment injectIntegrationsFragment(IntegrationsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      IntegrationsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Same provider field the view model was given in initialize, so both sides see what the
      // app-wide provider returns.
      IntegrationsFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      IntegrationsFragment_MembersInjector.injectHealthConnectManager(instance, singletonComponentImpl.provideHealthConnectManagerProvider.get());
      // Comes from a method on the app-wide component, not a provider field; the timeline fragment
      // below obtains the same member the same way.
      IntegrationsFragment_MembersInjector.injectHealthConnectPermissionsCoordinator(instance, singletonComponentImpl.healthConnectPermissionsCoordinator());
      // Bulk importer and share director are taken from app-wide providers at injection time.
      IntegrationsFragment_MembersInjector.injectBulkImporter(instance, singletonComponentImpl.provideBulkImporterProvider.get());
      IntegrationsFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the timeline options dialog: no view-model factory, and one fragment-specific
   * member, the settings object.
   */
  private static final class TimelineOptionsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent {
    private final TimelineOptionsDialogFragmentSubcomponentImpl timelineOptionsDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only stores the parents; no initialize call is needed because nothing is prepared before
     * injection.
     */
    TimelineOptionsDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TimelineOptionsDialogFragment timelineOptionsDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(TimelineOptionsDialogFragment fragment) {
      injectTimelineOptionsDialogFragment(fragment);
    }

    /**
     * Base dialog members first, then the settings object, which is the only fragment-specific
     * member.
     */
    private TimelineOptionsDialogFragment injectTimelineOptionsDialogFragment(
        TimelineOptionsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The settings provider here is the same app-wide field the timeline fragment and its view
      // model use.
      TimelineOptionsDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the timeline screen, whose view model has the largest set of inputs here:
   * twelve app-wide providers.
   */
  private static final class TimelineFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TimelineFragment.TimelineFragmentSubcomponent {
    /**
     * View-model provider assigned first in initialize; the factory provider wraps it.
     */
    TimelineViewModel_Factory timelineViewModelProvider;

    /**
     * Factory provider consumed by injectTimelineFragment; assigned during construction.
     */
    Provider<TimelineViewModel.Factory> factoryProvider;

    private final TimelineFragmentSubcomponentImpl timelineFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    TimelineFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TimelineFragment timelineFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Has to run after both parent fields are set, because the provider setup reads
      // singletonComponentImpl twelve times.
      initialize(timelineFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TimelineFragment timelineFragment) {
      // Twelve providers, passed unresolved. They include the UI coordinator and analytics
      // providers that the fragment's base members also read, and the settings and health-connect
      // providers the fragment reads directly.
      this.timelineViewModelProvider = TimelineViewModel_Factory.create(singletonComponentImpl.provideTimelineDataSourceProvider, singletonComponentImpl.provideMapDataSourceProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideFriendLocationsServiceProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideHealthConnectManagerProvider);
      // Depends on timelineViewModelProvider being assigned on the line before.
      this.factoryProvider = TimelineViewModel_Factory_Impl.createFactoryProvider(timelineViewModelProvider);
    }

    @Override
    public void inject(TimelineFragment fragment) {
      injectTimelineFragment(fragment);
    }

    /**
     * Four base members, then five fragment members. The view-model factory is set before the
     * other fragment-specific members, as in the other screens here.
     */
    private TimelineFragment injectTimelineFragment(TimelineFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      TimelineFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      TimelineFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      // The time formatter comes from a method call on the app-wide component rather than a
      // provider field.
      TimelineFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      TimelineFragment_MembersInjector.injectHealthConnectManager(instance, singletonComponentImpl.provideHealthConnectManagerProvider.get());
      // Same coordinator source as the integrations fragment uses.
      TimelineFragment_MembersInjector.injectHealthConnectPermissionsCoordinator(instance, singletonComponentImpl.healthConnectPermissionsCoordinator());
      return instance;
    }
  }

  /**
   * Subcomponent for the group management screen, whose view model depends on a single provider.
   */
  private static final class ManageGroupsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent {
    /**
     * Holds the one-provider view-model factory; wrapped by factoryProvider in initialize.
     */
    ManageGroupsViewModel_Factory manageGroupsViewModelProvider;

    /**
     * Factory provider read during injection; set once during construction.
     */
    Provider<ManageGroupsViewModel.Factory> factoryProvider;

    private final ManageGroupsFragmentSubcomponentImpl manageGroupsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    ManageGroupsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ManageGroupsFragment manageGroupsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Called after the parent fields are assigned, since initialize reads the account provider
      // from singletonComponentImpl.
      initialize(manageGroupsFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ManageGroupsFragment manageGroupsFragment) {
      // Only the account provider is passed, unresolved, so the account object is fetched when the
      // view model is built.
      this.manageGroupsViewModelProvider = ManageGroupsViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      // Wraps the provider just assigned; swapping these two lines would capture null.
      this.factoryProvider = ManageGroupsViewModel_Factory_Impl.createFactoryProvider(manageGroupsViewModelProvider);
    }

    @Override
    public void inject(ManageGroupsFragment fragment) {
      injectManageGroupsFragment(fragment);
    }

    /**
     * Base members plus the view-model factory only; no other fragment-specific members.
     */
    private ManageGroupsFragment injectManageGroupsFragment(ManageGroupsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      ManageGroupsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the friends screen: a five-provider view-model factory plus the settings
   * object.
   */
  private static final class FriendsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent {
    /**
     * View-model provider over friend, activity, user, season and leaderboard providers; assigned
     * before the factory provider.
     */
    FriendsViewModel_Factory friendsViewModelProvider;

    /**
     * Factory provider read by injectFriendsFragment; non-null once the constructor has run
     * initialize.
     */
    Provider<FriendsViewModel.Factory> factoryProvider;

    private final FriendsFragmentSubcomponentImpl friendsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    FriendsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        FriendsFragment friendsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Placed after the parent assignments for the same reason as in every other initializing
      // subcomponent: initialize dereferences singletonComponentImpl.
      initialize(friendsFragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final FriendsFragment friendsFragment) {
      // Five providers, passed unresolved, so friend, season and leaderboard data sources are
      // fetched only when a view model is created.
      this.friendsViewModelProvider = FriendsViewModel_Factory.create(singletonComponentImpl.provideFriendStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideLeaderboardDataSourceProvider);
      // Must follow the line above so the wrapped provider is already set.
      this.factoryProvider = FriendsViewModel_Factory_Impl.createFactoryProvider(friendsViewModelProvider);
    }

    @Override
    public void inject(FriendsFragment fragment) {
      injectFriendsFragment(fragment);
    }

    /**
     * Base members first, then the view-model factory and the settings object, each fetched at
     * injection time.
     */
    private FriendsFragment injectFriendsFragment(FriendsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      FriendsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Settings come straight from the app-wide provider, not from the view model's inputs, which
      // do not include it for this screen.
      FriendsFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }
}
