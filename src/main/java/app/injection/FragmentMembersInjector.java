/*
 * Fills the injected fields of one screen chosen by kind: 0 and 1 the two SOS dialogs, 2 Strava
 * settings, 3 the logbook summary, 4 the terms dialog, 5 the timeline editor, 6 the transparent
 * runs and lifts share screen, 7 troubleshooting. The constructor builds a holder for its kind
 * from the component's providers and keeps it in injectorProvider. Method a casts its argument to
 * that kind's screen, sets the child injector, ui coordinator, analytics manager and support
 * helper, then the screen's own fields. Kinds 2, 4, 5, 6 and 7 receive the prebuilt holder; the
 * others read providers at injection or later inside view model lambdas.
 */
package app.injection;

import app.account.ShareHolder;
import app.backup.SupportHelper;
import app.deeplink.AppPreferences;
import app.deeplink.InAppReviewManager;
import app.deeplink.ScreenNavigator;
import app.edit.TimelineHolder;
import app.filter.ProviderHolder;
import app.friends.FriendListCoordinator;
import app.health.HealthConnectRepository;
import app.library.FourEntryHolder;
import app.map.data.DataSourceHolder;
import app.map.data.TransparentRunsLiftsShareFragment;
import app.media.ShareHelper;
import app.offline.ResortRepository;
import app.sharing.SharingHolder;
import app.sos.SosManager;
import app.sos.ui.SosRecordingDialogFragment;
import app.sos.ui.SosShareDialogFragment;
import app.sos.ui.SosViewModel;
import integrationsettings.StravaProviders;
import integrationsettings.StravaSettingsViewModelFactory;
import app.stats.StatsHelper;
import app.stats2.LocaleHelper;
import account.SessionHolder;
import account.TermsDialogFragment;
import analytics.AnalyticsManager;
import logbook.LogbookState;
import logbook.LogbookTimeline;
import terrain.DemService;

import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateHolder;

/** Injects the fields of one screen; {@code kind} selects the screen and its view model factory. */
public final class FragmentMembersInjector implements Da.b_2 {
    /**
     * Set exactly once in the constructor; its a field holds the per-kind holder that method a
     * casts back for kinds 2, 4, 5, 6 and 7, so every screen injected by one instance receives
     * that same holder object.
     */
    public final Fa.d_2 injectorProvider;
    /**
     * Source of nearly every provider; method a calls get on them during injection, or inside view
     * model lambdas when a view model is later created.
     */
    public final SlopesComponent component;
    /**
     * Used only for createInjectorMap, which method a calls once for each screen it injects.
     */
    public final AppInjectorComponent module;
    /**
     * Must name the same screen in both switches: the constructor picks which holder to build, and
     * method a picks the cast and the fields.
     */
    public final int kind;

    /**
     * Every branch assigns component, module and injectorProvider before returning, because all
     * three are final and Java rejects a path that leaves one unset; a new case must do the same.
     */
    public FragmentMembersInjector(SlopesComponent component, AppInjectorComponent module, int kind) {
        this.kind = kind;
        // Kind 0 has no case of its own, so it and every kind above 7 take the default branch,
        // which builds the same SharingHolder as kind 1.
        switch (kind) {
            case 1: {
                this.component = component;
                this.module = module;
                Fa.e_2 resortRepositoryProvider = component.resortRepositoryProvider;
                // ResortRepository receives the provider object itself, not a value already taken
                // from it.
                ResortRepository resortRepository = new ResortRepository(resortRepositoryProvider);
                injectorProvider = Fa.d_2.a(new SharingHolder(resortRepository));
                return;
            }
            case 2: {
                this.component = component;
                this.module = module;
                // The six providers the Strava screen's view model reads, in its constructor's
                // order: activity facade, sync manager, user store, account facade (the account
                // repository), activity API, error converter.
                StravaProviders statsHelper = new StravaProviders(component.activityStoreProvider, component.syncManagerProvider, component.userStoreProvider, component.purchaseRepositoryProvider, component.activityApiProvider, component.sharedApiProvider);
                // Wrapped once here, so each StravaSettingsFragment this instance injects shares
                // this one factory.
                injectorProvider = Fa.d_2.a(new StravaSettingsViewModelFactory(statsHelper));
                return;
            }
            case 3: {
                this.component = component;
                this.module = module;
                // The summary view model's providers, in its constructor's order (as method a's kind 3 reads them).
                javax.inject.Provider<?> resortProvider = component.billingManagerProvider;
                javax.inject.Provider<?> sessionProvider = component.userStoreProvider;
                javax.inject.Provider<?> storeProvider = component.activityFacadeProvider;
                javax.inject.Provider<?> slopesSettingsProvider = component.appEnvironmentProvider;
                javax.inject.Provider<?> userProvider = component.userRepositoryProvider;
                javax.inject.Provider<?> locationProvider = component.photoCacheManagerProvider;
                javax.inject.Provider<?> friendsProvider = component.searchDaoProvider;
                javax.inject.Provider<?> recordingProvider = component.subscriptionManagerProvider;
                javax.inject.Provider<?> syncProvider = component.timelineSourceProvider;
                javax.inject.Provider<?> eventBusHolder = component.screenNavigatorProvider;
                javax.inject.Provider<?> mapProvider = component.friendRepositoryProvider;
                javax.inject.Provider<?> healthProvider = component.healthConnectRepositoryProvider;
                javax.inject.Provider<?> workerHelperFactory = component.ageManagerProvider;
                javax.inject.Provider<?> workerFactory = component.exporterFactoryProvider;
                // The arguments are positional and most share the type Fa.e_2. Swapping two of
                // them still compiles but hands each parameter the wrong dependency.
                // (The summary screen's view model factory is built where the screen is injected; these stay its holder's.)
                java.util.List<Object> summaryState = java.util.Arrays.asList(resortProvider, sessionProvider, storeProvider, slopesSettingsProvider, userProvider, locationProvider, friendsProvider, recordingProvider, syncProvider, eventBusHolder, mapProvider, healthProvider, workerHelperFactory, workerFactory);
                // Arrays.asList yields a fixed-size list backed by its argument array, so entries
                // cannot be added or removed and position is the only link to each dependency.
                injectorProvider = Fa.d_2.a(new SummaryStateHolder(summaryState));
                return;
            }
            case 4: {
                this.component = component;
                this.module = module;
                // The terms view model reads the account facade (the account repository).
                Fa.e_2 appPrefsProvider = component.purchaseRepositoryProvider;
                // ProviderHolder keeps the provider; the SessionHolder around it is what method
                // a's kind 4 passes to a new TermsViewModelFactory.
                ProviderHolder providerHolder = new ProviderHolder(appPrefsProvider);
                injectorProvider = Fa.d_2.a(new SessionHolder(providerHolder));
                return;
            }
            case 5: {
                this.component = component;
                this.module = module;
                // The edit screen's eighteen providers, as SwitchingProvider hands them to its factory.
                javax.inject.Provider<?> storeProvider = component.activityStoreProvider;
                javax.inject.Provider<?> syncProvider = component.timelineSourceProvider;
                javax.inject.Provider<?> friendsProvider = component.mapSourceProvider;
                javax.inject.Provider<?> analyticsSettingsProvider = component.nearbyResortResolverProvider;
                javax.inject.Provider<?> scopeProvider = component.activityRepositoryProvider;
                javax.inject.Provider<?> tripProvider = component.syncManagerProvider;
                javax.inject.Provider<?> analyticsProvider = component.analyticsManagerProvider;
                javax.inject.Provider<?> firstResults = component.syncStateDaoProvider;
                javax.inject.Provider<?> secondResults = component.syncQueueDaoProvider;
                javax.inject.Provider<?> sessionProvider = component.userStoreProvider;
                javax.inject.Provider<?> instanceProvider = component.activityRefilterFactoryProvider;
                javax.inject.Provider<?> pendingProvider = component.reprocessorFactoryProvider;
                javax.inject.Provider<?> sharedPreferencesProvider = component.preferencesProvider;
                javax.inject.Provider<?> locationProvider = component.stateCoordinatorProvider;
                javax.inject.Provider<?> rawProvider = component.reminderSchedulerProvider;
                javax.inject.Provider<?> userProvider = component.userRepositoryProvider;
                javax.inject.Provider<?> contextProvider = component.localeHelperProvider;
                javax.inject.Provider<?> menuProvider = component.accountRepositoryProvider;
                // Eighteen positional arguments; swapping two of them still compiles, so this
                // order must stay in step with LogbookTimeline's parameters.
                LogbookTimeline logbookState = new LogbookTimeline(storeProvider, syncProvider, friendsProvider, analyticsSettingsProvider, scopeProvider, tripProvider, analyticsProvider, firstResults, secondResults, sessionProvider, instanceProvider, pendingProvider, sharedPreferencesProvider, locationProvider, rawProvider, userProvider, contextProvider, menuProvider);
                // This TimelineHolder is what method a's kind 5 assigns as the editor's view model
                // factory.
                injectorProvider = Fa.d_2.a(new TimelineHolder(logbookState));
                return;
            }
            case 6: {
                this.component = component;
                this.module = module;
                // The card's inputs, as FragmentInjectorFactory2 hands them to RunStatsInputs.
                javax.inject.Provider<?> sourceProvider = component.mapboxServiceProvider;
                javax.inject.Provider<?> indexProvider = component.resourceStringsProvider;
                javax.inject.Provider<?> eventBusHolder = component.eventBusHolder;
                javax.inject.Provider<?> userProvider = component.resortStoreProvider;
                javax.inject.Provider<?> storeProvider = component.activityFacadeProvider;
                javax.inject.Provider<?> contextProvider = component.localeHelperProvider;
                // Six positional providers in StatsHelper's parameter order; the DataSourceHolder
                // around it becomes the share fragment's map host in method a's kind 6.
                StatsHelper statsHelper = new StatsHelper(sourceProvider, indexProvider, eventBusHolder, userProvider, storeProvider, contextProvider);
                injectorProvider = Fa.d_2.a(new DataSourceHolder(statsHelper));
                return;
            }
            case 7: {
                this.component = component;
                this.module = module;
                // The troubleshooting view model reads the settings, the support helper, the sync
                // manager and the offline maps manager.
                Fa.e_2 slopesSettingsProvider = component.appEnvironmentProvider;
                Fa.e_2 supportHelperProvider = component.jobManagerProvider;
                Fa.e_2 tripProvider = component.syncManagerProvider;
                Fa.e_2 trackProvider = component.offlineManagerProvider;
                // FourEntryHolder takes the four providers positionally in this order; the
                // ShareHolder around it is what method a's default branch casts for the
                // troubleshooting screen.
                FourEntryHolder fourEntryHolder = new FourEntryHolder(slopesSettingsProvider, supportHelperProvider, tripProvider, trackProvider);
                injectorProvider = Fa.d_2.a(new ShareHolder(fourEntryHolder));
                return;
            }
            default: {
                this.component = component;
                this.module = module;
                Fa.e_2 resortRepositoryProvider = component.resortRepositoryProvider;
                ResortRepository resortRepository = new ResortRepository(resortRepositoryProvider);
                injectorProvider = Fa.d_2.a(new SharingHolder(resortRepository));
                return;
            }
        }
    }

    @Override
    public final void a(Object obj) {
        // obj must be the screen class for this kind; each branch casts it first, so a mismatch
        // throws ClassCastException before any field is set.
        switch (kind) {
            case 0:
                SosRecordingDialogFragment sosRecordingDialog = (SosRecordingDialogFragment) obj;
                // createInjectorMap is called once for every screen injected, rather than once per
                // injector instance.
                sosRecordingDialog.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent = component;
                // Each get runs now, during injection, so the dialog keeps whatever the provider
                // returns at this moment.
                sosRecordingDialog.uiCoordinator = slopesComponent.eventBusHolder.get();
                sosRecordingDialog.analyticsManager = slopesComponent.analyticsProvider.get();
                sosRecordingDialog.supportHelper = slopesComponent.supportHelperProvider.get();
                // The SOS view model takes the SOS manager (ServiceFactory kind 1, built for the
                // component's leaderboardManagerProvider).
                sosRecordingDialog.sosViewModelFactory = state -> new SosViewModel(state, (SosManager) slopesComponent.leaderboardManagerProvider.get());
                // appPreferencesProvider feeds a settings field on several screens: both SOS
                // dialogs, Strava (as stravaHelper), summary, timeline editor and the share
                // screen.
                sosRecordingDialog.slopesSettings = slopesComponent.appPreferencesProvider.get();
                return;
            case 1:
                SosShareDialogFragment sosShareDialog = (SosShareDialogFragment) obj;
                SlopesComponent slopesComponent2 = component;
                sosShareDialog.childFragmentInjector = module.createInjectorMap();
                sosShareDialog.uiCoordinator = slopesComponent2.eventBusHolder.get();
                sosShareDialog.analyticsManager = slopesComponent2.analyticsProvider.get();
                sosShareDialog.supportHelper = slopesComponent2.supportHelperProvider.get();
                // Builds the same SosViewModel factory as kind 0, so both SOS dialogs create their
                // view models the same way.
                sosShareDialog.sosViewModelFactory = state -> new SosViewModel(state, (SosManager) slopesComponent2.leaderboardManagerProvider.get());
                sosShareDialog.slopesSettings = slopesComponent2.appPreferencesProvider.get();
                return;
            case 2:
                // Unlike the SOS dialogs, the Strava screen gets its factory prebuilt from the
                // constructor instead of a lambda.
                StravaSettingsFragment stravaSettingsFragment = (StravaSettingsFragment) obj;
                stravaSettingsFragment.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent3 = component;
                stravaSettingsFragment.uiCoordinator = slopesComponent3.eventBusHolder.get();
                stravaSettingsFragment.analyticsManager = slopesComponent3.analyticsProvider.get();
                stravaSettingsFragment.supportHelper = slopesComponent3.supportHelperProvider.get();
                // The Strava screen takes the StravaSettingsViewModelFactory built for kind 2. Its stravaHelper
                // field receives the AppPreferences from slopesSettingsProvider.
                stravaSettingsFragment.vmFactory = (StravaSettingsViewModelFactory) injectorProvider.a;
                stravaSettingsFragment.stravaHelper = slopesComponent3.appPreferencesProvider.get();
                return;
            case 3:
                SummaryFragment summaryFragment = (SummaryFragment) obj;
                SlopesComponent slopesComponent4 = component;
                summaryFragment.childFragmentInjector = module.createInjectorMap();
                summaryFragment.uiCoordinator = slopesComponent4.eventBusHolder.get();
                summaryFragment.analyticsManager = slopesComponent4.analyticsProvider.get();
                summaryFragment.supportHelper = slopesComponent4.supportHelperProvider.get();
                summaryFragment.mapHost = slopesComponent4.provideRetainedMapHost();
                // The summary view model's stores, in its constructor's order.
                summaryFragment.vmFactory = (state, argsLazy) -> new com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel(state, argsLazy,
                        (app.billing.PurchaseManager) slopesComponent4.billingManagerProvider.get(),
                        (app.activity.UserStore) slopesComponent4.userStoreProvider.get(),
                        slopesComponent4.activityFacadeProvider.get(),
                        (app.deeplink.SlopesSettings) slopesComponent4.appEnvironmentProvider.get(),
                        (com.zalmetix.slopes.data.ResortStore) slopesComponent4.userRepositoryProvider.get(),
                        slopesComponent4.photoCacheManagerProvider.get(),
                        (app.activity2.MapDataSource) slopesComponent4.searchDaoProvider.get(),
                        (app.feedback.PassStatusManager) slopesComponent4.subscriptionManagerProvider.get(),
                        slopesComponent4.timelineSourceProvider.get(),
                        (app.deeplink.RecordFabController) slopesComponent4.screenNavigatorProvider.get(),
                        (app.activity.FriendRepository) slopesComponent4.friendRepositoryProvider.get(),
                        (HealthConnectRepository) slopesComponent4.healthConnectRepositoryProvider.get(),
                        slopesComponent4.ageManagerProvider.get(),
                        slopesComponent4.exporterFactoryProvider.get());
                summaryFragment.slopesSettings = slopesComponent4.appPreferencesProvider.get();
                // LocationStatus.INSTANCE is one shared object taken directly, not through the
                // component.
                summaryFragment.locationPermissions = location.LocationStatus.INSTANCE;
                // provideSubscriptionManager and provideHealthConnectHelper are component methods
                // called directly here, not providers read through get.
                summaryFragment.purchaseAssistant = slopesComponent4.provideSubscriptionManager();
                // A separate get from the one inside vmFactory; whether both yield the same
                // repository depends on that provider's scope.
                summaryFragment.healthConnectManager = (HealthConnectRepository) slopesComponent4.healthConnectRepositoryProvider.get();
                summaryFragment.healthConnectPermissionsCoordinator = slopesComponent4.provideHealthConnectHelper();
                summaryFragment.inAppReviewManager = (InAppReviewManager) slopesComponent4.inAppReviewManagerProvider.get();
                summaryFragment.analyticsTracker = slopesComponent4.analyticsProvider.get();
                // The account manager comes from purchaseRepositoryProvider, the provider that
                // kind 4's terms holder and kind 2's Strava providers also read.
                summaryFragment.accountManager = (com.zalmetix.slopes.data.AccountFacade) slopesComponent4.purchaseRepositoryProvider.get();
                summaryFragment.shareDirector = slopesComponent4.shareHelperProvider.get();
                return;
            case 4:
                TermsDialogFragment termsDialogFragment = (TermsDialogFragment) obj;
                termsDialogFragment.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent5 = component;
                termsDialogFragment.uiCoordinator = slopesComponent5.eventBusHolder.get();
                termsDialogFragment.analyticsManager = slopesComponent5.analyticsProvider.get();
                termsDialogFragment.supportHelper = slopesComponent5.supportHelperProvider.get();
                // A new TermsViewModelFactory is made per injection, but each one wraps the single
                // SessionHolder this instance built.
                termsDialogFragment.vmFactory = new account.TermsViewModelFactory((SessionHolder) injectorProvider.a);
                return;
            case 5:
                TimelineEditorFragment timelineEditorFragment = (TimelineEditorFragment) obj;
                timelineEditorFragment.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent6 = component;
                timelineEditorFragment.uiCoordinator = slopesComponent6.eventBusHolder.get();
                timelineEditorFragment.analyticsManager = slopesComponent6.analyticsProvider.get();
                timelineEditorFragment.supportHelper = slopesComponent6.supportHelperProvider.get();
                // The prebuilt TimelineHolder is handed over as is; the cast fails unless the
                // constructor took case 5.
                timelineEditorFragment.editActivityVmFactory = (TimelineHolder) injectorProvider.a;
                timelineEditorFragment.timeFormatter = slopesComponent6.provideSystemInfo();
                timelineEditorFragment.appPreferences = slopesComponent6.appPreferencesProvider.get();
                // demServiceProvider's value must be a DemService, or this cast throws during
                // injection.
                timelineEditorFragment.demService = (DemService) slopesComponent6.demServiceProvider.get();
                return;
            case 6:
                TransparentRunsLiftsShareFragment transparentRunsLiftsShareFragment = (TransparentRunsLiftsShareFragment) obj;
                transparentRunsLiftsShareFragment.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent7 = component;
                transparentRunsLiftsShareFragment.uiCoordinator = slopesComponent7.eventBusHolder.get();
                transparentRunsLiftsShareFragment.analyticsManager = slopesComponent7.analyticsProvider.get();
                transparentRunsLiftsShareFragment.supportHelper = slopesComponent7.supportHelperProvider.get();
                transparentRunsLiftsShareFragment.slopesSettings = slopesComponent7.appPreferencesProvider.get();
                // contextProvider's value must be a LocaleHelper, or this cast throws.
                transparentRunsLiftsShareFragment.languageManager = (LocaleHelper) slopesComponent7.contextProvider.get();
                // The DataSourceHolder from the constructor's case 6 serves as this screen's map
                // host.
                transparentRunsLiftsShareFragment.mapHost = (DataSourceHolder) injectorProvider.a;
                return;
            // Covers kind 7 and every larger kind, but the ShareHolder cast below succeeds only
            // for kind 7, the one constructor branch that builds a ShareHolder; larger kinds hold
            // a SharingHolder.
            default:
                TroubleshootingFragment troubleshootingFragment = (TroubleshootingFragment) obj;
                troubleshootingFragment.childFragmentInjector = module.createInjectorMap();
                SlopesComponent slopesComponent8 = component;
                troubleshootingFragment.uiCoordinator = slopesComponent8.eventBusHolder.get();
                troubleshootingFragment.analyticsManager = slopesComponent8.analyticsProvider.get();
                troubleshootingFragment.supportHelper = slopesComponent8.supportHelperProvider.get();
                troubleshootingFragment.vmFactory = (ShareHolder) injectorProvider.a;
                // shareHelperProvider is also what the summary screen reads for its share
                // director.
                troubleshootingFragment.shareHelper = slopesComponent8.shareHelperProvider.get();
                                return;
        }
    }
}
