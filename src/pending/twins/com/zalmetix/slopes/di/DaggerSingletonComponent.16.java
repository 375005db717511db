/*
 * Wires the main activity's screens to their dependencies with Dagger. Each nested class serves
 * one fragment or dialog and keeps references to the app-wide SingletonComponentImpl and the
 * MainActivitySubcomponentImpl. Screens with a view model build a provider of a view model factory
 * from the singleton's providers inside the constructor, and inject later calls get() on it. Each
 * completed inject path sets the same four base members first (child fragment injector, UI
 * coordinator, analytics manager and support helper) and then the screen's own fields. The
 * constructor must therefore finish before inject runs.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryViewModel;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorViewModel;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCollectiveFiltersDialogFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueResortFiltersDialogFragment;
import com.zalmetix.slopes.ui.messaging.WhatsNewDialogFragment;
import com.zalmetix.slopes.ui.messaging.WhatsNewDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.record.RecordMapOptionsDialogFragment;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsDialogFragment;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsViewModel;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsViewModel_Factory;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel_Factory;
import dagger.internal.Provider;

/**
 * Generated singleton component. Holds the nested subcomponent implementations for the
 * main activity's fragments and dialogs, which wire their injected members and view model
 * factories.
 */
public final class DaggerSingletonComponent {
  /**
   * Subcomponent for TimelineEditorFragment. Its view model factory takes nineteen singleton
   * providers, the most of any class here, and the fragment also receives a time formatter and
   * settings.
   */
  private static final class TimelineEditorFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final TimelineEditorFragmentSubcomponentImpl timelineEditorFragmentSubcomponentImpl = this;

    /**
     * Provider of the EditActivityViewModel.Factory handed to the fragment. It stays null until
     * initialize assigns it, so it must not be read before the constructor returns.
     */
    Provider<EditActivityViewModel.Factory> factoryProvider;

    /**
     * The factory object that holds the nineteen dependency providers; factoryProvider wraps this
     * same object.
     */
    EditActivityViewModel_Factory editActivityViewModelProvider;

    TimelineEditorFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        TimelineEditorFragment timelineEditorFragmentArg) {
      // The singleton reference must be stored before initialize runs, because initialize reads
      // its provider fields; calling initialize first would throw NullPointerException.
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Runs before the constructor returns so that factoryProvider is set by the time inject is
      // called. Without it, injectTimelineEditorFragment would call get() on null.
      initialize(timelineEditorFragmentArg);

    }

    /**
     * The nested assignment stores the factory in editActivityViewModelProvider and passes that
     * same object to createFactoryProvider. Providers are passed as themselves, not through get(),
     * so none of these dependencies is resolved here. Arguments are positional and must keep the
     * order of EditActivityViewModel_Factory.create; the singleton's factoryProvider20 and
     * factoryProvider fill the eleventh and twelfth slots.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TimelineEditorFragment timelineEditorFragmentArg) {
      this.factoryProvider = EditActivityViewModel_Factory_Impl.createFactoryProvider(editActivityViewModelProvider = EditActivityViewModel_Factory.create(singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideTimelineDataSourceProvider, singletonComponentImpl.provideMapDataSourceProvider, singletonComponentImpl.provideNearbyResortResolverProvider, singletonComponentImpl.provideActivityStoreProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.factoryProvider20, singletonComponentImpl.factoryProvider, singletonComponentImpl.provideStringResourcesProvider, singletonComponentImpl.providePhotoCacheManagerProvider, singletonComponentImpl.provideActivityTypeManagerProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideFriendStoreProvider));
    }

    /**
     * Called once per fragment instance; it delegates to the private helper and ignores the
     * instance that helper returns.
     */
    @Override
    public void inject(TimelineEditorFragment fragment) {
      injectTimelineEditorFragment(fragment);

    }

    /**
     * Sets the DaggerMavericksFragment base members first and the TimelineEditorFragment members
     * after. Each provider's get() is called at injection time, not at construction. Returns the
     * same instance it was given.
     */
    private TimelineEditorFragment injectTimelineEditorFragment(TimelineEditorFragment instance) {
      // The child fragment injector comes from the activity subcomponent rather than the
      // singleton, so fragments nested inside this one are resolved against the main activity's
      // bindings.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Hands over the factory itself, not a view model, so creating the view model is left to the
      // fragment.
      TimelineEditorFragment_MembersInjector.injectEditActivityVmFactory(instance, factoryProvider.get());
      // The formatter comes from a method on the singleton component rather than from a provider
      // field, unlike the other members set here.
      TimelineEditorFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      TimelineEditorFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  private static final class CollectiveFragmentSubcomponentImpl implements MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent {
    Provider<CollectiveViewModel.Factory> factoryProvider;

    CollectiveViewModel_Factory collectiveViewModelProvider;
  }

  /**
   * Subcomponent for PassValueCalculatorFragment. Its view model factory draws on five singleton
   * providers, including the application provider, and the fragment gets only the base members
   * plus that factory.
   */
  private static final class PassValueCalculatorFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PassValueCalculatorFragmentSubcomponentImpl passValueCalculatorFragmentSubcomponentImpl = this;

    /**
     * Set once by initialize during construction and read on every inject call.
     */
    Provider<PassValueCalculatorViewModel.Factory> factoryProvider;

    PassValueCalculatorViewModel_Factory passValueCalculatorViewModelProvider;

    PassValueCalculatorFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PassValueCalculatorFragment passValueCalculatorFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(passValueCalculatorFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PassValueCalculatorFragment passValueCalculatorFragmentArg) {
      // Follows the same pattern as the timeline editor: the factory is stored in
      // passValueCalculatorViewModelProvider and wrapped by createFactoryProvider. The five
      // providers are passed unresolved, in the positional order that
      // PassValueCalculatorViewModel_Factory.create expects.
      this.factoryProvider = PassValueCalculatorViewModel_Factory_Impl.createFactoryProvider(passValueCalculatorViewModelProvider = PassValueCalculatorViewModel_Factory.create(singletonComponentImpl.applicationProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideResortStoreProvider));
    }

    @Override
    public void inject(PassValueCalculatorFragment fragment) {
      injectPassValueCalculatorFragment(fragment);

    }

    /**
     * Sets the base members first, then the view model factory from factoryProvider, which
     * initialize has already set.
     */
    private PassValueCalculatorFragment injectPassValueCalculatorFragment(
        PassValueCalculatorFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      PassValueCalculatorFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PassValueCollectiveFiltersDialogFragment. It has no view model factory, so
   * the constructor only stores the two parent components and calls no initialize.
   */
  private static final class PassValueCollectiveFiltersDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PassValueCollectiveFiltersDialogFragmentSubcomponentImpl passValueCollectiveFiltersDialogFragmentSubcomponentImpl = this;

    PassValueCollectiveFiltersDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PassValueCollectiveFiltersDialogFragment passValueCollectiveFiltersDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(PassValueCollectiveFiltersDialogFragment fragment) {
      injectPassValueCollectiveFiltersDialogFragment(fragment);

    }

    private PassValueCollectiveFiltersDialogFragment injectPassValueCollectiveFiltersDialogFragment(
        PassValueCollectiveFiltersDialogFragment instance) {
      // Dialogs use DaggerMavericksDialogFragment_MembersInjector instead of the fragment
      // injector, but they receive the same four base members from the same sources.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for PassValueResortFiltersDialogFragment. Like the collective filters dialog, it
   * holds no view model factory and injects only the four base dialog members.
   */
  private static final class PassValueResortFiltersDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PassValueResortFiltersDialogFragmentSubcomponentImpl passValueResortFiltersDialogFragmentSubcomponentImpl = this;

    PassValueResortFiltersDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PassValueResortFiltersDialogFragment passValueResortFiltersDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(PassValueResortFiltersDialogFragment fragment) {
      injectPassValueResortFiltersDialogFragment(fragment);

    }

    private PassValueResortFiltersDialogFragment injectPassValueResortFiltersDialogFragment(
        PassValueResortFiltersDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for RunByRunStatsDialogFragment, the one dialog here that gets a view model
   * factory. It also receives settings and the time formatter.
   */
  private static final class RunByRunStatsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final RunByRunStatsDialogFragmentSubcomponentImpl runByRunStatsDialogFragmentSubcomponentImpl = this;

    Provider<RunByRunStatsViewModel.Factory> factoryProvider;

    RunByRunStatsViewModel_Factory runByRunStatsViewModelProvider;

    /**
     * Stores both parent components before calling initialize, because initialize reads provider
     * fields from singletonComponentImpl.
     */
    RunByRunStatsDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RunByRunStatsDialogFragment runByRunStatsDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(runByRunStatsDialogFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final RunByRunStatsDialogFragment runByRunStatsDialogFragmentArg) {
      // The UI coordinator and analytics manager providers go unresolved into the view model
      // factory here. injectRunByRunStatsDialogFragment separately calls get() on the same
      // providers for the dialog's own fields.
      this.factoryProvider = RunByRunStatsViewModel_Factory_Impl.createFactoryProvider(runByRunStatsViewModelProvider = RunByRunStatsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideAnalyticsManagerProvider));
    }

    @Override
    public void inject(RunByRunStatsDialogFragment fragment) {
      injectRunByRunStatsDialogFragment(fragment);

    }

    private RunByRunStatsDialogFragment injectRunByRunStatsDialogFragment(
        RunByRunStatsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Dialog-specific members follow the base members. The factory is already set because the
      // constructor ran initialize.
      RunByRunStatsDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      RunByRunStatsDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      RunByRunStatsDialogFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      return instance;
    }
  }

  /**
   * Subcomponent for RecordMapOptionsDialogFragment. Unlike the other dialogs it keeps no
   * reference to itself, and it injects only the four base dialog members.
   */
  private static final class RecordMapOptionsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    RecordMapOptionsDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecordMapOptionsDialogFragment recordMapOptionsDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(RecordMapOptionsDialogFragment fragment) {
      injectRecordMapOptionsDialogFragment(fragment);

    }

    private RecordMapOptionsDialogFragment injectRecordMapOptionsDialogFragment(
        RecordMapOptionsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for WhatsNewDialogFragment. Beyond the base dialog members it supplies only an
   * in-app review manager, so it needs no initialize step.
   */
  private static final class WhatsNewDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final WhatsNewDialogFragmentSubcomponentImpl whatsNewDialogFragmentSubcomponentImpl = this;

    WhatsNewDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        WhatsNewDialogFragment whatsNewDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(WhatsNewDialogFragment fragment) {
      injectWhatsNewDialogFragment(fragment);

    }

    private WhatsNewDialogFragment injectWhatsNewDialogFragment(WhatsNewDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The review manager is fetched from its singleton provider at injection time, after the
      // base members are set.
      WhatsNewDialogFragment_MembersInjector.injectInAppReviewManager(instance, singletonComponentImpl.provideInAppReviewManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for OverallSummaryFragment. Its view model factory draws on twelve singleton
   * providers, and the fragment also receives the settings object directly.
   */
  private static final class OverallSummaryFragmentSubcomponentImpl implements MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final OverallSummaryFragmentSubcomponentImpl overallSummaryFragmentSubcomponentImpl = this;

    /**
     * Null until initialize runs in the constructor; injectOverallSummaryFragment reads it on
     * every call.
     */
    Provider<OverallSummaryViewModel.Factory> factoryProvider;

    OverallSummaryViewModel_Factory overallSummaryViewModelProvider;

    OverallSummaryFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        OverallSummaryFragment overallSummaryFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(overallSummaryFragmentArg);

    }

    /**
     * Settings reach this screen twice: provideSlopesSettingsProvider goes unresolved into the
     * view model factory, and injectOverallSummaryFragment separately calls get() on it. The
     * twelve providers must stay in the order that OverallSummaryViewModel_Factory.create
     * declares.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OverallSummaryFragment overallSummaryFragmentArg) {
      this.factoryProvider = OverallSummaryViewModel_Factory_Impl.createFactoryProvider(overallSummaryViewModelProvider = OverallSummaryViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideFriendQueriesProvider, singletonComponentImpl.provideSeasonQueriesProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideFriendStoreProvider));
    }

    @Override
    public void inject(OverallSummaryFragment fragment) {
      injectOverallSummaryFragment(fragment);

    }

    /**
     * Sets the base members first, then the factory and settings. factoryProvider is non-null here
     * only because the constructor called initialize.
     */
    private OverallSummaryFragment injectOverallSummaryFragment(OverallSummaryFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      OverallSummaryFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      OverallSummaryFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }
}
