/*
 * Builds the per-fragment Dagger subcomponents that the main activity's fragments and dialogs use
 * to receive their dependencies. Each subcomponent keeps references to the app-wide singleton
 * component and to the main activity subcomponent. Where the fragment has a view model, the
 * constructor first stores those references and then calls initialize. Initialize wraps the
 * singleton component's providers in a view model factory and in a provider of that factory. A
 * later call to inject fills the fragment's fields in a fixed order: the child fragment injector,
 * then the shared base-class services, then the fields declared on the fragment type itself.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.MerchFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.MerchViewModel;
import com.zalmetix.slopes.ui.account.MerchViewModel_Factory;
import com.zalmetix.slopes.ui.account.MerchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.NotificationsFragment;
import com.zalmetix.slopes.ui.account.NotificationsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.NotificationsViewModel;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.event.EventOverviewDialogFragment;
import com.zalmetix.slopes.ui.event.EventOverviewDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.event.EventOverviewViewModel;
import com.zalmetix.slopes.ui.event.EventOverviewViewModel_Factory;
import com.zalmetix.slopes.ui.event.EventOverviewViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.friends.IxdaRiaDialogFragment;
import com.zalmetix.slopes.ui.friends.IxdaRiaDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellDialogFragment;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel_Factory;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel_Factory_Impl;
import dagger.internal.Provider;

// Subcomponent implementations for fragments and dialogs, covering their view model
// factory setup and member injection.
public final class DaggerSingletonComponent {

  /**
   * Subcomponent for the notifications screen. Its injection method sets the same base members as
   * the other full-screen fragments and then hands over the view model factory held in
   * factoryProvider.
   */
  private static final class NotificationsFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent {
    /**
     * Package-private and read through get() on every injection. It must hold a provider before
     * injectNotificationsFragment runs, or the view model factory step throws a
     * NullPointerException.
     */
    Provider<NotificationsViewModel.Factory> factoryProvider;

    /**
     * App-wide component that supplies the UI coordinator, analytics manager and support helper
     * injected into each fragment here.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Parent activity subcomponent. Its dispatching injector is handed to the fragment so that the
     * fragment's own child fragments are injected from the activity's bindings.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Performs member injection on the passed fragment in place and returns that same instance.
     */
    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
      // The child fragment injector is set first, ahead of the base-class services and the view
      // model factory. This order is the same in every injection method of this class.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // Each get() runs at injection time, so the fragment receives whatever the singleton
      // component's provider yields at that moment. This subcomponent caches nothing itself.
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The fragment receives the factory, not a view model. The view model is only built later,
      // when the fragment calls that factory.
      NotificationsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the reset password fragment. Its view model needs only the account facade,
   * which is wired in initialize.
   */
  private static final class ResetPasswordFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent {
    /**
     * Dagger factory for the view model, built over the account facade provider. It keeps the
     * provider rather than a resolved facade, so the facade is fetched only when a view model is
     * created.
     */
    ResetPasswordViewModel_Factory resetPasswordViewModelProvider;

    /**
     * Wraps resetPasswordViewModelProvider so the fragment can be given a
     * ResetPasswordViewModel.Factory. It is assigned once in initialize and read on each inject.
     */
    Provider<ResetPasswordViewModel.Factory> factoryProvider;

    private final ResetPasswordFragmentSubcomponentImpl resetPasswordFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Both parent components are stored before initialize is called, because initialize reads
     * provider fields from singletonComponentImpl. In the reverse order, those reads would hit a
     * null reference.
     */
    ResetPasswordFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        ResetPasswordFragment resetPasswordFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(resetPasswordFragmentParam);

    }

    /**
     * Builds a two-layer chain: first the view model factory over the account facade provider,
     * then the fragment-facing factory provider over it. The second assignment needs the first to
     * be done already.
     */
    private void initialize(final ResetPasswordFragment resetPasswordFragmentParam) {
      this.resetPasswordViewModelProvider = ResetPasswordViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = ResetPasswordViewModel_Factory_Impl.createFactoryProvider(resetPasswordViewModelProvider);

    }

    /**
     * Entry point of the subcomponent interface. It forwards the fragment to the private injection
     * method and ignores the returned instance.
     */
    @Override
    public void inject(ResetPasswordFragment fragment) {

      injectResetPasswordFragment(fragment);

    }

    private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // This is the last step, after the base members are set. The fragment takes its view model
      // factory from factoryProvider.
      ResetPasswordFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the event overview dialog. Unlike the full-screen fragments, it uses the
   * dialog fragment base-class injector and also adds a share director.
   */
  private static final class EventOverviewDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent {
    /**
     * View model factory holding the event facade and event manager providers, in the argument
     * order that EventOverviewViewModel_Factory.create takes.
     */
    EventOverviewViewModel_Factory eventOverviewViewModelProvider;

    Provider<EventOverviewViewModel.Factory> factoryProvider;

    private final EventOverviewDialogFragmentSubcomponentImpl eventOverviewDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    EventOverviewDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        EventOverviewDialogFragment eventOverviewDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(eventOverviewDialogFragmentParam);

    }

    private void initialize(final EventOverviewDialogFragment eventOverviewDialogFragmentParam) {
      // Providers are passed rather than instances, so neither the facade nor the manager is
      // resolved until a view model is created.
      this.eventOverviewViewModelProvider = EventOverviewViewModel_Factory.create(
          singletonComponentImpl.provideEventFacadeProvider,
          singletonComponentImpl.provideEventManagerProvider);
      // Must follow the assignment above, because it wraps eventOverviewViewModelProvider.
      this.factoryProvider = EventOverviewViewModel_Factory_Impl.createFactoryProvider(eventOverviewViewModelProvider);

    }

    @Override
    public void inject(EventOverviewDialogFragment fragment) {

      injectEventOverviewDialogFragment(fragment);

    }

    private EventOverviewDialogFragment injectEventOverviewDialogFragment(
        EventOverviewDialogFragment instance) {
      // Dialog fragments go through DaggerMavericksDialogFragment_MembersInjector because their
      // base class differs from the full-screen fragments. The same three services are then set
      // through it.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector
          .injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      EventOverviewDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Set after the view model factory. The share director comes straight from the singleton
      // component and does not pass through the view model.
      EventOverviewDialogFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the merch fragment. Its view model depends only on the merch manager
   * provider.
   */
  private static final class MerchFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent {
    MerchViewModel_Factory merchViewModelProvider;

    Provider<MerchViewModel.Factory> factoryProvider;

    private final MerchFragmentSubcomponentImpl merchFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    MerchFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MerchFragment merchFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(merchFragmentParam);

    }

    private void initialize(final MerchFragment merchFragmentParam) {
      // One provider goes in and one factory comes out. The factoryProvider on the next line is
      // built from it, so this assignment has to come first.
      this.merchViewModelProvider =
          MerchViewModel_Factory.create(singletonComponentImpl.provideMerchManagerProvider);
      this.factoryProvider = MerchViewModel_Factory_Impl.createFactoryProvider(merchViewModelProvider);

    }

    @Override
    public void inject(MerchFragment fragment) {

      injectMerchFragment(fragment);

    }

    /**
     * Same injection order as the other full-screen fragments, ending with the merch view model
     * factory.
     */
    private MerchFragment injectMerchFragment(MerchFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      MerchFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the integration settings fragment. Its view model combines the user store
   * with the account facade.
   */
  private static final class GarminSettingsFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent {
    GarminSettingsViewModel_Factory garminSettingsViewModelProvider;

    Provider<GarminSettingsViewModel.Factory> factoryProvider;

    private final GarminSettingsFragmentSubcomponentImpl garminSettingsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    GarminSettingsFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        GarminSettingsFragment garminSettingsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(garminSettingsFragmentParam);

    }

    private void initialize(final GarminSettingsFragment garminSettingsFragmentParam) {
      // Argument order matters here: the user store provider goes first and the account facade
      // provider second, matching the create method's parameters.
      this.garminSettingsViewModelProvider = GarminSettingsViewModel_Factory.create(
          singletonComponentImpl.provideUserStoreProvider,
          singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = GarminSettingsViewModel_Factory_Impl.createFactoryProvider(garminSettingsViewModelProvider);

    }

    @Override
    public void inject(GarminSettingsFragment fragment) {

      injectGarminSettingsFragment(fragment);

    }

    /**
     * Injects in place and returns the same fragment. Only the view model factory is specific to
     * this screen; the rest are the shared base members.
     */
    private GarminSettingsFragment injectGarminSettingsFragment(GarminSettingsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      GarminSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for a dialog fragment with no view model factory. It keeps only the two parent
   * components and injects a settings object directly.
   */
  private static final class IxdaRiaDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent {
    private final IxdaRiaDialogFragmentSubcomponentImpl ixdaRiaDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * There is no initialize step here. With no view model factory to build ahead of injection,
     * the constructor only stores the parents.
     */
    IxdaRiaDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        IxdaRiaDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(IxdaRiaDialogFragment fragment) {

      injectIxdaRiaDialogFragment(fragment);

    }

    private IxdaRiaDialogFragment injectIxdaRiaDialogFragment(
        IxdaRiaDialogFragment instance) {
      // Uses the dialog base-class injector, since this type is injected through
      // DaggerMavericksDialogFragment members rather than the full-screen fragment ones.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector
          .injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // In place of a view model factory, the dialog receives the settings object from the
      // singleton component's provider.
      IxdaRiaDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the run comparison map fragment. Like the dialog above, it has no view model
   * factory and only receives services.
   */
  private static final class CompareRunMapFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent {
    private final CompareRunMapFragmentSubcomponentImpl compareRunMapFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only stores the parents. Nothing is built at construction, so every dependency is fetched
     * during injection.
     */
    CompareRunMapFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        CompareRunMapFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(CompareRunMapFragment fragment) {

      injectCompareRunMapFragment(fragment);

    }

    private CompareRunMapFragment injectCompareRunMapFragment(CompareRunMapFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      CompareRunMapFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      // The time formatter comes from a method on the singleton component rather than a provider
      // field, so each injection calls that method.
      CompareRunMapFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      return instance;
    }
  }

  /**
   * Subcomponent for the run comparison screen. Its view model draws on more singleton bindings
   * than any other subcomponent in this class.
   */
  private static final class CompareRunsFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent {
    /**
     * Factory holding nine providers, covering map and timeline data, activities, actions,
     * friends, the user store, lifts and access control.
     */
    CompareRunsViewModel_Factory compareRunsViewModelProvider;

    Provider<CompareRunsViewModel.Factory> factoryProvider;

    private final CompareRunsFragmentSubcomponentImpl compareRunsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    CompareRunsFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        CompareRunsFragment compareRunsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(compareRunsFragmentParam);

    }

    private void initialize(final CompareRunsFragment compareRunsFragmentParam) {
      // Providers are matched by position, so this list must follow the parameter order of
      // CompareRunsViewModel_Factory.create. Any change to the view model's dependencies means
      // updating this list in the same order.
      this.compareRunsViewModelProvider = CompareRunsViewModel_Factory.create(
          singletonComponentImpl.provideMapDataSourceProvider,
          singletonComponentImpl.provideTimelineDataSourceProvider,
          singletonComponentImpl.provideActivityFacadeProvider,
          singletonComponentImpl.provideActionQueriesProvider,
          singletonComponentImpl.provideFriendLocationsServiceProvider,
          singletonComponentImpl.provideFriendQueriesProvider,
          singletonComponentImpl.provideUserStoreProvider,
          singletonComponentImpl.provideLiftQueriesProvider,
          singletonComponentImpl.provideAccessControllerProvider);
      // Built from compareRunsViewModelProvider, so it must be assigned after it. The fragment
      // reads it during each injection.
      this.factoryProvider = CompareRunsViewModel_Factory_Impl.createFactoryProvider(compareRunsViewModelProvider);

    }

    @Override
    public void inject(CompareRunsFragment fragment) {

      injectCompareRunsFragment(fragment);

    }

    /**
     * Beyond the shared base members, only the view model factory is injected. The nine data
     * providers reach the view model factory and are not set on the fragment.
     */
    private CompareRunsFragment injectCompareRunsFragment(CompareRunsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(
          instance,
          mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      CompareRunsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the recording maps trial upsell dialog. Its view model combines resort data,
   * billing and settings.
   */
  private static final class RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent {
    RecordingMapsTrialUpsellViewModel_Factory recordingMapsTrialUpsellViewModelProvider;

    Provider<RecordingMapsTrialUpsellViewModel.Factory> factoryProvider;

    private final RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl recordingMapsTrialUpsellDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecordingMapsTrialUpsellDialogFragment recordingMapsTrialUpsellDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(recordingMapsTrialUpsellDialogFragmentParam);

    }

    private void initialize(
        final RecordingMapsTrialUpsellDialogFragment recordingMapsTrialUpsellDialogFragmentParam) {
      // Three providers, in the order the create method takes them: the resort store, then the
      // billing manager, then the settings.
      this.recordingMapsTrialUpsellViewModelProvider = RecordingMapsTrialUpsellViewModel_Factory.create(
          singletonComponentImpl.provideResortStoreProvider,
          singletonComponentImpl.provideBillingManagerProvider,
          singletonComponentImpl.provideSlopesSettingsProvider);
      // Wraps the factory assigned just above, so the dialog can be handed a
      // RecordingMapsTrialUpsellViewModel.Factory at injection time.
      this.factoryProvider = RecordingMapsTrialUpsellViewModel_Factory_Impl.createFactoryProvider(recordingMapsTrialUpsellViewModelProvider);

    }

    /**
     * Entry point of the subcomponent interface. It forwards the dialog to its matching private
     * injection method.
     */
    @Override
    public void inject(RecordingMapsTrialUpsellDialogFragment fragment) {

      injectRecordingMapsTrialUpsellDialogFragment(fragment);

    }
  }
}
