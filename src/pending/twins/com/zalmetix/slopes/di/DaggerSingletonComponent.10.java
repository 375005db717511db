/*
 * Wires dependencies into MainActivity and six of its fragments through per-screen subcomponents
 * that all read from one shared singleton component. The activity subcomponent's initialize4
 * installs one provider per fragment type, and each provider hands out a factory that builds a
 * fragment subcomponent from the singleton and activity subcomponents. A fragment subcomponent's
 * constructor stores both parents, and where a view model is involved it builds a provider of that
 * view model's factory. Its inject method then writes members into the fragment: a child-fragment
 * injector from the activity subcomponent, shared services from singleton-component providers, and
 * any view-model factory. A parent reference must be stored before any code reads through it.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.MainActivity_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.DaggerMavericksFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment_MembersInjector;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel_Factory;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.highlights.HighlightsDialogFragment;
import com.zalmetix.slopes.ui.highlights.HighlightsDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.highlights.HighlightsPopupDialogFragment;
import com.zalmetix.slopes.ui.highlights.HighlightsPopupDialogFragment_MembersInjector;
import com.zalmetix.slopes.ui.highlights.HighlightsViewModel;
import com.zalmetix.slopes.ui.highlights.HighlightsViewModel_Factory;
import com.zalmetix.slopes.ui.highlights.HighlightsViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.share.type.ShareCardFragment_MembersInjector;
import com.zalmetix.slopes.ui.share.type.friend.FriendShareCardFragment;
import com.zalmetix.slopes.ui.share.type.map.MapShareCardFragment_MembersInjector;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel_Factory;
import com.zalmetix.slopes.ui.share.type.map.MapShareViewModel_Factory_Impl;
import com.zalmetix.slopes.ui.share.type.map.ResortsShareCardFragment;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Provider;

/**
 * Holds the subcomponent implementations as static nested classes, so none of them carries an
 * implicit outer instance and each receives its parent components explicitly.
 */
public final class DaggerSingletonComponent {
  /**
   * Activity-scoped subcomponent; fragment subcomponents keep a reference to it so they can reach
   * its dispatching injector when setting their own child-fragment injector.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * These seven provider fields stay null until initialize4 runs; anything that reads them
     * earlier gets null instead of a factory.
     */
    Provider<MainActivityFragmentBuilder_RunsLiftsShareCardFragment.RunsLiftsShareCardFragmentSubcomponent.Factory> runsLiftsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TransparentRunsLiftsShareCardFragment.TransparentRunsLiftsShareCardFragmentSubcomponent.Factory> transparentRunsLiftsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent.Factory> friendShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortsShareCardFragment.ResortsShareCardFragmentSubcomponent.Factory> resortsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent.Factory> highlightsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent.Factory> highlightsPopupDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent.Factory> ikonSettingsFragmentSubcomponentFactoryProvider;

    /**
     * Stands for this same object so the anonymous Provider classes in initialize4 can pass the
     * enclosing subcomponent; inside those classes a bare this would mean the Provider itself.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    /**
     * Shared with every fragment subcomponent created from this activity subcomponent, so all of
     * them read from the same singleton providers.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * Assigns one provider per fragment type; the activity argument is not read here. The
     * providers only capture the two component references, so nothing in the fragment graph is
     * built until a provider's get is called.
     */
    private void initialize4(final MainActivity activity) {
      this.runsLiftsShareCardFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_RunsLiftsShareCardFragment.RunsLiftsShareCardFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_RunsLiftsShareCardFragment.RunsLiftsShareCardFragmentSubcomponent.Factory get() {
          // Every get builds a new factory object, since nothing here caches it; the fields
          // singletonComponentImpl and mainActivitySubcomponentImpl are read at the time get runs,
          // not when the provider is created.
          return new RunsLiftsShareCardFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.transparentRunsLiftsShareCardFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_TransparentRunsLiftsShareCardFragment.TransparentRunsLiftsShareCardFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_TransparentRunsLiftsShareCardFragment.TransparentRunsLiftsShareCardFragmentSubcomponent.Factory get() {
          return new TransparentRunsLiftsShareCardFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.friendShareCardFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent.Factory get() {
          return new FriendShareCardFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.resortsShareCardFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_ResortsShareCardFragment.ResortsShareCardFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_ResortsShareCardFragment.ResortsShareCardFragmentSubcomponent.Factory get() {
          return new ResortsShareCardFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.highlightsDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent.Factory get() {
          return new HighlightsDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.highlightsPopupDialogFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent.Factory get() {
          return new HighlightsPopupDialogFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
      this.ikonSettingsFragmentSubcomponentFactoryProvider = new Provider<MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent.Factory>() {
        @Override
        public MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent.Factory get() {
          return new IkonSettingsFragmentSubcomponentFactory(singletonComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }

    /**
     * Entry point the activity framework calls with the live activity; the private helper's return
     * value is dropped because inject returns void.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets each member through its MembersInjector helper and returns the same instance it was
     * given, so the call can be chained.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // The android injector comes from this activity subcomponent rather than the singleton one,
      // so fragments attached to this activity are dispatched through this subcomponent's
      // factories.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectBillingManager(instance, singletonComponentImpl.provideBillingManagerProvider.get());
      MainActivity_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      // Unlike the other members, the deep-link coordinator comes from a method on the singleton
      // component instead of one of its provider fields.
      MainActivity_MembersInjector.injectDeepLinkCoordinator(instance, singletonComponentImpl.deepLinkCoordinator());
      MainActivity_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      MainActivity_MembersInjector.injectAltitudeOffsetManager(instance, singletonComponentImpl.provideAltitudeOffsetManagerProvider.get());
      MainActivity_MembersInjector.injectNearbyResortManager(instance, singletonComponentImpl.provideNearbyResortManagerProvider.get());
      MainActivity_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      return instance;
    }
  }

  /**
   * Built per injected IkonSettingsFragment; it owns the provider of the settings view-model
   * factory that inject hands to the fragment.
   */
  private static final class IkonSettingsFragmentSubcomponentImpl implements MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent {
    /**
     * Assigned only in initialize, after ikonSettingsViewModelProvider, which it wraps.
     */
    Provider<IkonSettingsViewModel.Factory> factoryProvider;

    IkonSettingsViewModel_Factory ikonSettingsViewModelProvider;

    private final IkonSettingsFragmentSubcomponentImpl ikonSettingsFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Both parent references must be assigned before initialize runs, because initialize reads
     * provider fields through singletonComponentImpl and would fail on a null reference otherwise.
     */
    IkonSettingsFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, IkonSettingsFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragment);
    }

    private void initialize(final IkonSettingsFragment fragment) {
      // Passes the user-store and account-facade providers themselves, not values taken from them,
      // so nothing is fetched from those providers at this step.
      this.ikonSettingsViewModelProvider = IkonSettingsViewModel_Factory.create(singletonComponentImpl.provideUserStoreProvider, singletonComponentImpl.provideAccountFacadeProvider);
      // Must follow the previous line: it wraps ikonSettingsViewModelProvider, and swapping the
      // two lines would wrap a null field.
      this.factoryProvider = IkonSettingsViewModel_Factory_Impl.createFactoryProvider(ikonSettingsViewModelProvider);
    }

    @Override
    public void inject(IkonSettingsFragment fragment) {
      injectIkonSettingsFragment(fragment);
    }

    private IkonSettingsFragment injectIkonSettingsFragment(IkonSettingsFragment instance) {
      // Nested fragments of this fragment reuse the activity subcomponent's dispatching injector
      // instead of one built for this fragment.
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // The view-model factory is obtained from factoryProvider at injection time, so initialize
      // must already have run, which the constructor guarantees.
      IkonSettingsFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HighlightsPopupDialogFragment with no view model of its own; every member it
   * injects comes directly from the two parent components.
   */
  private static final class HighlightsPopupDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent {
    private final HighlightsPopupDialogFragmentSubcomponentImpl highlightsPopupDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment argument is accepted but not stored, and no initialize step runs, since this
     * subcomponent keeps no per-fragment providers.
     */
    HighlightsPopupDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, HighlightsPopupDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(HighlightsPopupDialogFragment fragment) {
      injectHighlightsPopupDialogFragment(fragment);
    }

    /**
     * Fills the dialog base-class members first through the dialog-specific injector helpers, then
     * the highlights manager, which is the only member specific to this popup.
     */
    private HighlightsPopupDialogFragment injectHighlightsPopupDialogFragment(HighlightsPopupDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      HighlightsPopupDialogFragment_MembersInjector.injectHighlightsManager(instance, singletonComponentImpl.provideHighlightsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for HighlightsDialogFragment; unlike the popup variant it builds a view-model
   * factory and also injects settings, language and share services.
   */
  private static final class HighlightsDialogFragmentSubcomponentImpl implements MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent {
    Provider<HighlightsViewModel.Factory> factoryProvider;

    HighlightsViewModel_Factory highlightsViewModelProvider;

    private final HighlightsDialogFragmentSubcomponentImpl highlightsDialogFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * Stores both parents before initialize, which reads nine provider fields through
     * singletonComponentImpl.
     */
    HighlightsDialogFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, HighlightsDialogFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragment);
    }

    private void initialize(final HighlightsDialogFragment fragment) {
      // Collects nine singleton-component providers for the highlights view model; as with the
      // other view-model factories, the providers themselves are passed, so their values are not
      // requested at this step.
      this.highlightsViewModelProvider = HighlightsViewModel_Factory.create(singletonComponentImpl.provideActivityQueriesProvider, singletonComponentImpl.provideStringResourcesProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.providePreferredLanguageManagerProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.provideDrawableResourcesProvider, singletonComponentImpl.provideFriendStoreProvider, singletonComponentImpl.provideFriendFacadeProvider, singletonComponentImpl.provideUserStoreProvider);
      // Depends on highlightsViewModelProvider being assigned by the previous line; reversing the
      // order would wrap null.
      this.factoryProvider = HighlightsViewModel_Factory_Impl.createFactoryProvider(highlightsViewModelProvider);
    }

    @Override
    public void inject(HighlightsDialogFragment fragment) {
      injectHighlightsDialogFragment(fragment);
    }

    /**
     * Injects the shared dialog base members, then the view-model factory and three services
     * specific to this dialog.
     */
    private HighlightsDialogFragment injectHighlightsDialogFragment(HighlightsDialogFragment instance) {
      DaggerMavericksDialogFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksDialogFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksDialogFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      HighlightsDialogFragment_MembersInjector.injectVmFactory(instance, factoryProvider.get());
      HighlightsDialogFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      // The preferred language manager is used twice in this subcomponent: its provider goes to
      // the view-model factory in initialize, and a value from it is injected here into the
      // fragment.
      HighlightsDialogFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      HighlightsDialogFragment_MembersInjector.injectShareDirector(instance, singletonComponentImpl.provideShareDirectorProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for ResortsShareCardFragment; it builds a map-share view-model factory rather
   * than one named after the resorts card.
   */
  private static final class ResortsShareCardFragmentSubcomponentImpl implements MainActivityFragmentBuilder_ResortsShareCardFragment.ResortsShareCardFragmentSubcomponent {
    Provider<MapShareViewModel.Factory> factoryProvider;

    MapShareViewModel_Factory mapShareViewModelProvider;

    private final ResortsShareCardFragmentSubcomponentImpl resortsShareCardFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    ResortsShareCardFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, ResortsShareCardFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      initialize(fragment);
    }

    private void initialize(final ResortsShareCardFragment fragment) {
      // The UI coordinator provider is handed to the view-model factory here and is also read
      // directly in injectResortsShareCardFragment, so both the fragment and its view model draw
      // from the same singleton provider.
      this.mapShareViewModelProvider = MapShareViewModel_Factory.create(singletonComponentImpl.provideMapboxServiceProvider, singletonComponentImpl.provideColorResourcesProvider, singletonComponentImpl.provideUiCoordinatorProvider, singletonComponentImpl.provideResortStoreProvider, singletonComponentImpl.provideActivityFacadeProvider, singletonComponentImpl.providePreferredLanguageManagerProvider);
      // Wraps mapShareViewModelProvider, so it must run after the previous line has assigned it.
      this.factoryProvider = MapShareViewModel_Factory_Impl.createFactoryProvider(mapShareViewModelProvider);
    }

    @Override
    public void inject(ResortsShareCardFragment fragment) {
      injectResortsShareCardFragment(fragment);
    }

    /**
     * Members are written in three groups: the Mavericks fragment base members, then
     * ShareCardFragment members, then the MapShareCardFragment view-model factory, matching the
     * helpers each group uses.
     */
    private ResortsShareCardFragment injectResortsShareCardFragment(ResortsShareCardFragment instance) {
      DaggerMavericksFragment_MembersInjector.injectChildFragmentInjector(instance, mainActivitySubcomponentImpl.dispatchingAndroidInjectorOfObject());
      DaggerMavericksFragment_MembersInjector.injectUiCoordinator(instance, singletonComponentImpl.provideUiCoordinatorProvider.get());
      DaggerMavericksFragment_MembersInjector.injectAnalyticsManager(instance, singletonComponentImpl.provideAnalyticsManagerProvider.get());
      DaggerMavericksFragment_MembersInjector.injectSupportHelper(instance, singletonComponentImpl.provideSupportHelperProvider.get());
      // Settings and language manager are set through the ShareCardFragment helper, so these two
      // members belong to that shared share-card level.
      ShareCardFragment_MembersInjector.injectSlopesSettings(instance, singletonComponentImpl.provideSlopesSettingsProvider.get());
      ShareCardFragment_MembersInjector.injectLanguageManager(instance, singletonComponentImpl.providePreferredLanguageManagerProvider.get());
      // The factory is taken from factoryProvider at injection time; initialize has already
      // assigned it because the constructor calls initialize.
      MapShareCardFragment_MembersInjector.injectMapVmFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for FriendShareCardFragment with no view-model provider fields; it only keeps its
   * two parent components.
   */
  private static final class FriendShareCardFragmentSubcomponentImpl implements MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent {
    private final FriendShareCardFragmentSubcomponentImpl friendShareCardFragmentSubcomponentImpl = this;

    private final SingletonComponentImpl singletonComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    /**
     * The fragment argument is neither stored nor passed to an initialize step, so this
     * subcomponent's state is only the two parent references.
     */
    FriendShareCardFragmentSubcomponentImpl(SingletonComponentImpl singletonComponentImpl, MainActivitySubcomponentImpl mainActivitySubcomponentImpl, FriendShareCardFragment fragment) {
      this.singletonComponentImpl = singletonComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    /**
     * Delegates to injectFriendShareCardFragment, which receives the same fragment instance the
     * framework passed in.
     */
    @Override
    public void inject(FriendShareCardFragment fragment) {
      injectFriendShareCardFragment(fragment);
    }
  }
}
