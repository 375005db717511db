/*
 * Connects the main activity's fragments and dialog fragments to their dependencies through
 * Dagger, with one nested subcomponent class per fragment type. Each subcomponent keeps the
 * singleton component, which supplies the app-wide providers, and the main activity subcomponent,
 * which supplies the child-fragment injector. Where a fragment has a view model, the constructor
 * runs initialize, which chains singleton providers into a view model _Factory and then into a
 * provider of the view model's Factory. Injection then fills the base-class fields first and the
 * fragment-specific fields after them, so the subcomponent must be fully constructed before inject
 * is called.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment;
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.DeveloperOptionsViewModel;
import com.zalmetix.slopes.ui.account.DeveloperOptionsViewModel_Factory;
import com.zalmetix.slopes.ui.account.DeveloperOptionsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment;
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.auth.SetAvatarViewModel;
import com.zalmetix.slopes.ui.account.auth.SetAvatarViewModel_Factory;
import com.zalmetix.slopes.ui.account.auth.SetAvatarViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.friends.AddFriendDialogFragment;
import com.zalmetix.slopes.ui.friends.AddFriendDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.friends.AddFriendViewModel;
import com.zalmetix.slopes.ui.friends.AddFriendViewModel_Factory;
import com.zalmetix.slopes.ui.friends.AddFriendViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.mapping.RenriViaCorrectionDialogFragment;
import com.zalmetix.slopes.ui.mapping.RenriViaCorrectionDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment;
import com.zalmetix.slopes.ui.premium.ClaimPassDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel;
import com.zalmetix.slopes.ui.premium.RedeemCodeDialogFragment;
import com.zalmetix.slopes.ui.premium.RedeemCodeDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.premium.RedeemCodeViewModel;
import com.zalmetix.slopes.ui.premium.RedeemCodeViewModel_Factory;
import com.zalmetix.slopes.ui.premium.RedeemCodeViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.resorts.RenriViaOptionsDialogFragment;
import com.zalmetix.slopes.ui.trip.InviteToTripDialogFragment;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.trip.JoinTripDialogFragment;
import com.zalmetix.slopes.ui.trip.JoinTripDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.trip.JoinTripViewModel;
import com.zalmetix.slopes.ui.trip.JoinTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.JoinTripViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Holds only the static nested subcomponent classes; each one is built for a single fragment
 * instance and shares the same two parent components.
 */
public final class DaggerSingletonComponent {
  /**
   * Subcomponent for InviteToTripDialogFragment; its view model factory is built from trip, friend
   * and share providers of the singleton component.
   */
  private static final class InviteToTripDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_InviteToTripDialogFragment.InviteToTripDialogFragmentSubcomponent {
    private final InviteToTripDialogFragmentSubcomponentImpl inviteToTripDialogFragmentSubcomponentImpl =
        this;

    /**
     * Parent graph that owns the app-wide provide*Provider fields read by initialize and by member
     * injection.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Activity-level parent, kept alongside the singleton parent so both are reachable from this
     * subcomponent.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Assigned once in initialize and read through get(); stays null until the constructor has run
     * initialize.
     */
    Provider<InviteToTripViewModel.Factory> factoryProvider;

    /**
     * Keeps the _Factory that factoryProvider wraps, so both links of the provider chain stay
     * reachable from this subcomponent.
     */
    InviteToTripViewModel_Factory inviteToTripViewModelProvider;

    /**
     * A new instance is made for each fragment being injected, so the provider chain built here
     * belongs to that one fragment.
     */
    InviteToTripDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        InviteToTripDialogFragment inviteToTripDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      // Runs inside the constructor so that factoryProvider is already set by the time any inject
      // call can read it.
      initialize(inviteToTripDialogFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final InviteToTripDialogFragment inviteToTripDialogFragmentParam) {
      // Passes the provider objects themselves rather than calling get(), so nothing is pulled
      // from the singleton graph here; the values are only resolved later, when the _Factory
      // produces a view model.
      this.inviteToTripViewModelProvider = InviteToTripViewModel_Factory.create(singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideShareDirectorProvider);
      // Must follow the line above: createFactoryProvider receives the _Factory just assigned, and
      // swapping the two lines would hand it null.
      this.factoryProvider = InviteToTripViewModel_Factory_Impl.createFactoryProvider(inviteToTripViewModelProvider);
    }

    @Override
    public void inject(InviteToTripDialogFragment fragment) {
      // Delegates to the member-injection routine for this fragment type; inject returns nothing
      // even though that routine style returns the instance.
      injectInviteToTripDialogFragment(fragment);
    }
  }

  /**
   * Subcomponent for JoinTripDialogFragment; it builds its own view model factory chain from trip,
   * error and sync providers.
   */
  private static final class JoinTripDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_JoinTripDialogFragment.JoinTripDialogFragmentSubcomponent {
    private final JoinTripDialogFragmentSubcomponentImpl joinTripDialogFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Read only by injectJoinTripDialogFragment, after initialize has assigned it.
     */
    Provider<JoinTripViewModel.Factory> factoryProvider;

    JoinTripViewModel_Factory joinTripViewModelProvider;

    JoinTripDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        JoinTripDialogFragment joinTripDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(joinTripDialogFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final JoinTripDialogFragment joinTripDialogFragmentParam) {
      // Arguments are positional and follow the parameter order of
      // JoinTripViewModel_Factory.create: trip service, error converter, then sync manager.
      this.joinTripViewModelProvider = JoinTripViewModel_Factory.create(singletonComponentImpl.provideTripServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.provideSyncManagerProvider);
      // Wraps the _Factory assigned above, so this assignment has to stay second.
      this.factoryProvider = JoinTripViewModel_Factory_Impl.createFactoryProvider(joinTripViewModelProvider);
    }

    @Override
    public void inject(JoinTripDialogFragment fragment) {
      injectJoinTripDialogFragment(fragment);
    }

    /**
     * Base-class fields are injected first through DaggerMavericksDialogFragment_MembersInjector,
     * then the fragment's own vmFactory; the same instance is returned so callers can chain on it.
     */
    private JoinTripDialogFragment injectJoinTripDialogFragment(JoinTripDialogFragment instance) {
      // The child injector comes from the activity subcomponent, so fragments nested inside this
      // dialog are injected through the activity-level graph instead of this subcomponent.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // Each base field calls get() at injection time, once per field; whether repeated injections
      // share an instance is decided by how the singleton component scopes that provider.
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Depends on initialize having run; the value handed over is the view model Factory, not a
      // view model, so the fragment creates its view model later through it.
      JoinTripDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for AddFriendDialogFragment, with the same two-step factory chain as the trip
   * dialogs but built over friend providers.
   */
  private static final class AddFriendDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_AddFriendDialogFragment.AddFriendDialogFragmentSubcomponent {
    private final AddFriendDialogFragmentSubcomponentImpl addFriendDialogFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    Provider<AddFriendViewModel.Factory> factoryProvider;

    /**
     * _Factory built from the friend service, error converter and friend store providers, and
     * wrapped by factoryProvider.
     */
    AddFriendViewModel_Factory addFriendViewModelProvider;

    AddFriendDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        AddFriendDialogFragment addFriendDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(addFriendDialogFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final AddFriendDialogFragment addFriendDialogFragmentParam) {
      // Takes three singleton providers in the order the _Factory expects: friend service, error
      // converter, friend store. None of them is resolved here.
      this.addFriendViewModelProvider = AddFriendViewModel_Factory.create(singletonComponentImpl.provideFriendServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.provideFriendStoreProvider);
      this.factoryProvider = AddFriendViewModel_Factory_Impl.createFactoryProvider(addFriendViewModelProvider);
    }

    @Override
    public void inject(AddFriendDialogFragment fragment) {
      injectAddFriendDialogFragment(fragment);
    }

    /**
     * Fills the four dialog base fields first, then the AddFriend-specific vmFactory, in the same
     * order as the other dialog subcomponents.
     */
    private AddFriendDialogFragment injectAddFriendDialogFragment(AddFriendDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // factoryProvider.get() yields the AddFriendViewModel.Factory built from the chain assembled
      // in initialize.
      AddFriendDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for DeveloperOptionsFragment, which is a plain fragment rather than a dialog, so
   * its base fields go through DaggerMavericksFragment_MembersInjector.
   */
  private static final class DeveloperOptionsFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_DeveloperOptionsFragment.DeveloperOptionsFragmentSubcomponent {
    private final DeveloperOptionsFragmentSubcomponentImpl developerOptionsFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Declared before factoryProvider, but only the assignment order inside initialize matters,
     * not the order of declaration.
     */
    DeveloperOptionsViewModel_Factory developerOptionsViewModelProvider;

    Provider<DeveloperOptionsViewModel.Factory> factoryProvider;

    DeveloperOptionsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        DeveloperOptionsFragment developerOptionsFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(developerOptionsFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeveloperOptionsFragment developerOptionsFragmentParam) {
      // Needs just two dependencies, the settings provider and the feature flags provider, again
      // passed as providers and not as values.
      this.developerOptionsViewModelProvider = DeveloperOptionsViewModel_Factory.create(singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideFeatureFlagsProvider);
      // Wrapped into the provider that injectDeveloperOptionsFragment reads for vmFactory.
      this.factoryProvider = DeveloperOptionsViewModel_Factory_Impl.createFactoryProvider(developerOptionsViewModelProvider);
    }

    @Override
    public void inject(DeveloperOptionsFragment fragment) {
      injectDeveloperOptionsFragment(fragment);
    }

    /**
     * Same base-field order as the dialog subcomponents, but through the fragment-side injector;
     * choosing the injector by base class keeps these calls matched to the fragment type.
     */
    private DeveloperOptionsFragment injectDeveloperOptionsFragment(DeveloperOptionsFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      DeveloperOptionsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The season store is fetched from the singleton component during injection and set directly
      // on the fragment, outside the view model factory.
      DeveloperOptionsFragment_MembersInjector.injectSeasonStore(instance, singletonComponentImpl.provideSeasonStoreProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for RenriViaOptionsDialogFragment; the fragment has no view model factory, so the
   * class has no initialize and no factory fields.
   */
  private static final class RenriViaOptionsDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_RenriViaOptionsDialogFragment.RenriViaOptionsDialogFragmentSubcomponent {
    private final RenriViaOptionsDialogFragmentSubcomponentImpl renriViaOptionsDialogFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Only stores the two parents; the fragment argument goes unused because nothing needs to be
     * built before injection.
     */
    RenriViaOptionsDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RenriViaOptionsDialogFragment renriViaOptionsDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(RenriViaOptionsDialogFragment fragment) {
      injectRenriViaOptionsDialogFragment(fragment);
    }

    /**
     * Injects the four dialog base fields and nothing else, so this fragment's extra dependencies
     * all come through them.
     */
    private RenriViaOptionsDialogFragment injectRenriViaOptionsDialogFragment(RenriViaOptionsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for RenriViaCorrectionDialogFragment; like the options dialog it builds no view
   * model chain, but it adds one extra field during injection.
   */
  private static final class RenriViaCorrectionDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_RenriViaCorrectionDialogFragment.RenriViaCorrectionDialogFragmentSubcomponent {
    private final RenriViaCorrectionDialogFragmentSubcomponentImpl renriViaCorrectionDialogFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment argument is not stored and no initialize runs; all values are fetched lazily in
     * the injection method.
     */
    RenriViaCorrectionDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RenriViaCorrectionDialogFragment renriViaCorrectionDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;


    }

    @Override
    public void inject(RenriViaCorrectionDialogFragment fragment) {
      injectRenriViaCorrectionDialogFragment(fragment);
    }

    /**
     * Injects the four dialog base fields, then the language manager specific to this dialog.
     */
    private RenriViaCorrectionDialogFragment injectRenriViaCorrectionDialogFragment(RenriViaCorrectionDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The preferred-language manager comes straight from the singleton component through get(),
      // with no wrapping factory between them.
      RenriViaCorrectionDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for SetAvatarFragment, a plain fragment, so its base fields use
   * DaggerMavericksFragment_MembersInjector.
   */
  private static final class SetAvatarFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_SetAvatarFragment.SetAvatarFragmentSubcomponent {
    private final SetAvatarFragmentSubcomponentImpl setAvatarFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    Provider<SetAvatarViewModel.Factory> factoryProvider;

    /**
     * _Factory over the user store, account facade and logging OkHttp client providers;
     * factoryProvider wraps it.
     */
    SetAvatarViewModel_Factory setAvatarViewModelProvider;

    SetAvatarFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SetAvatarFragment setAvatarFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(setAvatarFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SetAvatarFragment setAvatarFragmentParam) {
      // Three providers in the _Factory's parameter order: user store, account facade, logging
      // OkHttp client. The HTTP client is handed over as a provider, so no client is fetched at
      // this point.
      this.setAvatarViewModelProvider = SetAvatarViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider, singletonComponentImpl.provideLoggingOkHttpClientProvider);
      // Must come after the line above because createFactoryProvider needs the already-assigned
      // _Factory.
      this.factoryProvider = SetAvatarViewModel_Factory_Impl.createFactoryProvider(setAvatarViewModelProvider);
    }

    @Override
    public void inject(SetAvatarFragment fragment) {
      injectSetAvatarFragment(fragment);
    }

    /**
     * Fills the fragment base fields first, then the view model factory taken from the chain built
     * in initialize.
     */
    private SetAvatarFragment injectSetAvatarFragment(SetAvatarFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      SetAvatarFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for RedeemCodeDialogFragment; its view model factory depends on one singleton
   * provider only.
   */
  private static final class RedeemCodeDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_RedeemCodeDialogFragment.RedeemCodeDialogFragmentSubcomponent {
    private final RedeemCodeDialogFragmentSubcomponentImpl redeemCodeDialogFragmentSubcomponentImpl =
        this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    Provider<RedeemCodeViewModel.Factory> factoryProvider;

    /**
     * _Factory that factoryProvider wraps; built from the account facade provider alone.
     */
    RedeemCodeViewModel_Factory redeemCodeViewModelProvider;

    RedeemCodeDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        RedeemCodeDialogFragment redeemCodeDialogFragmentParam) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

      initialize(redeemCodeDialogFragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final RedeemCodeDialogFragment redeemCodeDialogFragmentParam) {
      // With a single dependency, the only positional argument is the account facade provider.
      this.redeemCodeViewModelProvider = RedeemCodeViewModel_Factory.create(singletonComponentImpl.provideAccountFacadeProvider);
      this.factoryProvider = RedeemCodeViewModel_Factory_Impl.createFactoryProvider(redeemCodeViewModelProvider);
    }

    @Override
    public void inject(RedeemCodeDialogFragment fragment) {
      injectRedeemCodeDialogFragment(fragment);
    }

    /**
     * Dialog base fields first, then vmFactory; factoryProvider must already hold the chain set up
     * by initialize in the constructor.
     */
    private RedeemCodeDialogFragment injectRedeemCodeDialogFragment(RedeemCodeDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      RedeemCodeDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ClaimPassDialogFragment; it holds the two parent components and a provider
   * for ClaimPassViewModel.Factory, and exposes its injection through
   * injectClaimPassDialogFragment.
   */
  private static final class ClaimPassDialogFragmentSubcomponentImpl
      implements MainActivityFragmentBuilder_ClaimPassDialogFragment.ClaimPassDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Unlike the other dialogs there is no _Factory field alongside it, and nothing in this class
     * assigns it.
     */
    Provider<ClaimPassViewModel.Factory> factoryProvider;

    /**
     * Uses the same order as the other dialog subcomponents: child injector, UI coordinator,
     * analytics manager and support helper, then the fragment's own vmFactory.
     */
    private ClaimPassDialogFragment injectClaimPassDialogFragment(ClaimPassDialogFragment instance) {
      // Nested fragments of this dialog are injected through the activity subcomponent's
      // dispatching injector.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Reads factoryProvider at injection time, so it relies on that field having been assigned
      // before this method runs.
      ClaimPassDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }
}
