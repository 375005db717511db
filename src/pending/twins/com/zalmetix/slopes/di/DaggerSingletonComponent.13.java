/*
 * Supplies each screen of the main activity with its dependencies through one nested Dagger
 * subcomponent per fragment or dialog fragment. Every subcomponent is built with the app-wide
 * singleton component and the main activity subcomponent and keeps both, because as a static
 * nested class it has no implicit parent. Screens with a view model build a view model factory
 * provider once in initialize, from singleton providers, before any injection. inject first sets
 * the shared base-class members (child fragment injector, UI coordinator, analytics manager,
 * support helper), then the screen's own members, so initialize must have run before inject reads
 * factoryProvider.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.NotificationsFragment;
import com.zalmetix.slopes.ui.account.NotificationsViewModel;
import com.zalmetix.slopes.ui.account.NotificationsViewModel_Factory;
import com.zalmetix.slopes.ui.account.NotificationsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.activity.SelectActivityTypeDialogFragment;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchDialogFragment;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchViewModel;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchViewModel_Factory;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.trip.CraftTripFragment;
import com.zalmetix.slopes.ui.trip.CraftTripFragment_MembersInjector;
import com.zalmetix.slopes.ui.trip.CraftTripViewModel;
import com.zalmetix.slopes.ui.trip.CraftTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.CraftTripViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.trip.InviteToTripDialogFragment;
import com.zalmetix.slopes.ui.trip.InviteToTripDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.trip.PastTripFragment;
import com.zalmetix.slopes.ui.trip.PastTripFragment_MembersInjector;
import com.zalmetix.slopes.ui.trip.PastTripViewModel;
import com.zalmetix.slopes.ui.trip.PastTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.PastTripViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment_MembersInjector;
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel;
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel_Factory;
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel_Factory_Impl;
import dagger.internal.Provider;

/**
 * Holds the per-screen subcomponents as private static nested classes, so each one reaches
 * app-wide bindings only through the component references passed to its constructor.
 */
public final class DaggerSingletonComponent {

  /**
   * Subcomponent for the trip invite dialog; its view model depends on the trip facade, the friend
   * facade and the share director, all taken from the singleton component.
   */
  private static final class InviteToTripDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_InviteToTripDialogFragment.InviteToTripDialogFragmentSubcomponent {
    /**
     * Source of the app-wide providers; read once in initialize to build the view model factory
     * and again on every inject for the base-class members.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Used here only for its dispatching Android injector, which is handed to the dialog so
     * fragments nested inside it can be injected through the main activity graph.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Yields the InviteToTripViewModel.Factory set on the dialog; it delegates to
     * inviteToTripViewModelProvider, so it is only usable once initialize has assigned both
     * fields.
     */
    Provider<InviteToTripViewModel.Factory> factoryProvider;

    /**
     * Captures the three singleton providers as providers, not instances, so the services are
     * fetched when a view model is built rather than when this subcomponent is created.
     */
    InviteToTripViewModel_Factory inviteToTripViewModelProvider;

    InviteToTripDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        InviteToTripDialogFragment inviteToTripDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      // Called from the constructor so factoryProvider is non-null before any inject call; calling
      // inject with it unset would throw a NullPointerException at factoryProvider.get().
      initialize(inviteToTripDialogFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final InviteToTripDialogFragment inviteToTripDialogFragmentArg) {
      // Must run before the next line, which wraps this value; swapping the two would hand a null
      // delegate to createFactoryProvider.
      this.inviteToTripViewModelProvider = InviteToTripViewModel_Factory.create(singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideShareDirectorProvider);
      // Turns the view model factory into the Factory type the dialog asks for, so the dialog
      // supplies any per-instance arguments while the services come from the graph.
      this.factoryProvider = InviteToTripViewModel_Factory_Impl.createFactoryProvider(inviteToTripViewModelProvider);
    }

    @Override
    public void inject(InviteToTripDialogFragment fragment) {
      injectInviteToTripDialogFragment(fragment);
    }

    private InviteToTripDialogFragment injectInviteToTripDialogFragment(
        InviteToTripDialogFragment instance) {
      // The dialog variant of the members injector is used because this screen extends the
      // Mavericks dialog base; moving the screen to the plain fragment base means switching to the
      // fragment injector as well.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      // Each base-class member is read through its provider's get() at injection time, so every
      // injected dialog receives whatever the provider returns at that moment.
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Screen-specific members come after the base-class ones; the factory is read from the
      // provider built in initialize.
      InviteToTripDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Returns the same instance it received; inject ignores the return value.
      return instance;
    }
  }

  /**
   * Subcomponent for the places search dialog; its view model needs only the places client
   * provider.
   */
  private static final class PlacesSearchDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PlacesSearchDialogFragment.PlacesSearchDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PlacesSearchDialogFragmentSubcomponentImpl placesSearchDialogFragmentSubcomponentImpl = this;

    Provider<PlacesSearchViewModel.Factory> factoryProvider;

    /**
     * Built from a single provider, so this is the smallest view model graph among the dialogs
     * here.
     */
    PlacesSearchViewModel_Factory placesSearchViewModelProvider;

    PlacesSearchDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PlacesSearchDialogFragment placesSearchDialogFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      // Same rule as every subcomponent with a view model: initialize must finish in the
      // constructor before inject is reachable.
      initialize(placesSearchDialogFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PlacesSearchDialogFragment placesSearchDialogFragmentArg) {
      this.placesSearchViewModelProvider = PlacesSearchViewModel_Factory.create(singletonComponentImpl.providePlacesClientProvider);
      this.factoryProvider = PlacesSearchViewModel_Factory_Impl.createFactoryProvider(placesSearchViewModelProvider);
    }

    @Override
    public void inject(PlacesSearchDialogFragment fragment) {
      injectPlacesSearchDialogFragment(fragment);
    }

    private PlacesSearchDialogFragment injectPlacesSearchDialogFragment(
        PlacesSearchDialogFragment instance) {
      // Dialog members injector again, matching the dialog base class of this screen; the four
      // base members are set in the same order as in the other dialogs.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The only screen-specific member of this dialog is the view model factory.
      PlacesSearchDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the trip creation screen, a full fragment rather than a dialog, with the
   * widest service set of the trip editors shown here.
   */
  private static final class CraftTripFragmentSubcomponentImpl implements MainActivityFragmentBuilder_CraftTripFragment.CraftTripFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final CraftTripFragmentSubcomponentImpl craftTripFragmentSubcomponentImpl = this;

    Provider<CraftTripViewModel.Factory> factoryProvider;

    /**
     * Wraps ten singleton providers: trip facade, season store, resort store, string resources,
     * trip queries, activity queries, time zone facade, sync manager, trip store and preferred
     * language manager, in the order the view model factory's create method expects them.
     */
    CraftTripViewModel_Factory craftTripViewModelProvider;

    CraftTripFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        CraftTripFragment craftTripFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(craftTripFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CraftTripFragment craftTripFragmentArg) {
      // Argument order is positional; the create method takes providers by position, so reordering
      // them here would pass the wrong service to a parameter of a matching type or fail to
      // compile otherwise.
      this.craftTripViewModelProvider = CraftTripViewModel_Factory.create(singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideSeasonStoreProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideStringResourcesProvider, singletonComponentImpl.provideTripQueriesProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideTimeZoneFacadeProvider, singletonComponentImpl.provideSyncManagerProvider, singletonComponentImpl.provideTripStoreProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      this.factoryProvider = CraftTripViewModel_Factory_Impl.createFactoryProvider(craftTripViewModelProvider);
    }

    @Override
    public void inject(CraftTripFragment fragment) {
      injectCraftTripFragment(fragment);
    }

    private CraftTripFragment injectCraftTripFragment(CraftTripFragment instance) {
      // Fragment members injector, not the dialog one, because this screen extends the Mavericks
      // fragment base.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      CraftTripFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // The preferred language manager reaches this screen twice: through the view model provider
      // and directly into the fragment, both from the same singleton provider.
      CraftTripFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the past trip screen; its view model draws on eleven singleton providers
   * covering trips, friends, users, activities, actions, resorts, access control, settings and
   * language.
   */
  private static final class PastTripFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PastTripFragmentSubcomponentImpl pastTripFragmentSubcomponentImpl = this;

    Provider<PastTripViewModel.Factory> factoryProvider;

    /**
     * Holds providers for trip facade, friend facade, user store, activity facade, activity
     * queries, action queries, resort store, access controller, slopes settings, preferred
     * language manager and friend store.
     */
    PastTripViewModel_Factory pastTripViewModelProvider;

    PastTripFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PastTripFragment pastTripFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(pastTripFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PastTripFragment pastTripFragmentArg) {
      // Both the friend facade and the friend store are passed; they are separate providers on the
      // singleton component and fill separate parameters.
      this.pastTripViewModelProvider = PastTripViewModel_Factory.create(singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideActionQueriesProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideFriendStoreProvider);
      // Built after the view model factory it wraps, as in every subcomponent here.
      this.factoryProvider = PastTripViewModel_Factory_Impl.createFactoryProvider(pastTripViewModelProvider);
    }

    @Override
    public void inject(PastTripFragment fragment) {
      injectPastTripFragment(fragment);
    }

    private PastTripFragment injectPastTripFragment(PastTripFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      PastTripFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      // Slopes settings is injected into the fragment directly in addition to being handed to the
      // view model through its provider.
      PastTripFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the upcoming trip screen, the only one here that builds two view model
   * factories: one for the trip itself and one for map search.
   */
  private static final class UpcomingTripFragmentSubcomponentImpl implements MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final UpcomingTripFragmentSubcomponentImpl upcomingTripFragmentSubcomponentImpl = this;

    /**
     * Factory for the upcoming trip view model, set on the fragment as its main view model
     * factory.
     */
    Provider<UpcomingTripViewModel.Factory> factoryProvider;

    /**
     * Factory for the map search view model; the numeric suffix only separates it from
     * factoryProvider, and it is set on the fragment through a separate injector method.
     */
    Provider<MapSearchViewModel.Factory> factoryProvider2;

    /**
     * Wraps ten providers: beacon plugin, friend store, billing manager, user store, trip facade,
     * resort store, analytics manager, access controller, slopes settings and navigation manager.
     */
    UpcomingTripViewModel_Factory upcomingTripViewModelProvider;

    /**
     * Wraps six providers: resort store, Mapbox tile store, beacon plugin, resort service, error
     * converter and preferred language manager.
     */
    MapSearchViewModel_Factory mapSearchViewModelProvider;

    UpcomingTripFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        UpcomingTripFragment upcomingTripFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(upcomingTripFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final UpcomingTripFragment upcomingTripFragmentArg) {
      // The two view model chains are independent, but each wrapper line must stay after the
      // factory it wraps: 237 before 238 and 239 before 240.
      this.upcomingTripViewModelProvider = UpcomingTripViewModel_Factory.create(singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideFriendStoreProvider, singletonComponentImpl.provideBillingManagerProvider, singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideTripFacadeProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideAnalyticsManagerProvider, singletonComponentImpl.provideAccessControllerProvider, singletonComponentImpl.provideSlopesSettingsProvider, singletonComponentImpl.provideNavigationManagerProvider);
      this.factoryProvider = UpcomingTripViewModel_Factory_Impl.createFactoryProvider(upcomingTripViewModelProvider);
      this.mapSearchViewModelProvider = MapSearchViewModel_Factory.create(singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideMapboxTileStoreProvider, singletonComponentImpl.provideBeaconPluginProvider, singletonComponentImpl.provideResortServiceProvider, singletonComponentImpl.provideErrorConverterProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      // Assigned last; inject reads factoryProvider2.get(), so it too depends on initialize having
      // completed in the constructor.
      this.factoryProvider2 = MapSearchViewModel_Factory_Impl.createFactoryProvider(mapSearchViewModelProvider);
    }

    @Override
    public void inject(UpcomingTripFragment fragment) {
      injectUpcomingTripFragment(fragment);
    }

    private UpcomingTripFragment injectUpcomingTripFragment(UpcomingTripFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The trip view model factory is injected before the map search one; both come from this
      // subcomponent's own providers rather than from the singleton component.
      UpcomingTripFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      UpcomingTripFragment_MembersInjector.injectMapSearchVmFactory(instance, factoryProvider2.get());
      UpcomingTripFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      // Lift queries comes from a method call on the singleton component rather than a provider
      // field's get(), so each injection obtains it by calling that method.
      UpcomingTripFragment_MembersInjector.injectLiftQueries(instance, singletonComponentImpl.liftQueries());
      // The beacon plugin is given to the fragment directly and is also a dependency of both view
      // models through their providers.
      UpcomingTripFragment_MembersInjector.injectBeaconPlugin(instance, singletonComponentImpl.provideBeaconPluginProvider.get());
      UpcomingTripFragment_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      UpcomingTripFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      // The eight screen-specific members follow the four base members; this fragment has the most
      // direct dependencies of any screen here.
      UpcomingTripFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the activity type selection dialog, which has no view model factory, so there
   * is no initialize step and no provider fields.
   */
  private static final class SelectActivityTypeDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_SelectActivityTypeDialogFragment.SelectActivityTypeDialogFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final SelectActivityTypeDialogFragmentSubcomponentImpl selectActivityTypeDialogFragmentSubcomponentImpl = this;

    SelectActivityTypeDialogFragmentSubcomponentImpl(
        SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        SelectActivityTypeDialogFragment selectActivityTypeDialogFragmentArg) {
      // The constructor only stores the two parent components; nothing needs to be prepared before
      // inject.
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(SelectActivityTypeDialogFragment fragment) {
      injectSelectActivityTypeDialogFragment(fragment);
    }

    private SelectActivityTypeDialogFragment injectSelectActivityTypeDialogFragment(
        SelectActivityTypeDialogFragment instance) {
      // Only the four base members of the dialog base class are set; the dialog gets nothing
      // screen-specific from the graph.
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the photos carousel, a plain fragment with no view model factory, so
   * construction just stores the parents.
   */
  private static final class PhotosCarouselFragmentSubcomponentImpl implements MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final PhotosCarouselFragmentSubcomponentImpl photosCarouselFragmentSubcomponentImpl = this;

    PhotosCarouselFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        PhotosCarouselFragment photosCarouselFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;

    }

    @Override
    public void inject(PhotosCarouselFragment fragment) {
      injectPhotosCarouselFragment(fragment);
    }

    private PhotosCarouselFragment injectPhotosCarouselFragment(PhotosCarouselFragment instance) {
      // Uses the fragment members injector, unlike the selection dialog above, because this screen
      // extends the Mavericks fragment base.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Returns after the base members alone, since this screen declares no members of its own to
      // inject.
      return instance;
    }
  }

  /**
   * Subcomponent for the notifications screen, whose view model depends only on slopes settings.
   */
  private static final class NotificationsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent {
    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final NotificationsFragmentSubcomponentImpl notificationsFragmentSubcomponentImpl = this;

    Provider<NotificationsViewModel.Factory> factoryProvider;

    /**
     * Captures the slopes settings provider so the settings are obtained when a view model is
     * built.
     */
    NotificationsViewModel_Factory notificationsViewModelProvider;

    NotificationsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        NotificationsFragment notificationsFragmentArg) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      // Runs initialize during construction so the factory provider exists before any injection
      // request.
      initialize(notificationsFragmentArg);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final NotificationsFragment notificationsFragmentArg) {
      // Slopes settings is the single dependency handed to the notifications view model factory.
      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(singletonComponentImpl.provideSlopesSettingsProvider);
      // Wraps the view model factory built on the previous line, so the order of these two
      // assignments must be kept.
      this.factoryProvider = NotificationsViewModel_Factory_Impl.createFactoryProvider(notificationsViewModelProvider);
    }

    @Override
    public void inject(NotificationsFragment fragment) {
      injectNotificationsFragment(fragment);
    }
  }

}
