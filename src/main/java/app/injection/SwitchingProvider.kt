/*
 * Builds the view model factory one screen needs and then fills that screen's fragment fields. A
 * SwitchingProvider is made with the component, the injector module and an id. Its constructor at
 * once uses that id to pick one factory class and hands it its dependency providers in a fixed
 * positional order. It wraps that factory in InstanceFactory, so every later get() returns the
 * same object. injectMembers then switches on the same id, casts the incoming instance to the
 * matching fragment type and sets four common fields. It casts the stored factory back to its
 * concrete type and adds any fields that only that screen uses. The two when expressions must
 * agree id by id, because in this code only the numbers tie a factory to its fragment.
 */
package app.injection

import account.AccountViewModelFactory
import account.AppSettingsViewModelFactory
import account.DeveloperOptionsViewModelFactory
import account.IntegrationsViewModelFactory
import auth.ChangePasswordViewModelFactory
import auth.ForgotPasswordViewModelFactory
import app.library.edit.FeatureEditDialog
import collection.CollectionSheetViewModelFactory
import common.SingleProviderFactory
import compare.CompareRunsViewModelFactory
import composition.FourProviderFactory
import composition.ThreeProviderFactory
import edit.EditActivityViewModelFactory
import app.event2.EventOverviewFragment
import event.EventOverviewViewModelFactory
import favorites.EditFavoritesViewModelFactory
import app.friends.AddFriendDialogFragment
import friends.AddFriendViewModelFactory
import friends.FriendsViewModelFactory
import highlights.HighlightsDialogFragment
import highlights.HighlightsViewModelFactory
import highlights.NineProviderFactory
import inbox.FiveProviderFactory
import inbox.InboxViewModelFactory
import integrationsettings.GarminSettingsViewModelFactory
import integrationsettings.IkonSettingsViewModelFactory
import integrationsettings.Insta360SettingsViewModelFactory
import library.CollectionContentsViewModelFactory
import library.PairProviderFactory
import logbook.CreateManualViewModelFactory
import logbook.EighteenProviderFactory
import logbook.LogbookViewModelFactory
import manage.DeleteAccountViewModelFactory
import manage.EditProfileViewModelFactory
import app.dispatch3.ClaimPassDialog
import pass.ClaimPassViewModelFactory
import planning.ElevenProviderFactory
import app.recording4.CompleteRecordingDialog
import recording.CompleteRecordingViewModelFactory
import app.recording.RegistryHelper
import resorts.CollectiveViewModelFactory
import search.GlobalSearchViewModelFactory
import shared.SingleDependencyFactory
import sync.SixProviderFactory
import trip.CraftTripViewModelFactory
import app.trip.InviteToTripDialogFragment
import trip.InviteToTripViewModelFactory
import app.trip.JoinTripDialogFragment
import trip.JoinTripViewModelFactory
import wiring.SevenProviderFactory

import com.zalmetix.slopes.ui.account.AccountFactory
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment

import analytics.AnalyticsManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory

/**
 * Members injector shared by the fragments; [id] selects the fragment type and the
 * view model factory that is built for it.
 */
class SwitchingProvider(val component: SlopesComponent, val module: AppInjectorComponent, val id: Int) : di.Injector<Any> {

    /**
     * The factory is built once, when this provider is constructed, even if inject is never
     * called. InstanceFactory then returns that same instance on every get(), so every fragment
     * injected through this provider shares one view model factory. The literal ids below must
     * stay equal to the companion constants, because inject casts get() to the type its own branch
     * expects. For example, id 7 builds CompareRunsViewModelFactory over nine providers here, and
     * the cast in the COMPARE_RUNS_INJECTOR branch only succeeds because 7 maps to that type in
     * both places.
     */
    // The screens' view models take the user store where this file first named the component's
    // account repository (the integration pairs are user store + account facade, the logbook's
    // ninth slot is its UserStore): those slots read userStoreProvider.
    val viewModelFactoryProvider: Factory<*> = when (id) {
        // Id 1, the add-friend dialog, has five dependencies: friend API, account repository, user
        // repository, friend repository and analytics, in that order. The branch passes the
        // providers themselves and calls no get() of its own, so building this provider does not
        // itself create any of them.
        1 -> {
            InstanceFactory.create(AddFriendViewModelFactory(FiveProviderFactory(component.friendApiProvider, component.accountRepositoryProvider, component.userRepositoryProvider, component.friendRepositoryProvider, component.analyticsManagerProvider)))
        }
        // Id 2 pairs app preferences with the user store for AppSettingsFragment. The
        // SETTINGS_INJECTOR branch also gives that fragment the same preferences value directly as
        // slopesSettings.
        2 -> {
            InstanceFactory.create(AppSettingsViewModelFactory(PairProviderFactory(component.appPreferencesProvider, component.userStoreProvider)))
        }
        // Ids 3, 4 and 18 each wrap only the auth service. Ids 3 and 4 wrap it in
        // SingleProviderFactory and id 18 in SingleDependencyFactory. Every one of them builds a
        // different factory type, so each cast in inject depends on its own id alone.
        3 -> {
            InstanceFactory.create(ChangePasswordViewModelFactory(SingleProviderFactory(component.authServiceProvider)))
        }
        // Id 4 serves ClaimPassDialog. Its inject branch sets nothing beyond the common fields and
        // this factory.
        4 -> {
            InstanceFactory.create(ClaimPassViewModelFactory(SingleProviderFactory(component.authServiceProvider)))
        }
        // Id 5 is COLLECTION_CONTENTS_INJECTOR.
        5 -> {
            // Same two providers as id 17: the user library store (StoreHolder) and the user
            // library facade (PreferenceRepository). Only the factory type differs, so swapping
            // the ids would break the casts for both CollectionContentsFragment and
            // the collection sheet (FeatureEditDialog).
            InstanceFactory.create(CollectionContentsViewModelFactory(PairProviderFactory(component.libraryRepositoryProvider, component.librarySyncProvider)))
        }
        // Id 6 has a single dependency. CollectiveFragment's inject branch adds nothing beyond the
        // common fields and the factory.
        6 -> {
            // The resort store (app.activity2.ResortRepository, the component's userRepositoryProvider).
            InstanceFactory.create(CollectiveViewModelFactory(SingleProviderFactory(component.userRepositoryProvider)))
        }
        // Ids 7, 10, 21 and 22 all use NineProviderFactory, so the wrapper type does not tell
        // their slots apart; only the argument order does.
        7 -> {
            // CompareRunsViewModel's order: map source, timeline source, activity facade, action
            // queries, friend locations service, friend queries, user store, lift queries, access
            // controller. The two sources and the friend queries have
            // no binding in the component yet.
            InstanceFactory.create(CompareRunsViewModelFactory(NineProviderFactory(component.mapSourceProvider, component.timelineSourceProvider, component.activityStoreProvider, component.syncQueueDaoProvider, component.friendLocationsServiceProvider, component.friendQueriesProvider, component.userStoreProvider, component.locationPointDaoProvider, component.subscriptionManagerProvider)))
        }
        // Id 8 gives CompleteRecordingDialog the activity store and the sync manager. Its inject
        // branch separately sets slopesSettings from app preferences.
        8 -> {
            InstanceFactory.create(CompleteRecordingViewModelFactory(PairProviderFactory(component.activityStoreProvider, component.syncManagerProvider)))
        }
        // The two inline providers in this branch build a new StringResources or LanguageManager
        // each time their get() is called. The InstanceFactory around the whole factory instead
        // returns one instance on every call.
        9 -> {
            // The trip planner's view model reads, in order: trip facade, season store (the season
            // manager), resort store, resource strings, trip queries, activity queries, time zone
            // facade (the time zone fetcher), sync manager, trip store, language, geocoder.
            // The component has no binding of the resource strings or the language manager: they
            // are built over the application, as the other injectors build them.
            InstanceFactory.create(CraftTripViewModelFactory(ElevenProviderFactory(component.tripFacadeProvider, component.activityDaoProvider, component.userRepositoryProvider,
                javax.inject.Provider { app.util.StringResources(component.application.resources) }, component.tripDaoProvider, component.syncStateDaoProvider,
                component.timeZoneProvider, component.syncManagerProvider, component.tripRepositoryProvider,
                javax.inject.Provider { app.model2.LanguageManager(component.application) }, component.localStorageProvider)))
        }
        // Id 10, the manual-entry screen, takes nine providers by position. Its inject branch also
        // hands CreateManualFragment a navigator, a time formatter and a language manager
        // directly.
        10 -> {
            InstanceFactory.create(CreateManualViewModelFactory(NineProviderFactory(component.timeZoneProvider, component.activityStoreProvider, component.activityBuilderProvider, component.syncManagerProvider, component.schedulerProvider, component.analyticsManagerProvider, component.locationServiceProvider, component.localeHelperProvider, component.resortRepositoryProvider)))
        }
        // Id 11 wraps five providers for DeleteAccountFragment. That fragment's branch sets only
        // the common fields and this factory.
        11 -> {
            // Account facade, activity store (ActivityFilter), user store, trip store (SyncCallback),
            // user library store (StoreHolder): the sync manager takes the same five.
            InstanceFactory.create(DeleteAccountViewModelFactory(FiveProviderFactory(component.authServiceProvider, component.activityRepositoryProvider, component.userStoreProvider, component.tripRepositoryProvider, component.libraryRepositoryProvider)))
        }
        // Id 12 pairs app preferences with app settings for DeveloperOptionsFragment. That
        // fragment takes the rest of its many fields straight from the component in inject.
        12 -> {
            InstanceFactory.create(DeveloperOptionsViewModelFactory(PairProviderFactory(component.appPreferencesProvider, component.appSettingsProvider)))
        }
        // EditActivityFragment receives this factory in a field named editActivityVmFactory rather
        // than vmFactory, so a search for vmFactory will miss it.
        13 -> {
            // Providers are passed by position, so reordering them changes which slot each one
            // fills, even when the code still compiles. The logbook factory at id 29 uses the same
            // eighteen-slot wrapper with a different set and order.
            // EditActivityViewModel's order: activity facade, timeline source, map source, nearby
            // resort resolver, activity store, sync manager, analytics, activity queries, action
            // queries, user store, segment processor factory, processor-to-activity adapter factory,
            // strings, photo cache, activity types, resort store, language, friend store. The
            // timeline and map sources have no binding in the component yet.
            InstanceFactory.create(EditActivityViewModelFactory(EighteenProviderFactory(component.activityStoreProvider, component.timelineSourceProvider, component.mapSourceProvider, component.nearbyResortResolverProvider, component.activityRepositoryProvider, component.syncManagerProvider, component.analyticsManagerProvider, component.syncStateDaoProvider, component.syncQueueDaoProvider, component.userStoreProvider, component.activityRefilterFactoryProvider, component.reprocessorFactoryProvider,
                // The view model's string resources, photo cache and language manager (the
                // component's preferences, photo store and locale helper are other types).
                javax.inject.Provider { app.util.StringResources(component.application.resources) }, component.photoCacheManagerProvider,
                component.reminderSchedulerProvider, component.userRepositoryProvider,
                javax.inject.Provider { app.model2.LanguageManager(component.application) }, component.accountRepositoryProvider)))
        }
        // Id 14 serves EditFavoritesFragment, which also receives the locale helper's value
        // directly in inject.
        14 -> {
            // User store, resort store, account facade, nearby resorts (ResortManager).
            InstanceFactory.create(EditFavoritesViewModelFactory(FourProviderFactory(component.userStoreProvider, component.userRepositoryProvider, component.authServiceProvider, component.messagingManagerProvider)))
        }
        // Ids 15, 20, 23 and 25 build four different factory types over the same pair, user store
        // then auth service. As with ids 5 and 17, only the factory type tells them apart, and the
        // casts in inject depend on it.
        15 -> {
            InstanceFactory.create(EditProfileViewModelFactory(PairProviderFactory(component.userStoreProvider, component.authServiceProvider)))
        }
        // Id 16, the event overview, takes the event manager, event API, user store and
        // subscription manager in this order. Its fragment additionally gets the share helper and
        // an app preferences value in inject.
        16 -> {
            InstanceFactory.create(EventOverviewViewModelFactory(FourProviderFactory(component.eventManagerProvider, component.eventApiProvider, component.userStoreProvider, component.subscriptionManagerProvider)))
        }
        // Id 17 reaches FeatureEditDialog through COLLECTION_SHEET_INJECTOR.
        17 -> {
            InstanceFactory.create(CollectionSheetViewModelFactory(PairProviderFactory(component.libraryRepositoryProvider, component.librarySyncProvider)))
        }
        // The wrapper here is SingleDependencyFactory from the shared package, not the
        // SingleProviderFactory of ids 3, 4 and 6. FORGOT_PASSWORD_INJECTOR's cast expects a
        // factory built this way.
        18 -> {
            InstanceFactory.create(ForgotPasswordViewModelFactory(SingleDependencyFactory(component.authServiceProvider)))
        }
        // Id 19, the friends list, takes seven providers in this order. In inject, FriendsFragment
        // receives mapHost before its factory and app preferences after it.
        19 -> {
            InstanceFactory.create(FriendsViewModelFactory(SevenProviderFactory(component.friendApiProvider, component.userStoreProvider, component.friendRepositoryProvider, component.activityRepositoryProvider, component.connectivityMonitorProvider, component.syncManagerProvider, component.userRepositoryProvider)))
        }
        // Id 20 is the first of the three integration settings screens built over the user store
        // and auth service pair. Its inject branch also sets integrationHelper.
        20 -> {
            InstanceFactory.create(GarminSettingsViewModelFactory(PairProviderFactory(component.userStoreProvider, component.authServiceProvider)))
        }
        // GlobalSearchFragment also receives app preferences as searchPreferences. It gets the
        // component's guideMapRequests as well, read as a property rather than through a
        // provider's get().
        21 -> {
            // The search view model reads, in order: activity facade, trip facade, resort store
            // (ResortRepositoryDefaults), user store, user library store, recent searches
            // (ModuleFactory 20), resource strings (ManagerProvider2 2), language, nearby resorts.
            InstanceFactory.create(GlobalSearchViewModelFactory(NineProviderFactory(component.activityStoreProvider, component.tripFacadeProvider, component.userRepositoryProvider, component.userStoreProvider, component.libraryRepositoryProvider, component.environmentSettingsProvider, component.preferencesProvider, component.localeHelperProvider, component.messagingManagerProvider)))
        }
        // Id 22 is looked up under the name MARKETING_INJECTOR, whose branch in inject casts the
        // instance to HighlightsDialogFragment.
        22 -> {
            // The highlights view model (highlights.StatsViewModel) reads: activity queries, strings,
            // resort store, language, activity facade, drawable loader (no binding yet), friend
            // store, friend facade, user store.
            InstanceFactory.create(HighlightsViewModelFactory(NineProviderFactory(component.syncStateDaoProvider, component.preferencesProvider, component.userRepositoryProvider, component.localeHelperProvider, component.activityStoreProvider, component.drawableLoaderProvider, component.accountRepositoryProvider, component.friendRepositoryProvider, component.userStoreProvider)))
        }
        // Id 23 is another integration settings screen over the same pair. Its inject branch sets
        // only the common fields and this factory.
        23 -> {
            InstanceFactory.create(IkonSettingsViewModelFactory(PairProviderFactory(component.userStoreProvider, component.authServiceProvider)))
        }
        // Id 24, the inbox, takes the notification DAO and API, the deep-link handler, the sync
        // manager and the screen navigator. That navigator is the same provider that inject reads
        // for uiCoordinator.
        24 -> {
            InstanceFactory.create(InboxViewModelFactory(FiveProviderFactory(component.notificationDaoProvider, component.notificationApiProvider, component.deepLinkHandlerProvider, component.syncManagerProvider, component.screenNavigatorProvider)))
        }
        // Id 25 is the third integration settings screen over the user store and auth service
        // pair.
        25 -> {
            InstanceFactory.create(Insta360SettingsViewModelFactory(PairProviderFactory(component.userStoreProvider, component.authServiceProvider)))
        }
        // Id 26, integrations, takes seven providers, including the Health Connect repository. The
        // inject branch reads that same provider again and casts its value to
        // HealthConnectRepository for the fragment's own field.
        26 -> {
            InstanceFactory.create(IntegrationsViewModelFactory(SevenProviderFactory(component.userStoreProvider, component.appPreferencesProvider, component.healthConnectRepositoryProvider, component.integrationServiceProvider, component.activityStoreProvider, component.syncDiagnosticsProvider, component.launchTrackerProvider)))
        }
        // Id 27, invite to trip, takes the trip API, friend API, sync manager and share helper. Id
        // 28 reuses the trip API and sync manager.
        27 -> {
            InstanceFactory.create(InviteToTripViewModelFactory(FourProviderFactory(component.tripApiProvider, component.friendApiProvider, component.syncManagerProvider, component.shareHelperProvider)))
        }
        // Id 28 is the only branch that uses ThreeProviderFactory. It gives JoinTripDialogFragment
        // the trip API, the sync manager and the trip repository.
        28 -> {
            InstanceFactory.create(JoinTripViewModelFactory(ThreeProviderFactory(component.tripApiProvider, component.syncManagerProvider, component.tripRepositoryProvider)))
        }
        // Inject sends every id other than 0 to 28 to its LogbookFragment branch. So, for example,
        // id 30 would build AccountViewModelFactory here but then meet the LogbookViewModelFactory
        // cast there, which would throw. Only 29 pairs a built type with that branch.
        29 -> {
            // Id 29 has no named constant; inject reaches LogbookFragment for it through its else
            // branch. The logbook view model takes, in this order: trip facade, photo cache, day
            // tracker, bulk importer, remote config, notification store, activity facade,
            // sync manager, user store, event repository, settings, access controller (the pass
            // status manager), season store (the season manager), highlights manager, Health
            // Connect, navigator, resort store and language manager.
            InstanceFactory.create(LogbookViewModelFactory(EighteenProviderFactory(component.tripFacadeProvider, component.stateCoordinatorProvider, component.utilityServiceProvider, component.activityImporterProvider, component.launchTrackerProvider, component.notificationRepositoryProvider, component.activityStoreProvider, component.syncManagerProvider, component.userStoreProvider, component.eventManagerProvider, component.appPreferencesProvider, component.subscriptionManagerProvider, component.activityDaoProvider, component.activityCleanupProvider, component.healthConnectRepositoryProvider, component.screenNavigatorProvider, component.userRepositoryProvider, component.localeHelperProvider)))
        }
        else -> {
            // Reached by id 0 and by every id not listed above. The account branch in inject
            // depends on this else producing AccountViewModelFactory.
            // AccountViewModel reads the six in order as PurchaseManager, MerchManager,
            // NotificationSink, UserStore2, PassStatusManager and AccountFacade: the component
            // builds them as billingManager, sessionManager, notificationRepository, userStore,
            // subscriptionManager and the account repository (authServiceProvider).
            InstanceFactory.create(AccountViewModelFactory(SixProviderFactory(component.billingManagerProvider, component.sessionManagerProvider, component.notificationRepositoryProvider, component.userStoreProvider, component.subscriptionManagerProvider, component.authServiceProvider)))
        }
    }

    /**
     * Runs once per fragment instance. The when compares id with the companion values from top to
     * bottom and takes the first match. Each branch begins by casting instance to one fragment
     * type, so a null or a fragment of the wrong type throws before any field is set. The factory
     * set on the fragment is the one shared instance built in the constructor, not a new one.
     */
    override fun injectMembers(instance: Any?) {
        when (id) {
            ACCOUNT_INJECTOR -> {
                val f = instance as AccountFragment
                // Every branch opens with the same four assignments: the child injector map from
                // module, the screen navigator, analytics and the support helper. The analytics
                // value is cast to AnalyticsManager, and that cast throws if the component binds
                // another type.
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // This cast only holds because the property's else branch builds
                // AccountViewModelFactory.
                f.vmFactory = viewModelFactoryProvider.get() as AccountViewModelFactory
                component.slopesTimeFormatter()
                f.dialogHelper = component.shareHelperProvider.get()
                // purchaseAssistant comes from a component method, not from a provider's get()
                // like the fields around it.
                f.purchaseAssistant = component.provideSubscriptionManager()
                component.appPreferencesProvider.get()
                // The tab's rows (part 9's AccountFactory), titled from the application's resources.
                f.accountFactory = AccountFactory(component.application)
            }

            // The add-friend dialog, like EventOverviewFragment, FriendsFragment and
            // InviteToTripDialogFragment, stores its factory in viewModelFactory rather than
            // vmFactory.
            ADD_FRIEND_INJECTOR -> {
                val f = instance as AddFriendDialogFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.viewModelFactory = viewModelFactoryProvider.get() as AddFriendViewModelFactory
            }

            // Runs for id 2.
            SETTINGS_INJECTOR -> {
                val f = instance as AppSettingsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as AppSettingsViewModelFactory
                f.slopesSettings = component.appPreferencesProvider.get()
                // AppSettingsFactory is constructed with the fragment itself, so each run of this
                // branch creates a new one tied to that instance.
                f.settingsFactory = com.zalmetix.slopes.ui.account.AppSettingsFactory(f)
            }

            // Runs for id 3. The cast below needs the ChangePasswordViewModelFactory that id 3's
            // branch wraps around the auth service.
            CHANGE_PASSWORD_INJECTOR -> {
                val f = instance as ChangePasswordFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as ChangePasswordViewModelFactory
            }

            // Runs for id 4, the pass-claim dialog, which gets only the common fields and its
            // factory.
            CLAIM_PASS_INJECTOR -> {
                val f = instance as ClaimPassDialog
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as ClaimPassViewModelFactory
            }

            // Runs for id 5. The cast needs CollectionContentsViewModelFactory, which differs from
            // id 17's factory only in type.
            COLLECTION_CONTENTS_INJECTOR -> {
                val f = instance as CollectionContentsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CollectionContentsViewModelFactory
            }

            // Runs for id 6.
            COLLECTIVE_INJECTOR -> {
                val f = instance as CollectiveFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CollectiveViewModelFactory
            }

            // Runs for id 7. The nine providers wrapped there are not read in this branch; the
            // fragment gets only the factory that holds them.
            COMPARE_RUNS_INJECTOR -> {
                val f = instance as CompareRunsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CompareRunsViewModelFactory
            }

            // Runs for id 8.
            COMPLETE_RECORDING_INJECTOR -> {
                val f = instance as CompleteRecordingDialog
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CompleteRecordingViewModelFactory
                // The dialog gets app preferences directly here, in addition to the two providers
                // inside its factory.
                f.slopesSettings = component.appPreferencesProvider.get()
            }

            // Runs for id 9. None of the eleven providers of the trip planner is set on the
            // fragment itself.
            CRAFT_TRIP_INJECTOR -> {
                val f = instance as CraftTripFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CraftTripViewModelFactory
            }

            // Runs for id 10.
            CREATE_MANUAL_INJECTOR -> {
                val f = instance as CreateManualFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CreateManualViewModelFactory
                // The location editor's navigator is the screen navigator (uiCoordinator's).
                f.navigator = component.screenNavigatorProvider.get() as app.navigation.SlopesNavigator
                // slopesTimeFormatter() is a component method, and this branch calls it each time
                // a fragment is injected.
                f.slopesTimeFormatter = component.slopesTimeFormatter()
                // Each injection constructs a new LanguageManager over the application. By
                // contrast, EditActivityFragment takes localeHelperProvider's value for its
                // languageManager.
                f.languageManager = app.model2.LanguageManager(component.application)
            }

            // Runs for id 11.
            DELETE_ACCOUNT_INJECTOR -> {
                val f = instance as DeleteAccountFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as DeleteAccountViewModelFactory
            }

            // Runs for id 12.
            DEV_OPTIONS_INJECTOR -> {
                val f = instance as DeveloperOptionsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as DeveloperOptionsViewModelFactory
                component.syncManagerProvider.get()
                f.slopesSettings = component.appPreferencesProvider.get()
                // DeveloperOptionsFactory is built over the fragment, in the same way that the
                // settings branch builds AppSettingsFactory.
                f.optionsFactory = com.zalmetix.slopes.ui.account.DeveloperOptionsFactory(f)
                // activityQueries is set to the authRepository property of the database provider's
                // value.
                f.activityQueries = component.slopesDatabaseProvider.get().authRepository
                // The value of refilterWorkerDependencies is cast to ActivityReprocessor, and the
                // cast throws if the component binds another type. EditActivityFragment reads the
                // same provider with the same cast.
                f.activityReprocessor = component.refilterWorkerDependencies.get() as app.activity.processing.ActivityReprocessor
                // GpsSourceStore and LocationProvider are constructed here rather than taken from
                // the component, so every injection gets a new pair.
                f.gpsSourceStore = store.GpsSourceStore()
                f.locationProvider = location.LocationProvider()
            }

            // Runs for id 13.
            EDIT_ACTIVITY_INJECTOR -> {
                val f = instance as EditActivityFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.editActivityVmFactory = viewModelFactoryProvider.get() as EditActivityViewModelFactory
                f.slopesTimeFormatter = component.slopesTimeFormatter()
                // languageManager here takes the component's locale helper value.
                f.languageManager = component.localeHelperProvider.get()
                // This is the same reprocessor lookup and cast as in the developer options branch.
                f.activityReprocessor = component.refilterWorkerDependencies.get() as app.activity.processing.ActivityReprocessor
            }

            // Runs for id 14.
            FAVORITES_INJECTOR -> {
                val f = instance as EditFavoritesFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as EditFavoritesViewModelFactory
                // The locale helper is handed over directly, alongside the four providers inside
                // the factory.
                f.localeHelper = component.localeHelperProvider.get()
            }

            // Runs for id 15.
            EDIT_PROFILE_INJECTOR -> {
                val f = instance as EditProfileFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as EditProfileViewModelFactory
            }

            // Runs for id 16.
            EVENT_OVERVIEW_INJECTOR -> {
                val f = instance as EventOverviewFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.viewModelFactory = viewModelFactoryProvider.get() as EventOverviewViewModelFactory
                // shareDirector takes the share helper's value. The account, search-related and
                // trip branches read that same provider.
                f.shareDirector = component.shareHelperProvider.get()
                f.navigator = component.appPreferencesProvider.get()
            }

            COLLECTION_SHEET_INJECTOR -> {
                // InjectorFactory2 case 19 sends the feature edit dialog here; its view model reads
                // vmFactory.providers (store, facade).
                val f = instance as FeatureEditDialog
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as CollectionSheetViewModelFactory
            }

            // Runs for id 18. The cast needs the factory built on SingleDependencyFactory.
            FORGOT_PASSWORD_INJECTOR -> {
                val f = instance as ForgotPasswordFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as ForgotPasswordViewModelFactory
            }

            // Runs for id 19.
            FRIENDS_INJECTOR -> {
                val f = instance as FriendsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // mapHost comes from a component method and is set before the view model factory.
                // The logbook branch uses the same order.
                f.mapHost = component.mapHost()
                f.viewModelFactory = viewModelFactoryProvider.get() as FriendsViewModelFactory
                f.slopesSettings = component.appPreferencesProvider.get()
            }

            // Runs for id 20.
            GARMIN_INJECTOR -> {
                val f = instance as GarminSettingsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as GarminSettingsViewModelFactory
                // integrationHelper takes the app preferences value.
                f.integrationHelper = component.appPreferencesProvider.get()
            }

            // Runs for id 21.
            GLOBAL_SEARCH_INJECTOR -> {
                val f = instance as GlobalSearchFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as GlobalSearchViewModelFactory
                f.searchPreferences = component.appPreferencesProvider.get()
                // guideMapRequests is a property of the component, copied as a reference when this
                // branch runs.
                f.guideMapRequests = component.guideMapRequests
            }

            // Id 22 arrives here under the name MARKETING_INJECTOR.
            MARKETING_INJECTOR -> {
                val f = instance as HighlightsDialogFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // The dialog's view model (highlights.StatsViewModel) reads vmFactory.
                f.vmFactory = viewModelFactoryProvider.get() as HighlightsViewModelFactory
                f.slopesSettings = component.appPreferencesProvider.get()
                // The locale helper and share helper are set directly, apart from the nine
                // providers inside the factory.
                f.localeHelper = component.localeHelperProvider.get()
                f.shareHelper = component.shareHelperProvider.get()
            }

            // Runs for id 23.
            IKON_INJECTOR -> {
                val f = instance as IkonSettingsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as IkonSettingsViewModelFactory
            }

            // Runs for id 24.
            INBOX_INJECTOR -> {
                val f = instance as InboxFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as InboxViewModelFactory
            }

            // Runs for id 25.
            INSTA360_INJECTOR -> {
                val f = instance as Insta360SettingsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as Insta360SettingsViewModelFactory
            }

            // Runs for id 26.
            INTEGRATIONS_INJECTOR -> {
                val f = instance as IntegrationsFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as IntegrationsViewModelFactory
                f.purchaseManager = component.appPreferencesProvider.get()
                // The Health Connect value is cast to HealthConnectRepository, and the cast throws
                // if the component binds another type. The logbook branch casts it the same way.
                f.healthConnectManager = component.healthConnectRepositoryProvider.get() as app.health.HealthConnectRepository
                f.healthConnectPermissionsCoordinator = component.healthConnectHelper()
                f.eventLogger = component.activityImporterProvider.get()
                f.billingHelper = component.shareHelperProvider.get()
                // RegistryHelper is built from two provider values, each cast to the type its
                // constructor takes. Either cast throws if the component binds a different type,
                // and a new helper is made per injection.
                f.permissionHelper = RegistryHelper(component.libraryRepositoryProvider.get() as app.activity.StoreHolder, component.demServiceProvider.get() as terrain.DemService)
            }

            // Runs for id 27.
            INVITE_TO_TRIP_INJECTOR -> {
                val f = instance as InviteToTripDialogFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // The InviteToTripViewModelFactory is stored in viewModelFactory. The cast depends on id
                // 27 building that type.
                f.viewModelFactory = viewModelFactoryProvider.get() as InviteToTripViewModelFactory
            }

            // Runs for id 28.
            JOIN_TRIP_INJECTOR -> {
                val f = instance as JoinTripDialogFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                f.vmFactory = viewModelFactoryProvider.get() as JoinTripViewModelFactory
            }

            else -> {
                // Reached by id 29 and by any id that no companion value matches. A fragment other
                // than LogbookFragment arriving here fails this cast.
                val f = instance as LogbookFragment
                f.childFragmentInjector = module.createInjectorMap()
                f.uiCoordinator = component.screenNavigatorProvider.get()
                f.analyticsManager = component.analyticsManagerProvider.get() as AnalyticsManager
                f.supportHelper = component.supportHelperProvider.get()
                // mapHost comes from the same component method as in the friends branch.
                f.mapHost = component.mapHost()
                f.vmFactory = viewModelFactoryProvider.get() as LogbookViewModelFactory
                f.slopesSettings = component.appPreferencesProvider.get()
                // metricType is read from the preferences once, at injection time, and stored in
                // unitSystem.
                f.unitSystem = component.appPreferencesProvider.get().metricType
                // The same Health Connect provider and cast as in the integrations branch.
                f.permissionsHelper = component.healthConnectRepositoryProvider.get() as app.health.HealthConnectRepository
                f.healthConnectPermissionsCoordinator = component.healthConnectHelper()
                component.activityImporterProvider.get()
                // LocationPermissionHelper is constructed fresh for each injection, not taken from
                // the component.
                f.locationPermissionHelper = com.zalmetix.slopes.ui.logbook.LocationPermissionHelper()
                // MapPreferences wraps the app preferences value, so every injection creates a new
                // wrapper.
                f.mapSettings = app.map3.MapPreferences(component.appPreferencesProvider.get())
                f.photoCacheManager = component.photoCacheManagerProvider.get()
            }
        }
    }

    /**
     * The constants name ids 0 to 28, one name each, while 29 has none. They are plain vals rather
     * than const, which a when branch accepts because it compares by equality at run time. No two
     * share a value; if two ever did, inject would only run the first of their branches.
     */
    companion object {
        /**
         * 0 is also the id the constructor serves through its else branch, with
         * AccountViewModelFactory.
         */
        val ACCOUNT_INJECTOR = 0
        val ADD_FRIEND_INJECTOR = 1
        val SETTINGS_INJECTOR = 2
        val CHANGE_PASSWORD_INJECTOR = 3
        val CLAIM_PASS_INJECTOR = 4
        val COLLECTION_CONTENTS_INJECTOR = 5
        val COLLECTIVE_INJECTOR = 6
        val COMPARE_RUNS_INJECTOR = 7
        val COMPLETE_RECORDING_INJECTOR = 8
        val CRAFT_TRIP_INJECTOR = 9
        val CREATE_MANUAL_INJECTOR = 10
        val DELETE_ACCOUNT_INJECTOR = 11
        val DEV_OPTIONS_INJECTOR = 12
        val EDIT_ACTIVITY_INJECTOR = 13
        val FAVORITES_INJECTOR = 14
        val EDIT_PROFILE_INJECTOR = 15
        val EVENT_OVERVIEW_INJECTOR = 16
        /**
         * 17 builds its factory over the same two providers as 5.
         */
        val COLLECTION_SHEET_INJECTOR = 17
        val FORGOT_PASSWORD_INJECTOR = 18
        val FRIENDS_INJECTOR = 19
        val GARMIN_INJECTOR = 20
        val GLOBAL_SEARCH_INJECTOR = 21
        /**
         * 22 injects HighlightsDialogFragment with HighlightsViewModelFactory.
         */
        val MARKETING_INJECTOR = 22
        val IKON_INJECTOR = 23
        val INBOX_INJECTOR = 24
        val INSTA360_INJECTOR = 25
        val INTEGRATIONS_INJECTOR = 26
        val INVITE_TO_TRIP_INJECTOR = 27
        /**
         * The last named id. 29, the logbook, is handled only by the two else-free numeric and
         * else branches.
         */
        val JOIN_TRIP_INJECTOR = 28
    }
}
