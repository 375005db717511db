/*
 * Fills the dependency fields of many fragment and dialog classes through one Injector whose
 * behaviour is fixed by the switchId given at construction. Creating the object evaluates the
 * provider property, which builds the view-model factory or holder for that screen from
 * SlopesComponent's providers. Later, injectMembers casts the incoming fragment to the type that
 * matches switchId, sets the four base fields that every branch shares, and then assigns the
 * screen's own fields from provider.instance and from component providers resolved during that
 * call. A few branches hand the fragment an anonymous factory whose provider lookups wait until a
 * view model is actually created. The component and moduleHolder are shared by every branch.
 */
package app.injection

import di.Injector
import app.account.ExportHolder
import app.account.PurchaseHolder
import app.account.OfflineMapsVmFactory
import app.account.OfflineMapsProviders
import app.account.UpdateHolder
import app.account.manage.AccountRepositoryHolder
import app.account.manage.AccountStateHolder
import app.account.manage.ProfileHandlerHolder
import agesignals.AgeSignalsCoordinator
import app.dispatch.MultipleResults
import app.dispatch3.PremiumUpsellFragment
import app.dispatch3.PremiumViewModelProvider
import app.dispatch3.RedeemCodeDialog
import app.dispatch3.RedeemCodeVmFactory
import app.edit.ActivityHolder
import app.edit.SelectFriendsDialog
import app.filter.ProviderHolder
import app.friends.QrCodeDialogFragment
import app.highlights.MapRegions
import app.library.FourEntryHolder
import app.library.ThreeEntryHolder
import app.library2.TwoStoreHolder
import app.map.data.DataSourceHolder
import app.map.data.ResortsShareCardFragment
import app.map.data.RunsLiftsShareFragment
import app.activity.UserStore2
import app.offline.ResortRepository
import app.pass.ResultHolder
import app.recordui.MeltaVioDialogFragment
import app.recordui.MeltaVioVmFactory
import app.recordui.RunByRunStatsDialogFragment
import app.recordui.RunByRunStatsVmFactory
import app.share.ShareDialogFragment
import app.share.ShareVmFactory
import app.renrivia.ResortMapsVmFactory
import app.garvatec.GarvaTecFactory
import family.ManageFamilyViewModelFactory
import familyhelpers.FamilyHelper
import integrationsettings.SlopesBackupSettingsViewModelFactory
import app.stats.RunStatsInputs
import app.summary.SessionHolder
import app.trip.StateHolder
import app.util.StringResources
import account.AuthTokenHolder
import account.CredentialHolder
import auth.AvatarPresenter
import account.RouteHolder
import di.provider.InstanceProvider
import com.zalmetix.slopes.ui.account.MerchFragment
import com.zalmetix.slopes.ui.account.NotificationsFragment
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import com.zalmetix.slopes.ui.trip.PastTripFragment
import ui.premium.recording.RecordingMapsTrialUpsellDialog
import ui.premium.recording.RecordingMapsTrialVmFactory
import ui.premium.recording.RecordingReactivateUpsellDialog
import ui.premium.recording.RecordingReactivateVmFactory

/**
 * One injector per screen. switchId chooses both the factory graph built in provider and the
 * fragment type handled in injectMembers, so the two when blocks must pair up number for number.
 * Valid values are 0 through 29. Any other value builds a CredentialHolder in provider but takes
 * the NorvavexChartFragment branch in injectMembers, and that cast of provider.instance throws.
 */
class FragmentInjectorFactory2(val component: SlopesComponent, val moduleHolder: AppInjectorComponent, val switchId:Int) : Injector<Any> {

    // Factory for the screen chosen by switchId; it receives the component's providers, not their values
    val provider = when (switchId) {
        // switchId 0 has no case here because the case 0 branch of injectMembers (LoginFragment)
        // never reads provider, so 0 takes the else branch below. For every value, the constructor
        // calls in the chosen case run once, while this property initializes, so each
        // FragmentInjectorFactory2 object builds exactly one factory graph.
        1 -> InstanceProvider.of(AccountStateHolder(TwoStoreHolder(component.userStoreProvider, component.repositoryProvider)))
        // ManageFamilyFragment needs more than this factory: injectMembers also builds a
        // FamilyHelper for it from the user store at injection time.
        2 -> InstanceProvider.of(ManageFamilyViewModelFactory(ThreeEntryHolder(component.userStoreProvider, component.passStatusProvider, component.repositoryProvider)))
        3 -> InstanceProvider.of(AccountRepositoryHolder(ThreeEntryHolder(component.userStoreProvider, component.friendRepositoryProvider, component.repositoryProvider)))
        4 -> InstanceProvider.of(ProfileHandlerHolder(ProviderHolder(component.repositoryProvider)))
        5 -> InstanceProvider.of(UpdateHolder(ProviderHolder(component.sessionManagerProvider)))
        6 -> InstanceProvider.of(MeltaVioVmFactory(ThreeEntryHolder(component.userStoreProvider, component.eventManagerProvider, component.beaconListenerProvider)))
        // The notification settings read the app preferences (appEnvironmentProvider); preferencesProvider gives the string resources.
        7 -> InstanceProvider.of(PurchaseHolder(ResortRepository(component.appEnvironmentProvider)))
        // The trip facade is passed as a lambda, unlike the other arguments, so
        // tripFacadeProvider.get() runs only when that supplier is called and not while this graph
        // is being built.
        8 -> InstanceProvider.of(OfflineMapsVmFactory(OfflineMapsProviders(
                component.offlineManagerProvider,
                component.userStoreProvider, component.userRepositoryProvider, di.provider.Supplier { component.tripFacadeProvider.get() }, component.messagingManagerProvider, component.appEnvironmentProvider, component.preferencesProvider)))
        // The nine arguments in case 9 differ in both content and order from those in case 11
        // below, even though both go through MapRegions, so the two lists cannot be swapped or
        // shared.
        9 -> InstanceProvider.of(SessionHolder(MapRegions(component.settingsProvider, component.managerProvider,
                component.placesProvider, component.tripProvider, component.userProvider, component.storageProvider,
                component.userStoreProvider, component.contextProvider, component.passProvider)))
        // PassValueCalculatorFragment later reads these back through resultHolder.results as first
        // to fourth and casts each value, so reordering these arguments breaks those casts when a
        // view model is created.
        10 -> InstanceProvider.of(ResultHolder(MultipleResults(component.applicationHolder,
                component.placesProvider, component.tripProvider, component.userProvider, component.settingsProvider)))
        // Argument order matters here: the PastTripFragment branch reads these providers back
        // through StateHolder.dataSource by slot name (secondProvider, fourthProvider and so on)
        // and casts each result. Swapping two arguments makes a cast throw at view-model creation,
        // not at injection.
        11 -> InstanceProvider.of(StateHolder(MapRegions(component.resortRepositoryProvider, component.storageProvider,
                component.userStoreProvider, component.dataProvider, component.tripProvider,
                component.userProvider, component.settingsProvider, component.contextProvider, component.passProvider)))
        12 -> InstanceProvider.of(ExportHolder(FourEntryHolder(
                component.userStoreProvider, component.billingManagerProvider, component.passStatusProvider, component.repositoryProvider)))
        13 -> InstanceProvider.of(PremiumViewModelProvider(MultipleResults(component.userStoreProvider, component.billingManagerProvider,
                component.passStatusProvider, component.repositoryProvider, component.preferencesProvider)))
        // This is written out in full because the imported ProviderHolder is the app.filter one
        // used by cases 4, 17 and 18. The same applies to app.norvavex.ProviderHolder in case 29.
        14 -> InstanceProvider.of(app.friends.ProviderHolder(ResortRepository(component.shareHelperProvider)))
        15 -> InstanceProvider.of(RecordingMapsTrialVmFactory(ThreeEntryHolder(component.userRepositoryProvider, component.billingManagerProvider,
                component.appEnvironmentProvider)))
        16 -> InstanceProvider.of(RecordingReactivateVmFactory(TwoStoreHolder(component.userRepositoryProvider, component.appEnvironmentProvider)))
        17 -> InstanceProvider.of(RedeemCodeVmFactory(ProviderHolder(component.repositoryProvider)))
        18 -> InstanceProvider.of(RouteHolder(ProviderHolder(component.repositoryProvider)))
        19 -> InstanceProvider.of(AuthTokenHolder(ResortRepository(component.repositoryProvider)))
        20 -> InstanceProvider.of(ResortMapsVmFactory(ThreeEntryHolder(component.passStatusProvider, component.userRepositoryProvider,
                component.offlineMapsProvider)))
        // Cases 21 and 24 build the same DataSourceHolder graph from the same six providers; the
        // share card fragment and the runs-and-lifts share fragment each receive theirs as
        // mapHost.
        21 -> InstanceProvider.of(DataSourceHolder(
                RunStatsInputs(component.mapboxServiceProvider, component.resourceStringsProvider, component.eventBusHolder,
                        component.resortStoreProvider, component.activityFacadeProvider, component.localeHelperProvider)))
        22 -> InstanceProvider.of(GarvaTecFactory(ThreeEntryHolder(component.stateProvider, component.mapProvider,
                component.resourceProvider)))
        23 -> InstanceProvider.of(RunByRunStatsVmFactory(MultipleResults(component.userStoreProvider, component.billingManagerProvider,
                component.passStatusProvider, component.appCoordinatorProvider, component.analyticsManagerProvider)))
        24 -> InstanceProvider.of(DataSourceHolder(
                RunStatsInputs(component.mapboxServiceProvider, component.resourceStringsProvider, component.eventBusHolder,
                        component.resortStoreProvider, component.activityFacadeProvider, component.localeHelperProvider)))
        25 -> InstanceProvider.of(ActivityHolder(TwoStoreHolder(component.dataProvider, component.passProvider)))
        26 -> InstanceProvider.of(AvatarPresenter(TwoStoreHolder(component.userStoreProvider, component.repositoryProvider)))
        27 -> InstanceProvider.of(ShareVmFactory(ThreeEntryHolder(component.applicationHolder, component.dataProvider,
                component.userRepositoryProvider)))
        // SlopesBackupSettingsViewModel reads them as UserStore2, AccountFacade and the sync manager.
        28 -> InstanceProvider.of(SlopesBackupSettingsViewModelFactory(ThreeEntryHolder(component.userStoreProvider, component.repositoryProvider, component.syncManagerProvider)))
        // This case pairs with the else branch of injectMembers, where NorvavexChartFragment casts
        // provider.instance to app.norvavex.ProviderHolder. That branch succeeds only for switchId
        // 29.
        29 -> InstanceProvider.of(app.norvavex.ProviderHolder(TwoStoreHolder(component.userAccountServiceProvider, component.appEnvironmentProvider)))
        else -> InstanceProvider.of(CredentialHolder(ResortRepository(component.repositoryProvider)))
    }

    /**
     * The cast at the top of each branch is the only type check, so a null or mismatched instance
     * throws before any field is set. Every branch first sets childFragmentInjector,
     * uiCoordinator, analyticsManager and supportHelper, and then the screen-specific fields. Each
     * provider.instance cast must name the type its matching provider case builds, or it throws
     * ClassCastException.
     */
    override fun injectMembers(instance: Any?) {
        when (switchId) {
            0 -> (instance as LoginFragment).run {
                // createInjectorMap is called again on every injection, and its result is stored
                // as this fragment's childFragmentInjector.
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // The login, registration and reset-password branches all take accountFacade by
                // casting authServiceProvider's value. The cast throws if the provider yields
                // another type.
                this.accountFacade = component.authServiceProvider.get() as app.activity.AccountFacade
            }
            1 -> (instance as ManageAccountFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // This cast has to match the AccountStateHolder built in case 1 of provider. The
                // two when blocks change together or not at all.
                this.vmFactory = provider.instance as AccountStateHolder
            }
            2 -> (instance as ManageFamilyFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as ManageFamilyViewModelFactory
                // A new FamilyHelper is built on each injection, wrapping the user store as it is
                // resolved right now; the cast to UserStore2 throws if the provider gives anything
                // else.
                this.familyHelper = FamilyHelper(component.userStoreProvider.get() as UserStore2)
            }
            3 -> (instance as ManageFriendsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as AccountRepositoryHolder
            }
            4 -> (instance as ManageGroupsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as ProfileHandlerHolder
            }
            5 -> (instance as MerchFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // MerchFragment names its factory field viewModelFactory, while most screens use
                // vmFactory. The UpdateHolder it gets wraps only the session manager provider.
                this.viewModelFactory = provider.instance as UpdateHolder
            }
            6 -> (instance as MeltaVioDialogFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.viewModelFactory = provider.instance as MeltaVioVmFactory
                // resolved but not kept
                component.userStoreProvider.get()
                component.shareHelperProvider.get()
                component.contextProvider.get()
            }
            7 -> (instance as NotificationsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as PurchaseHolder
            }
            8 -> (instance as OfflineMapsSettingsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as OfflineMapsVmFactory
                // offlineMapsProvider's value is cast to OfflineMapsManager, so this line fails at
                // injection if the provider's type changes.
                this.offlineMapsManager = component.offlineMapsProvider.get() as app.offline.OfflineMapsManager
                // resolved but not kept
                component.preferencesProvider.get()
                component.passStatusProvider.get()
                // languageManager, like localeHelper in the past-trip branch and languageManager
                // in the two share branches, is contextProvider's value cast to LocaleHelper.
                this.languageManager = component.contextProvider.get() as app.stats2.LocaleHelper
            }
            9 -> (instance as OverallSummaryFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // settingsHost receives the SessionHolder from case 9 of provider, and
                // featureFlags below is built from the application on every injection.
                this.settingsHost = provider.instance as SessionHolder
                this.slopesSettings = component.appPreferencesProvider.get()
                this.featureFlags = app.config.FeatureFlags(component.application)
                this.mapHost = component.provideRetainedMapHost()
                this.mapTheme = component.friendCoordinatorProvider.get()
                // The overall summary view model's stores, in its constructor's order.
                this.vmFactory = object : app.stats.OverallSummaryViewModel.Factory {
                    // The body of this method runs each time a view model is created, not at
                    // injection, so every provider here is resolved at that point.
                    // databaseProvider's value is cast once to DependencyContainer, and four of
                    // its properties (networkClient, logger, authRepository, sessionStore) fill
                    // separate constructor slots.
                    override fun create(
                        initialState: app.stats.OverallSummaryState,
                        argsLazy: androidx.navigation.NavArgsLazy<app.stats.OverallSummaryFragmentArgs>,
                    ): app.stats.OverallSummaryViewModel {
                        val database = component.databaseProvider.get() as app.ui.models.DependencyContainer
                        return app.stats.OverallSummaryViewModel(initialState, argsLazy,
                            component.userRepositoryProvider.get() as com.zalmetix.slopes.data.ResortStore,
                            database.networkClient, database.logger, component.activityDaoProvider.get() as app.activity.SeasonManager,
                            database.authRepository, database.sessionStore,
                            component.friendRepositoryProvider.get() as app.activity.FriendRepository,
                            component.userStoreProvider.get() as app.activity.UserStore2,
                            app.model2.LanguageManager(component.application),
                            component.accountRepositoryProvider.get() as app.activity.FriendStore)
                    }
                }
            }
            10 -> (instance as PassValueCalculatorFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // resultHolder is assigned before r is read, because the next line reads results
                // through the fragment's own property.
                this.resultHolder = provider.instance as ResultHolder
                // The view model's stores in its constructor's order: the application, the season
                // store, the activity and action queries (this slot's suppliers), the resort store.
                val r = resultHolder.results
                // r is captured at injection, but each get() call runs only when create is called.
                // The resort store comes from the component directly, not from r.
                this.vmFactory = object : app.pass.PassValueCalculatorViewModel.Factory {
                    override fun create(
                        initialState: app.pass.PassValueCalculatorState,
                        argsLazy: androidx.navigation.NavArgsLazy<app.pass.PassValueCalculatorFragmentArgs>,
                    ) = app.pass.PassValueCalculatorViewModel(initialState, argsLazy,
                        r.first.get() as android.app.Application, r.second.get() as app.activity.SeasonManager,
                        r.third.get() as app.db.ActivityQueries2, r.fourth.get() as app.db.ActionQueries,
                        component.resortStoreProvider.get())
                }
            }
            11 -> (instance as PastTripFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // slopesSettings is assigned first because the factory below reads the fragment's
                // slopesSettings property each time it creates a view model.
                this.slopesSettings = component.appPreferencesProvider.get()
                // The start path's PastTripViewModel takes the stores of slot 11 (in the older view
                // model's order) that its constructor shares with the older one, plus the trip
                // facade, the resort store, the access controller and the settings.
                val r = (provider.instance as StateHolder).dataSource
                // The trip facade, account user store, resort store and access controller come
                // straight from the component; only the six slot providers come from r. Every
                // get() and cast here runs at view-model creation.
                this.viewModelFactory = object : com.zalmetix.slopes.ui.trip.PastTripViewModel.Factory {
                    override fun create(initialState: com.zalmetix.slopes.ui.trip.PastTripState, argsLazy: androidx.navigation.NavArgsLazy<com.zalmetix.slopes.ui.trip.PastTripFragmentArgs>) =
                        com.zalmetix.slopes.ui.trip.PastTripViewModel(initialState, argsLazy, component.tripFacadeProvider.get(),
                            r.secondProvider.get() as com.zalmetix.slopes.data.FriendFacade, component.accountUserStoreProvider.get(),
                            r.fourthProvider.get() as com.zalmetix.slopes.data.ActivityFacade, r.fifthProvider.get() as com.zalmetix.slopes.db.ActivityQueries,
                            r.sixthProvider.get() as com.zalmetix.slopes.db.ActionQueries, component.resortStoreProvider.get(),
                            component.subscriptionManagerProvider.get() as com.zalmetix.slopes.access.AccessController, slopesSettings,
                            r.eighthProvider.get() as com.zalmetix.slopes.ui.util.PreferredLanguageManager, r.ninthProvider.get() as com.zalmetix.slopes.data.FriendStore)
                }
                // localeHelper, mapHost and activityHost are set after the factory. The factory
                // does not read them, so their order here does not matter to it.
                this.localeHelper = component.contextProvider.get() as app.stats2.LocaleHelper
                this.mapHost = component.provideRetainedMapHost()
                this.activityHost = component.friendCoordinatorProvider.get()
            }
            12 -> (instance as PremiumInfoFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as ExportHolder
                // The system-info provider fills a time formatter here and a run-stats formatter
                // in the run-by-run branch; the subscription manager fills purchaseAssistant in
                // three premium branches.
                this.slopesTimeFormatter = component.provideSystemInfo()
                this.purchaseAssistant = component.provideSubscriptionManager()
            }
            13 -> (instance as PremiumUpsellFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as PremiumViewModelProvider
                this.purchaseAssistant = component.provideSubscriptionManager()
            }
            14 -> (instance as QrCodeDialogFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                provider.instance as app.friends.ProviderHolder
            }
            15 -> (instance as RecordingMapsTrialUpsellDialog).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as RecordingMapsTrialVmFactory
                this.purchaseAssistant = component.provideSubscriptionManager()
                // navigator is screenNavigatorProvider's value cast to SlopesNavigator; the
                // reactivate dialog below does the same.
                this.navigator = component.screenNavigatorProvider.get() as app.navigation.SlopesNavigator
            }
            16 -> (instance as RecordingReactivateUpsellDialog).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as RecordingReactivateVmFactory
                this.navigator = component.screenNavigatorProvider.get() as app.navigation.SlopesNavigator
            }
            17 -> (instance as RedeemCodeDialog).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as RedeemCodeVmFactory
            }
            18 -> (instance as RegistrationFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.accountFacade = component.authServiceProvider.get() as app.activity.AccountFacade
                // This is built with a constructor right here, not taken from a provider, so every
                // RegistrationFragment injection gets a new AgeSignalsCoordinator backed by the
                // application's resources.
                this.ageSignalsCoordinator = AgeSignalsCoordinator(StringResources(component.application.resources))
            }
            19 -> (instance as ResetPasswordFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.accountFacade = component.authServiceProvider.get() as app.activity.AccountFacade
            }
            20 -> (instance as ResortMapsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.viewModelFactory = provider.instance as ResortMapsVmFactory
                // mapsController is fileDownloaderProvider's value cast to Downloader, and it is
                // set after the ResortMapsVmFactory from case 20.
                this.mapsController = component.fileDownloaderProvider.get() as app.sync.Downloader
            }
            21 -> (instance as ResortsShareCardFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.slopesSettings = component.appPreferencesProvider.get()
                this.languageManager = component.contextProvider.get() as app.stats2.LocaleHelper
                // mapHost takes the DataSourceHolder built in case 21, so this fragment gets its
                // map data through provider, not through provideRetainedMapHost.
                this.mapHost = provider.instance as DataSourceHolder
            }
            22 -> (instance as GarvaTecFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.mapHost = component.provideRetainedMapHost()
                this.slopesSettings = component.appPreferencesProvider.get()
                // GarvaTecFragment also takes provideRetainedMapHost as mapHost, like the overall
                // summary and past-trip screens, along with the factory from case 22.
                this.vmFactory = provider.instance as GarvaTecFactory
            }
            23 -> (instance as RunByRunStatsDialogFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as RunByRunStatsVmFactory
                this.slopesSettings = component.appPreferencesProvider.get()
                this.runStatsFormatter = component.provideSystemInfo()
            }
            24 -> (instance as RunsLiftsShareFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.slopesSettings = component.appPreferencesProvider.get()
                this.languageManager = component.contextProvider.get() as app.stats2.LocaleHelper
                // This fragment gets its own DataSourceHolder from case 24, not the one from case
                // 21, because each switchId has its own injector object.
                this.mapHost = provider.instance as DataSourceHolder
            }
            25 -> (instance as SelectFriendsDialog).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as ActivityHolder
            }
            26 -> (instance as SetAvatarFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // avatarPresenter is the AvatarPresenter object from case 26 itself, not a factory
                // that builds one.
                this.avatarPresenter = provider.instance as AvatarPresenter
            }
            // AppInjectorComponent registers app.resort2's share sheet under this injector.
            27 -> if (instance is app.resort2.ShareDialogFragment) instance.run {
                // The is check comes first, so the app.resort2 sheet is smart-cast and never
                // reaches the cast in the else part. It takes the shared ShareVmFactory under
                // shareFactory.
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                shareFactory = provider.instance as ShareVmFactory
                shareDirector = component.shareHelperProvider.get()
            } else (instance as ShareDialogFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                this.vmFactory = provider.instance as ShareVmFactory
                this.shareDirector = component.shareHelperProvider.get()
            }
            28 -> (instance as SlopesBackupSettingsFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // The factory holds the user store, repository and sync manager providers from
                // case 28, unresolved; this branch resolves nothing beyond the four base fields.
                this.vmFactory = provider.instance as SlopesBackupSettingsViewModelFactory
            }
            else -> (instance as NorvavexChartFragment).run {
                childFragmentInjector = moduleHolder.createInjectorMap()
                uiCoordinator = component.eventBusHolder.get()
                analyticsManager = component.analyticsProvider.get()
                supportHelper = component.supportHelperProvider.get()
                // The cast works only when provider took case 29. chartViewModel receives that
                // holder, and viewModelFactory below is preferencesProvider's value cast to
                // ResourceStrings.
                this.chartViewModel = provider.instance as app.norvavex.ProviderHolder
                this.viewModelFactory = component.preferencesProvider.get() as app.util7.ResourceStrings
                // formatters takes shareHelperProvider's value without a cast, the same provider
                // that fills shareDirector in both share-sheet branches.
                this.formatters = component.shareHelperProvider.get()
            }
        }
    }
}
