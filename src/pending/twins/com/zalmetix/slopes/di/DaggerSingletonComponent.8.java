/*
 * Sets up fragment-level dependency injection for the main activity. The nested subcomponent holds
 * one Provider per fragment or dialog class, and initialize2 gives each of them an anonymous
 * Provider whose get() builds a new subcomponent factory. No factory exists until its provider's
 * get() is called, so filling in the activity subcomponent stays cheap however many screens are
 * listed. Each factory receives the same two references, singletonComponentImpl and
 * mainActivitySubcomponentImpl. The fragment subcomponent it later produces can then reach
 * bindings from both the application-wide graph and the activity-level graph. The provider fields
 * start out null and can be used only after initialize2 has run.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.MainActivity;
import dagger.internal.Provider;

/**
 * The nested activity subcomponent is declared static, so it holds no implicit reference to an
 * instance of this outer class. Any link to the singleton graph has to come through the
 * singletonComponentImpl reference it passes on.
 */
public final class DaggerSingletonComponent {
  /**
   * Implements the MainActivitySubcomponent interface nested in
   * ActivityModule_ContributeMainActivity. Its fields hold one factory provider for each fragment
   * or dialog class this subcomponent can inject.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * The provider fields are non-final and package-private because initialize2 assigns them after
     * construction rather than a constructor. Reading one before that method runs yields null, and
     * calling get() on it would throw a NullPointerException.
     */
    Provider<MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent.Factory> meltaVioDialogFragmentSubcomponentFactoryProvider;

    /**
     * As with every provider field here, the type argument is the Factory nested inside the
     * fragment's subcomponent interface, which in turn sits inside the
     * MainActivityFragmentBuilder_ class for that fragment.
     */
    Provider<MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent.Factory> passValueCollectiveFiltersDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent.Factory> collectiveFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent.Factory> createManualFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent.Factory> compareRunMapFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent.Factory> compareRunsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent.Factory> integrationsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent.Factory> overallSummaryFragmentSubcomponentFactoryProvider;

    /**
     * The field is named after the PassValueResortFiltersDialogFragmentSubcomponent it supplies,
     * which is nested in the PassValueFiltersDialogFragment builder type. The field name follows
     * the subcomponent, not the builder.
     */
    Provider<MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent.Factory> passValueResortFiltersDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent.Factory> passValueCalculatorFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent.Factory> qrCodeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent.Factory> recordingMapsTrialUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent.Factory> recordingReactivateUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent.Factory> recordMapOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent.Factory> resortFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent.Factory> resortMapsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent.Factory> resortsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent.Factory> runByRunStatsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent.Factory> selectResortDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent.Factory> slopesBackupSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent.Factory> stravaSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent.Factory> termsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent.Factory> manageFamilyFragmentSubcomponentFactoryProvider;

    /**
     * Adding a fragment to this subcomponent takes a field like this one plus a matching anonymous
     * Provider in initialize2. A field that is declared but never assigned stays null.
     */
    Provider<MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent.Factory> timelineEditorFragmentSubcomponentFactoryProvider;

    // Sets up the lazy factory providers for the fragments hosted by MainActivity.
    private void initialize2(MainActivity activity) {
      // Each anonymous Provider is an inner class of this subcomponent instance, and constructing
      // one does nothing beyond the allocation. None of the 25 assignments in this method depends
      // on another, so they could run in any order.
      this.meltaVioDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent.Factory>() {
        // get() takes no arguments and keeps no state, so a single provider instance can serve any
        // number of callers.
        @Override
        public MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent.Factory get(
            ) {
          // A new factory is allocated on every get() call and nothing here caches it. Two calls
          // therefore return two distinct factory objects that hold the same pair of component
          // references. Those references are read when get() runs, not when the provider object is
          // created.
          return new MeltaVioDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.passValueCollectiveFiltersDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent.Factory get(
            ) {
          return new PassValueCollectiveFiltersDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // Fragment factories are built exactly like the factories for classes whose names end in
      // DialogFragment. The target's kind makes no difference to how its injector factory is
      // obtained.
      this.collectiveFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent.Factory get(
            ) {
          return new CollectiveFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.createManualFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent.Factory get(
            ) {
          return new CreateManualFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.compareRunMapFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent.Factory get(
            ) {
          return new CompareRunMapFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.compareRunsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent.Factory get(
            ) {
          return new CompareRunsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.integrationsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent.Factory get(
            ) {
          return new IntegrationsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.overallSummaryFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent.Factory get(
            ) {
          return new OverallSummaryFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // The declared Provider type names the PassValueFiltersDialogFragment builder, while the
      // returned factory is PassValueResortFiltersDialogFragmentSubcomponentFactory. The field
      // type, the anonymous class's type argument and the get() return type must all name the same
      // Factory for the assignment to compile.
      this.passValueResortFiltersDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent.Factory get(
            ) {
          return new PassValueResortFiltersDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.passValueCalculatorFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent.Factory get(
            ) {
          return new PassValueCalculatorFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.qrCodeDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent.Factory get(
            ) {
          return new QrCodeDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.recordingMapsTrialUpsellDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent.Factory get(
            ) {
          return new RecordingMapsTrialUpsellDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.recordingReactivateUpsellDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent.Factory get(
            ) {
          return new RecordingReactivateUpsellDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.recordMapOptionsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent.Factory get(
            ) {
          return new RecordMapOptionsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.resortFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent.Factory get(
            ) {
          return new ResortFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // Resort, ResortMaps and Resorts each have their own subcomponent type, so each needs its
      // own provider. One provider could not be shared among them, because Provider is
      // parameterized by the exact Factory type.
      this.resortMapsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent.Factory get(
            ) {
          return new ResortMapsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.resortsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent.Factory get(
            ) {
          return new ResortsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.runByRunStatsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent.Factory get(
            ) {
          return new RunByRunStatsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.selectResortDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent.Factory get(
            ) {
          return new SelectResortDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // Calling get() only builds a factory. No fragment subcomponent exists until that factory is
      // itself used.
      this.slopesBackupSettingsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent.Factory get(
            ) {
          return new SlopesBackupSettingsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.stravaSettingsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent.Factory get(
            ) {
          return new StravaSettingsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.termsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent.Factory get(
            ) {
          return new TermsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.manageFamilyFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent.Factory get(
            ) {
          return new ManageFamilyFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.timelineEditorFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent.Factory get(
            ) {
          return new TimelineEditorFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      // The WhatsNew dialog provider is assigned last, but its position carries no meaning. Every
      // provider here only refers to the component references and builds its factory later, on
      // demand.
      this.whatsNewDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent.Factory get(
            ) {
          // In every provider here the factory gets the singleton reference first and the activity
          // subcomponent reference second. That argument order has to match the parameters of each
          // factory's constructor.
          return new WhatsNewDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }
  }
}
