/*
 * Wires fragments and dialog fragments hosted by the main activity with their dependencies. Each
 * nested subcomponent holds the shared singleton component and the main activity subcomponent, and
 * its inject method passes the fragment to a private method that sets fields through static
 * MembersInjector helpers. Each of those private methods first sets the same four base members,
 * then any members specific to that fragment. Where a fragment uses a view model, the constructor
 * calls initialize once to build a view-model factory provider, and inject later hands the
 * fragment factoryProvider.get().
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.AcknowledgementsFragment;
import com.zalmetix.slopes.ui.account.AppSettingsFragment;
import com.zalmetix.slopes.ui.account.AppSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.AppSettingsViewModel;
import com.zalmetix.slopes.ui.account.AppSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.AppSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel_Factory;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.edit.SelectConditionsDialogFragment;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsDialogFragment;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsViewModel;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.logbook.edit.SelectNearbyResortDialogFragment;
import com.zalmetix.slopes.ui.logbook.edit.SelectNearbyResortDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment_MembersInjector;
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel;
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel_Factory;
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel_Factory_Impl;
import dagger.internal.Provider;

// Generated Dagger component. The nested subcomponent implementations below inject the
// main activity's fragments and dialogs from the singleton and main activity scopes.
public final class DaggerSingletonComponent {
  /**
   * Dialog whose injection needs only the four base members, so there is no initialize step and no
   * view-model factory.
   */
  private static final class SelectConditionsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SelectConditionsDialogFragment.SelectConditionsDialogFragmentSubcomponent {
    /**
     * Source of every provider field and helper method used below; all subcomponents here read
     * from this same object.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Used only for dispatchingAndroidInjectorOfObject(), the child fragment injector handed to
     * the dialog.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SelectConditionsDialogFragmentSubcomponentImpl selectConditionsDialogFragmentSubcomponentImpl = this;

    /**
     * Storing the two parents is all the setup needed, because nothing is prepared ahead of
     * inject.
     */
    SelectConditionsDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SelectConditionsDialogFragment selectConditionsDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(SelectConditionsDialogFragment fragment) {
      // The instance returned by the private method is dropped; callers only need the fields set
      // on the fragment they passed in.
      injectSelectConditionsDialogFragment(fragment);
    }

    private SelectConditionsDialogFragment injectSelectConditionsDialogFragment(
        SelectConditionsDialogFragment instance) {
      // Only this member comes from the activity subcomponent. The next three come from singleton
      // providers, and get() is called on them each time a dialog is injected.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Same as the conditions dialog, plus one extra member, the settings object.
   */
  private static final class SelectNearbyResortDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SelectNearbyResortDialogFragment.SelectNearbyResortDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SelectNearbyResortDialogFragmentSubcomponentImpl selectNearbyResortDialogFragmentSubcomponentImpl = this;

    SelectNearbyResortDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SelectNearbyResortDialogFragment selectNearbyResortDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(SelectNearbyResortDialogFragment fragment) {
      injectSelectNearbyResortDialogFragment(fragment);
    }

    private SelectNearbyResortDialogFragment injectSelectNearbyResortDialogFragment(
        SelectNearbyResortDialogFragment instance) {
      // Dialog fragments go through DaggerMavericksDialogFragment_MembersInjector, while full
      // fragments further down use DaggerMavericksFragment_MembersInjector for the same four base
      // members.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The member specific to this dialog is set after the base members, the same order used by
      // every inject method in this class.
      SelectNearbyResortDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Dialog backed by a view model; its factory is built once per subcomponent in initialize.
   */
  private static final class SelectFriendsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SelectFriendsDialogFragment.SelectFriendsDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SelectFriendsDialogFragmentSubcomponentImpl selectFriendsDialogFragmentSubcomponentImpl = this;

    /**
     * Null until initialize runs; injectSelectFriendsDialogFragment calls get() on it, so it must
     * be assigned before any inject.
     */
    Provider<SelectFriendsViewModel.Factory> factoryProvider;

    /**
     * Holds the inner SelectFriendsViewModel_Factory that factoryProvider wraps; it is assigned in
     * the same expression that builds the wrapper.
     */
    SelectFriendsViewModel_Factory selectFriendsViewModelProvider;

    SelectFriendsDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SelectFriendsDialogFragment selectFriendsDialogFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Must run in the constructor. If inject were reached first, factoryProvider.get() would
      // throw NullPointerException.
      initialize(selectFriendsDialogFragment);
    }

    private void initialize(SelectFriendsDialogFragment selectFriendsDialogFragment) {
      // The assignment inside the argument stores the inner factory in
      // selectFriendsViewModelProvider and passes that same object to createFactoryProvider. The
      // result is a Provider of SelectFriendsViewModel.Factory built on the friend facade
      // provider. The provider itself is passed, not a value from get().
      this.factoryProvider = SelectFriendsViewModel_Factory_Impl.createFactoryProvider(selectFriendsViewModelProvider = SelectFriendsViewModel_Factory.create(singletonComponentImpl.provideFriendFacadeProvider));
    }

    @Override
    public void inject(SelectFriendsDialogFragment fragment) {
      injectSelectFriendsDialogFragment(fragment);
    }

    private SelectFriendsDialogFragment injectSelectFriendsDialogFragment(
        SelectFriendsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // This is the only member here that depends on initialize; the fragment gets the factory,
      // not a view model instance.
      SelectFriendsDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Fragment whose view-model factory takes the largest set of dependencies in this class, 19
   * singleton providers.
   */
  private static final class EditActivityFragmentSubcomponentImpl implements MainActivityFragmentBuilder_EditActivityFragment.EditActivityFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final EditActivityFragmentSubcomponentImpl editActivityFragmentSubcomponentImpl = this;

    /**
     * Inner factory kept next to the wrapping factoryProvider, as in the other view-model
     * subcomponents.
     */
    EditActivityViewModel_Factory editActivityViewModelProvider;

    Provider<EditActivityViewModel.Factory> factoryProvider;

    EditActivityFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        EditActivityFragment editActivityFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Runs before any inject, since injectEditActivityFragment reads factoryProvider.
      initialize(editActivityFragment);
    }

    private void initialize(EditActivityFragment editActivityFragment) {
      // Arguments are matched by position, so this order must follow
      // EditActivityViewModel_Factory.create's parameter list. Counting from one,
      // factoryProvider20 is 11th and the singleton's factoryProvider is 12th. Swapping two
      // arguments of the same type would still compile but give the view model the wrong
      // dependency. initialize calls get() on none of these providers.
      this.factoryProvider = EditActivityViewModel_Factory_Impl.createFactoryProvider(editActivityViewModelProvider = EditActivityViewModel_Factory.create(singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideTimelineDataSourceProvider, singletonComponentImpl.provideMapDataSourceProvider, singletonComponentImpl.provideNearbyResortResolverProvider, singletonComponentImpl.provideActivityStoreProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.factoryProvider20, singletonComponentImpl.factoryProvider, singletonComponentImpl.provideStringResourcesProvider, singletonComponentImpl.providePhotoCacheManagerProvider, singletonComponentImpl.provideActivityTypeManagerProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideFriendStoreProvider));
    }

    @Override
    public void inject(EditActivityFragment fragment) {
      injectEditActivityFragment(fragment);
    }

    private EditActivityFragment injectEditActivityFragment(EditActivityFragment instance) {
      // Full fragments use DaggerMavericksFragment_MembersInjector here instead of the dialog
      // injector. The values still come from the same activity and singleton sources.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      EditActivityFragment_MembersInjector.injectEditActivityVmFactory(instance, factoryProvider.get());
      // Obtained through a method on the singleton component instead of a provider field; it is
      // called again on every injection.
      EditActivityFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      // The same provider is also passed to the view-model factory in initialize, so both the
      // fragment and its view model draw the language manager from
      // providePreferredLanguageManagerProvider.
      EditActivityFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects the most members of any fragment here: four base members plus eight specific ones,
   * twelve calls in all.
   */
  private static final class SummaryFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SummaryFragment.SummaryFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SummaryFragmentSubcomponentImpl summaryFragmentSubcomponentImpl = this;

    /**
     * Null until initialize runs; injectSummaryFragment reads it.
     */
    Provider<SummaryViewModel.Factory> factoryProvider;

    SummaryViewModel_Factory summaryViewModelProvider;

    SummaryFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SummaryFragment summaryFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Must come before inject, because injectSummaryFragment calls factoryProvider.get().
      initialize(summaryFragment);
    }

    private void initialize(SummaryFragment summaryFragment) {
      // Passes 14 providers by position, in the order SummaryViewModel_Factory.create declares.
      // Among them are the UI coordinator, health connect and settings providers, which
      // injectSummaryFragment also uses for the fragment's own members.
      this.factoryProvider = SummaryViewModel_Factory_Impl.createFactoryProvider(summaryViewModelProvider = SummaryViewModel_Factory.create(singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.providePhotoCacheManagerProvider, singletonComponentImpl.provideMapDataSourceProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideTimelineDataSourceProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideHealthConnectManagerProvider, singletonComponentImpl.provideAgeManagerProvider, singletonComponentImpl.provideFileExporterFactoryProvider));
    }

    @Override
    public void inject(SummaryFragment fragment) {
      injectSummaryFragment(fragment);
    }

    private SummaryFragment injectSummaryFragment(SummaryFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The first member after the base four and the only one that needs initialize; the rest come
      // straight from the singleton component.
      SummaryFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      SummaryFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      SummaryFragment_MembersInjector.injectSlopesTimeFormatter(instance, singletonComponentImpl.slopesTimeFormatter());
      // Like slopesTimeFormatter() and healthConnectPermissionsCoordinator(), this comes from a
      // method on the singleton component, not a provider field's get().
      SummaryFragment_MembersInjector.injectPurchaseAssistant(instance, singletonComponentImpl.purchaseAssistant());
      // Same provider the view-model factory received, so fragment and view model read the health
      // connect manager from one source.
      SummaryFragment_MembersInjector.injectHealthConnectManager(instance, singletonComponentImpl.provideHealthConnectManagerProvider.get());
      SummaryFragment_MembersInjector.injectHealthConnectPermissionsCoordinator(instance, singletonComponentImpl.healthConnectPermissionsCoordinator());
      SummaryFragment_MembersInjector.injectInAppReviewManager(instance, singletonComponentImpl.provideInAppReviewManagerProvider.get());
      SummaryFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Needs only the four base members, so it has no view model, no initialize and no extra fields.
   */
  private static final class AcknowledgementsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_AcknowledgementsFragment.AcknowledgementsFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Self reference set when the object is created; nothing in this class reads it.
     */
    private final AcknowledgementsFragmentSubcomponentImpl acknowledgementsFragmentSubcomponentImpl = this;

    AcknowledgementsFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AcknowledgementsFragment acknowledgementsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(AcknowledgementsFragment fragment) {
      injectAcknowledgementsFragment(fragment);
    }

    private AcknowledgementsFragment injectAcknowledgementsFragment(
        AcknowledgementsFragment instance) {
      // The four base injections match every other full fragment here; adding a base member means
      // adding a line like these to each inject method.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Settings screen with a view-model factory built from two providers.
   */
  private static final class AppSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_AppSettingsFragment.AppSettingsFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AppSettingsFragmentSubcomponentImpl appSettingsFragmentSubcomponentImpl = this;

    /**
     * Inner factory that the wrapping factoryProvider is built from in initialize.
     */
    AppSettingsViewModel_Factory appSettingsViewModelProvider;

    /**
     * Null until initialize runs from the constructor.
     */
    Provider<AppSettingsViewModel.Factory> factoryProvider;

    AppSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AppSettingsFragment appSettingsFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Assigns factoryProvider, so it has to run before injectAppSettingsFragment can be reached.
      initialize(appSettingsFragment);
    }

    private void initialize(AppSettingsFragment appSettingsFragment) {
      // Two providers, passed by position: settings first, then user store.
      this.factoryProvider = AppSettingsViewModel_Factory_Impl.createFactoryProvider(appSettingsViewModelProvider = AppSettingsViewModel_Factory.create(singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideUserStoreProvider));
    }

    @Override
    public void inject(AppSettingsFragment fragment) {
      injectAppSettingsFragment(fragment);
    }

    private AppSettingsFragment injectAppSettingsFragment(AppSettingsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Gives the fragment the factory that wraps AppSettingsViewModel_Factory.
      AppSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The fragment also gets the settings object directly, from the same provider its view model
      // was built with.
      AppSettingsFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Account deletion screen; its view-model factory draws on account, activity, user and trip data
   * providers.
   */
  private static final class DeleteAccountFragmentSubcomponentImpl implements MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final DeleteAccountFragmentSubcomponentImpl deleteAccountFragmentSubcomponentImpl = this;

    /**
     * Inner factory, assigned inside the expression in initialize that builds factoryProvider.
     */
    DeleteAccountViewModel_Factory deleteAccountViewModelProvider;

    /**
     * Null until initialize runs from the constructor.
     */
    Provider<DeleteAccountViewModel.Factory> factoryProvider;

    DeleteAccountFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        DeleteAccountFragment deleteAccountFragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Builds the factory provider up front, before the subcomponent is used to inject.
      initialize(deleteAccountFragment);
    }

    private void initialize(DeleteAccountFragment deleteAccountFragment) {
      // Four providers, passed by position in the order DeleteAccountViewModel_Factory.create
      // declares: account facade, activity store, user store, trip store.
      this.factoryProvider = DeleteAccountViewModel_Factory_Impl.createFactoryProvider(deleteAccountViewModelProvider = DeleteAccountViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideActivityStoreProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideTripStoreProvider));
    }

    @Override
    public void inject(DeleteAccountFragment fragment) {
      injectDeleteAccountFragment(fragment);
    }
  }
}
