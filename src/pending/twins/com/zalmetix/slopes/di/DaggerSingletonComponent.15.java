/*
 * Wires per-fragment dependency graphs for screens opened from the main activity. Each nested
 * subcomponent keeps a reference to the app-wide singleton component and to the main activity
 * subcomponent. Where the screen has a view model, the constructor builds a view-model factory
 * from the singleton's providers. Its inject method then fills the fragment's fields: the four
 * base-class members come first, then the fragment's own members. Because the constructor runs
 * initialize, factoryProvider is set before inject reads it.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.TermsDialogFragment;
import com.zalmetix.slopes.ui.account.auth.TermsDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.TermsViewModel;
import com.zalmetix.slopes.ui.account.auth.TermsViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.TermsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.friends.QrCodeDialogFragment;
import com.zalmetix.slopes.ui.friends.QrCodeDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.friends.QrCodeViewModel;
import com.zalmetix.slopes.ui.friends.QrCodeViewModel_Factory;
import com.zalmetix.slopes.ui.friends.QrCodeViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.CreateManualViewModel;
import com.zalmetix.slopes.ui.logbook.CreateManualViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.CreateManualViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.SelectResortDialogFragment;
import com.zalmetix.slopes.ui.logbook.SelectResortDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.SelectResortViewModel;
import com.zalmetix.slopes.ui.logbook.SelectResortViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.SelectResortViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellDialogFragment;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellDialogFragment;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellViewModel;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellViewModel_Factory;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.record.RecordMapOptionsDialogFragment;
import com.zalmetix.slopes.ui.record.active.MeltaVioDialogFragment;
import com.zalmetix.slopes.ui.record.active.MeltaVioDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.record.active.MeltaVioViewModel;
import com.zalmetix.slopes.ui.record.active.MeltaVioViewModel_Factory;
import com.zalmetix.slopes.ui.record.active.MeltaVioViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Holds one nested subcomponent class per fragment type. Every class shown is private and static,
 * so it is built from inside this component, and each instance gets its parents passed in
 * explicitly rather than through an enclosing instance.
 */
public final class DaggerSingletonComponent {

  /**
   * Graph for a single SelectResortDialogFragment. It combines three view-model inputs taken from
   * the singleton scope with the activity's child injector.
   */
  private static final class SelectResortDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent {
    /**
     * App-wide bindings come from here. Every provider field and helper method read below, such as
     * provideUiCoordinatorProvider and slopesTimeFormatter(), is looked up on this object.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Kept only to obtain dispatchingAndroidInjectorOfObject(), so fragments nested inside this
     * dialog are injected through the activity-level injector.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SelectResortDialogFragmentSubcomponentImpl selectResortDialogFragmentSubcomponentImpl = this;

    /**
     * Assigned exactly once, inside initialize during construction. The only other use is the
     * get() call in the inject path.
     */
    Provider<SelectResortViewModel.Factory> factoryProvider;

    SelectResortDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SelectResortDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // This must run before any inject call, because injectSelectResortDialogFragment
      // dereferences factoryProvider. If the step were skipped, that field would still be null at
      // that point.
      initialize(fragment);

    }

    /**
     * Holds the three providers used to build SelectResortViewModel. factoryProvider wraps it so
     * the fragment can get a factory for view models instead of a single instance.
     */
    SelectResortViewModel_Factory selectResortViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final SelectResortDialogFragment fragment) {
      // Providers are passed, not resolved objects, so the store, queries and language manager are
      // resolved only when a view model is built. The argument order must match the parameter
      // order of create: resort store, activity queries, preferred language manager.
      this.selectResortViewModelProvider = SelectResortViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      // Adapts the raw factory to the SelectResortViewModel.Factory interface that the fragment's
      // vmFactory member is declared with.
      this.factoryProvider = SelectResortViewModel_Factory_Impl.createFactoryProvider(selectResortViewModelProvider);
    }

    @Override
    public void inject(SelectResortDialogFragment fragment) {
      // The fragment is filled in place, so the returned reference is discarded here.
      injectSelectResortDialogFragment(fragment);
    }

    /**
     * Base-class members are set before subclass members, in the same order in every dialog
     * subcomponent here. Each get() runs once per inject call, and the fragment keeps the object
     * returned at that moment.
     */
    private SelectResortDialogFragment injectSelectResortDialogFragment(
        SelectResortDialogFragment instance) {
      // The child injector comes from the activity subcomponent, not the singleton. Child
      // fragments therefore resolve against the activity's bindings map.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Only the factory is injected. The fragment creates SelectResortViewModel through it later,
      // and that call is where the three providers from initialize are finally resolved.
      SelectResortDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The same language-manager provider also feeds the view model, so the fragment and its view
      // model draw on one binding.
      SelectResortDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Graph for CreateManualFragment, a plain fragment rather than a dialog. Its base members are
   * therefore set through DaggerMavericksFragment_MembersInjector instead of the dialog variant.
   */
  private static final class CreateManualFragmentSubcomponentImpl implements MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final CreateManualFragmentSubcomponentImpl createManualFragmentSubcomponentImpl = this;

    /**
     * Written by initialize during construction and read once per inject call. It yields the
     * CreateManualViewModel.Factory that the fragment uses to build its view model.
     */
    Provider<CreateManualViewModel.Factory> factoryProvider;

    CreateManualFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, CreateManualFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Same ordering rule as the other subcomponents: initialize fills factoryProvider before
      // inject can run.
      initialize(fragment);

    }

    CreateManualViewModel_Factory createManualViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final CreateManualFragment fragment) {
      // Eight providers are passed, in order: activity queries, activity store, time zone facade,
      // season store, sync manager, analytics manager, string resources and preferred language
      // manager. The order must match the create signature. The analytics and language providers
      // are shared with the fragment's own fields below.
      this.createManualViewModelProvider = CreateManualViewModel_Factory.create(singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActivityStoreProvider, singletonComponentImpl.provideTimeZoneFacadeProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideStringResourcesProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      this.factoryProvider = CreateManualViewModel_Factory_Impl.createFactoryProvider(createManualViewModelProvider);
    }

    @Override
    public void inject(CreateManualFragment fragment) {
      injectCreateManualFragment(fragment);
    }

    /**
     * The four base members are set first through the non-dialog injector, then the factory, time
     * formatter and language manager.
     */
    private CreateManualFragment injectCreateManualFragment(CreateManualFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      CreateManualFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Unlike its neighbours, the formatter is obtained by calling a method on the singleton
      // component instead of calling get() on a provider field.
      CreateManualFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      CreateManualFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Graph for QrCodeDialogFragment. Its view model depends only on the share director.
   */
  private static final class QrCodeDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final QrCodeDialogFragmentSubcomponentImpl qrCodeDialogFragmentSubcomponentImpl = this;

    Provider<QrCodeViewModel.Factory> factoryProvider;

    QrCodeDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, QrCodeDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(fragment);

    }

    QrCodeViewModel_Factory qrCodeViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final QrCodeDialogFragment fragment) {
      // A single provider is passed, so building a QrCodeViewModel resolves only the share
      // director.
      this.qrCodeViewModelProvider = QrCodeViewModel_Factory.create(singletonComponentImpl.provideShareDirectorProvider);
      this.factoryProvider = QrCodeViewModel_Factory_Impl.createFactoryProvider(qrCodeViewModelProvider);
    }

    @Override
    public void inject(QrCodeDialogFragment fragment) {
      injectQrCodeDialogFragment(fragment);
    }

    /**
     * Past the four base members, the fragment receives only the view-model factory. It is given
     * no language manager, unlike several other dialogs here.
     */
    private QrCodeDialogFragment injectQrCodeDialogFragment(QrCodeDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      QrCodeDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for MeltaVioDialogFragment.
   */
  private static final class MeltaVioDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent {
    /**
     * The source of the user store, beacon plugin, share director and language-manager providers
     * used below.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final MeltaVioDialogFragmentSubcomponentImpl meltaVioDialogFragmentSubcomponentImpl = this;

    /**
     * Set in initialize from meltaVioViewModelProvider. It stays valid for as long as this
     * subcomponent instance exists.
     */
    Provider<MeltaVioViewModel.Factory> factoryProvider;

    MeltaVioDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MeltaVioDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(fragment);

    }

    MeltaVioViewModel_Factory meltaVioViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final MeltaVioDialogFragment fragment) {
      // The user store and beacon plugin providers are passed in that order. The user store
      // provider is also read directly in the inject method, so one binding reaches both the view
      // model and the fragment.
      this.meltaVioViewModelProvider = MeltaVioViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideBeaconPluginProvider);
      this.factoryProvider = MeltaVioViewModel_Factory_Impl.createFactoryProvider(meltaVioViewModelProvider);
    }

    @Override
    public void inject(MeltaVioDialogFragment fragment) {
      injectMeltaVioDialogFragment(fragment);
    }

    /**
     * After the base members, four fragment members are set: the factory, user store, share
     * director and language manager. The last three are resolved with get() at injection time, not
     * deferred like the view model's inputs.
     */
    private MeltaVioDialogFragment injectMeltaVioDialogFragment(
        MeltaVioDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      MeltaVioDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      MeltaVioDialogFragment_MembersInjector.injectUserStore(instance, singletonComponentImpl.provideUserStoreProvider.get());
      // The share director comes from the same singleton provider that QrCodeViewModel is built
      // from.
      MeltaVioDialogFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      MeltaVioDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Graph for TermsDialogFragment. Its view model is built from the account facade alone.
   */
  private static final class TermsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final TermsDialogFragmentSubcomponentImpl termsDialogFragmentSubcomponentImpl = this;

    Provider<TermsViewModel.Factory> factoryProvider;

    TermsDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, TermsDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(fragment);

    }

    TermsViewModel_Factory termsViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final TermsDialogFragment fragment) {
      // Only the account facade provider is passed. It is resolved when the fragment asks the
      // factory for a TermsViewModel.
      this.termsViewModelProvider = TermsViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = TermsViewModel_Factory_Impl.createFactoryProvider(termsViewModelProvider);
    }

    @Override
    public void inject(TermsDialogFragment fragment) {
      injectTermsDialogFragment(fragment);
    }

    /**
     * Only the base members and the view-model factory are set. The fragment gets no further
     * singleton bindings directly.
     */
    private TermsDialogFragment injectTermsDialogFragment(TermsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      TermsDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Graph for RecordMapOptionsDialogFragment. It builds no view-model factory, so construction
   * only stores the two parent references.
   */
  private static final class RecordMapOptionsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final RecordMapOptionsDialogFragmentSubcomponentImpl recordMapOptionsDialogFragmentSubcomponentImpl = this;

    /**
     * No initialize call follows, because this subcomponent has no provider fields of its own to
     * prepare.
     */
    RecordMapOptionsDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecordMapOptionsDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(RecordMapOptionsDialogFragment fragment) {
      injectRecordMapOptionsDialogFragment(fragment);
    }
  }

  /**
   * Graph for RecordingMapsTrialUpsellDialogFragment. It uses the same two parent references as
   * its siblings and a view-model factory provider field.
   */
  private static final class RecordingMapsTrialUpsellDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    Provider<RecordingMapsTrialUpsellViewModel.Factory> factoryProvider;

    /**
     * Sets the base members, then the view-model factory, purchase assistant and language manager,
     * in that order.
     */
    private RecordingMapsTrialUpsellDialogFragment injectRecordingMapsTrialUpsellDialogFragment(
        RecordingMapsTrialUpsellDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      RecordingMapsTrialUpsellDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The purchase assistant comes from a method on the singleton component, not from a provider
      // field's get().
      RecordingMapsTrialUpsellDialogFragment_MembersInjector.injectPurchaseAssistant(instance, singletonComponentImpl.purchaseAssistant());
      RecordingMapsTrialUpsellDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Graph for RecordingReactivateUpsellDialogFragment. Its view model reads the resort store and
   * the settings provider.
   */
  private static final class RecordingReactivateUpsellDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final RecordingReactivateUpsellDialogFragmentSubcomponentImpl recordingReactivateUpsellDialogFragmentSubcomponentImpl = this;

    Provider<RecordingReactivateUpsellViewModel.Factory> factoryProvider;

    /**
     * The fragment argument is forwarded only to initialize. The parent references are stored
     * first so that initialize can read singleton providers through them.
     */
    RecordingReactivateUpsellDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RecordingReactivateUpsellDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(fragment);

    }

    RecordingReactivateUpsellViewModel_Factory recordingReactivateUpsellViewModelProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final RecordingReactivateUpsellDialogFragment fragment) {
      // Passes the resort store provider, also used by SelectResortViewModel, followed by the
      // settings provider. The order must match create's parameters.
      this.recordingReactivateUpsellViewModelProvider = RecordingReactivateUpsellViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideSlopesSettingsProvider);
      this.factoryProvider = RecordingReactivateUpsellViewModel_Factory_Impl.createFactoryProvider(recordingReactivateUpsellViewModelProvider);
    }

    @Override
    public void inject(RecordingReactivateUpsellDialogFragment fragment) {
      injectRecordingReactivateUpsellDialogFragment(fragment);
    }

    /**
     * Besides the base members, the fragment receives the view-model factory and the language
     * manager. The language manager's get() runs once per inject call.
     */
    private RecordingReactivateUpsellDialogFragment injectRecordingReactivateUpsellDialogFragment(
        RecordingReactivateUpsellDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      RecordingReactivateUpsellDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      RecordingReactivateUpsellDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }
}
