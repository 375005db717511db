/*
 * Injects the guide, library list and timeline fragments, chosen by an index fixed at
 * construction. The constructor builds two holders for the selected index and keeps them in final
 * fields. Method a then assigns those holders to the fragment, along with values read from
 * parentComponent's providers and factory methods during the call. The constructor's switch and
 * method a's switch must agree on i: index 0 pairs the constructor's default branch with the guide
 * branch, 1 pairs the library branches, and 2 pairs the timeline branches. Each a branch casts
 * firstProvider.a to the holder type its constructor branch built.
 */
package app.injection;

import app.guide.EntryBundle;
import guide.ActivityStoreRef;
import app.activity.StoreHolder;
import app.highlights.MapRegions;
import app.library.ThreeEntryHolder;
import app.library.PairHolder;
import app.library.FourEntryHolder;
import app.library.FlowHolder;
import app.logbook.timeline.RunsHolder;

import app.deeplink.ScreenNavigator;
import app.deeplink.AppPreferences;

import com.zalmetix.slopes.ui.guide.GuideFragment;
import com.zalmetix.slopes.ui.library.LibraryListFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment;

import analytics.AnalyticsManager;
import app.backup.SupportHelper;
import app.location.AltitudeOffsetManager;
import app.location.LocationSource;
import app.stats2.LocaleHelper;
import app.activity.importer.ActivityImporter;
import app.media.ShareHelper;
import app.recording.RegistryHelper;
import terrain.DemService;
import app.search.SearchStateHolder;
import app.health.HealthConnectRepository;

/**
 * One instance serves one index: both holder fields and the branch taken in a follow the same i.
 */
public final class ProvidingInjector implements Da.b_2 {
    public final AppInjectorComponent moduleHolder;
    public final SlopesComponent parentComponent;
    /**
     * Holds what method a assigns to viewModelFactory, vmFactory or timelineController, depending
     * on i. It is read back through its a field and cast to ActivityStoreRef, PairHolder or
     * RunsHolder to match.
     */
    public final Fa.d_2 firstProvider;
    /**
     * Built the same way for every index and read back through its instance field as the
     * FlowHolder assigned to libraryItemVmFactory.
     */
    public final di.provider.InstanceProvider secondProvider;
    // Selects which fragment type this injector serves.
    public final int i;

    /**
     * Both final holder fields are assigned in every branch of the switch, as Java requires. Any i
     * other than 1 or 2 reaches the default branch, including 0, which is how the guide index gets
     * its ActivityStoreRef.
     */
    public ProvidingInjector(SlopesComponent parentComponent, AppInjectorComponent moduleHolder, int i) {
        this.i = i;
        this.parentComponent = parentComponent;
        this.moduleHolder = moduleHolder;
        switch (i) {
            case 1:
                // The method reference reads parentComponent.appPreferencesProvider now, so this
                // supplier keeps that provider object; the lambdas in the other branches read the
                // field each time they run.
                this.firstProvider = Fa.d_2.a(new PairHolder(new ThreeEntryHolder(parentComponent.storeHolderProvider, parentComponent.preferenceRepositoryProvider, (di.provider.Supplier) parentComponent.appPreferencesProvider::get)));
                // The same four providers in all three branches: storeHolder,
                // preferenceRepository, demService and userStore.
                this.secondProvider = FlowHolder.toFlow(new FourEntryHolder(parentComponent.storeHolderProvider, parentComponent.preferenceRepositoryProvider, parentComponent.demServiceProvider, parentComponent.userStoreProvider));
                break;
            case 2:
                // The timeline view model's nine providers, in the order method a's default branch reads them.
                this.firstProvider = Fa.d_2.a(new RunsHolder(new MapRegions(() -> parentComponent.timelineSourceProvider.get(), parentComponent.searchDaoProvider, () -> parentComponent.activityFacadeProvider.get(), parentComponent.friendAvatarProvider, parentComponent.userStoreProvider, parentComponent.subscriptionManagerProvider, () -> parentComponent.appPreferencesProvider.get(), () -> parentComponent.screenNavigatorProvider.get(), parentComponent.healthConnectRepositoryProvider)));
                this.secondProvider = FlowHolder.toFlow(new FourEntryHolder(parentComponent.storeHolderProvider, parentComponent.preferenceRepositoryProvider, parentComponent.demServiceProvider, parentComponent.userStoreProvider));
                break;
            default:
                // Reached for index 0 and for any i other than 1 or 2. Of its eleven arguments,
                // only the localeHelper and appPreferences values are wrapped in lambdas; the rest
                // are provider objects passed directly.
                this.firstProvider = Fa.d_2.a(new ActivityStoreRef(new EntryBundle(parentComponent.notificationRepositoryProvider, parentComponent.userStoreProvider, parentComponent.subscriptionManagerProvider, parentComponent.userRepositoryProvider, parentComponent.userAccountServiceProvider, () -> parentComponent.localeHelperProvider.get(), parentComponent.locationSourceProvider, () -> parentComponent.appPreferencesProvider.get(), parentComponent.storeHolderProvider, parentComponent.preferenceRepositoryProvider, parentComponent.syncManagerProvider)));
                this.secondProvider = FlowHolder.toFlow(new FourEntryHolder(parentComponent.storeHolderProvider, parentComponent.preferenceRepositoryProvider, parentComponent.demServiceProvider, parentComponent.userStoreProvider));
        }
    }

    @Override
    public final void a(Object instance) {
        switch (i) {
            case 0:
                GuideFragment guideFragment = (GuideFragment) instance;
                guideFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                guideFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                guideFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                guideFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                guideFragment.mapHost = this.parentComponent.provideRetainedMapHost();
                // This cast matches only because index 0 went through the constructor's default
                // branch, which built an ActivityStoreRef.
                guideFragment.viewModelFactory = (ActivityStoreRef) this.firstProvider.a;
                guideFragment.libraryItemVmFactory = (FlowHolder) this.secondProvider.instance;
                guideFragment.mapSelectionStore = (SearchStateHolder) this.parentComponent.searchStateHolderProvider.get();
                guideFragment.slopesSettings = this.parentComponent.appPreferencesProvider.get();
                guideFragment.altitudeOffsetManager = (AltitudeOffsetManager) this.parentComponent.altitudeOffsetManagerProvider.get();
                guideFragment.statsProvider = this.parentComponent.localeHelperProvider.get();
                guideFragment.mapModule = this.parentComponent.activityImporterProvider.get();
                // A new RegistryHelper is built on each injection from the storeHolder and
                // demService values current at that moment; the library and timeline branches
                // build their own the same way.
                guideFragment.mapItemExporter = new RegistryHelper((StoreHolder) this.parentComponent.storeHolderProvider.get(), (DemService) this.parentComponent.demServiceProvider.get());
                guideFragment.shareDirector = this.parentComponent.shareHelperProvider.get();
                // The requests the global search leaves for the home map (the search gets the same).
                guideFragment.guideMapRequests = this.parentComponent.guideMapRequests;
                break;
            case 1:
                LibraryListFragment libraryListFragment = (LibraryListFragment) instance;
                libraryListFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                libraryListFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                libraryListFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                libraryListFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // PairHolder matches what the constructor's index-1 branch built.
                libraryListFragment.vmFactory = (PairHolder) this.firstProvider.a;
                libraryListFragment.libraryItemVmFactory = (FlowHolder) this.secondProvider.instance;
                libraryListFragment.mapHost = this.parentComponent.provideRetainedMapHost();
                libraryListFragment.slopesSettings = this.parentComponent.appPreferencesProvider.get();
                libraryListFragment.altitudeOffsetManager = (AltitudeOffsetManager) this.parentComponent.altitudeOffsetManagerProvider.get();
                libraryListFragment.mapStyleManager = (LocationSource) this.parentComponent.locationSourceProvider.get();
                libraryListFragment.mapTileCache = this.parentComponent.localeHelperProvider.get();
                libraryListFragment.mapItemExporter = new RegistryHelper((StoreHolder) this.parentComponent.storeHolderProvider.get(), (DemService) this.parentComponent.demServiceProvider.get());
                libraryListFragment.shareDirector = this.parentComponent.shareHelperProvider.get();
                // mapSettingsProvider takes the activityImporterProvider value, the same provider
                // the guide branch assigns to mapModule.
                libraryListFragment.mapSettingsProvider = this.parentComponent.activityImporterProvider.get();
                break;
            default:
                // Every i other than 0 and 1 lands here, and the RunsHolder cast below matches
                // only the holder built by the constructor's index-2 branch.
                TimelineFragment timelineFragment = (TimelineFragment) instance;
                timelineFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                timelineFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                timelineFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                timelineFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                timelineFragment.mapHost = this.parentComponent.provideRetainedMapHost();
                // The timeline view model's providers, in its constructor's order.
                final SlopesComponent c = this.parentComponent;
                // The lambda captures c and resolves its nine providers each time it is called
                // rather than at injection, so each call builds a new TimelineViewModel from the
                // values current at that moment. initialState and argsLazy are passed through
                // first, and the seventh value comes from appEnvironmentProvider.
                timelineFragment.vmFactory = (initialState, argsLazy) -> new app.logbook.timeline2.TimelineViewModel(initialState, argsLazy,
                        c.timelineSourceProvider.get(),
                        (app.activity2.MapDataSource) c.searchDaoProvider.get(),
                        c.activityFacadeProvider.get(),
                        (app.sync.FriendLocationRepository) c.friendAvatarProvider.get(),
                        (app.activity.UserStore2) c.userStoreProvider.get(),
                        (app.feedback.PassStatusManager) c.subscriptionManagerProvider.get(),
                        (app.deeplink.SlopesSettings) c.appEnvironmentProvider.get(),
                        c.screenNavigatorProvider.get(),
                        (HealthConnectRepository) c.healthConnectRepositoryProvider.get());
                timelineFragment.timelineController = (RunsHolder) this.firstProvider.a;
                timelineFragment.slopesSettings = this.parentComponent.appPreferencesProvider.get();
                // eventBus and the permissions coordinator come from factory methods on the
                // component, called once per injection.
                timelineFragment.eventBus = this.parentComponent.provideMapSession();
                // The same provider the vmFactory lambda reads later, but here it is read during
                // injection and its value is stored directly on the fragment.
                timelineFragment.healthConnectManager = (HealthConnectRepository) this.parentComponent.healthConnectRepositoryProvider.get();
                timelineFragment.healthConnectPermissionsCoordinator = this.parentComponent.provideHealthConnectHelper();
                timelineFragment.libraryItemVmFactory = (FlowHolder) this.secondProvider.instance;
                timelineFragment.altitudeOffsetManager = (AltitudeOffsetManager) this.parentComponent.altitudeOffsetManagerProvider.get();
                timelineFragment.mapItemExporter = new RegistryHelper((StoreHolder) this.parentComponent.storeHolderProvider.get(), (DemService) this.parentComponent.demServiceProvider.get());
                timelineFragment.shareDirector = this.parentComponent.shareHelperProvider.get();
                break;
        }
    }
}
