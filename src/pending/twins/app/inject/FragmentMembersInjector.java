/*
 * Fills the injected fields of nine fragment and dialog types, picked by an index given at
 * construction. The constructor builds one helper object for that index from the component's
 * providers and wraps it in a ProviderHolder. injectMembers then casts the target to the type for
 * the same index and assigns that helper plus services fetched from the component. Every branch of
 * injectMembers sets a child injector map from the scope, plus an auth navigator, analytics
 * tracker and support helper from the component; the remaining fields differ by index. The two
 * methods switch on the same index, so their branches must agree: injectMembers casts
 * provider.value to the exact type its matching constructor branch created.
 */
package app.inject;

import app.account.auth.TermsDialogFragment;
import app.account.auth.TermsProvider;
import account.state.CacheHolder;
import app.analytics.AnalyticsTracker;
import app.backup.SupportHelper;
import app.deeplink.AppPreferences;
import app.deeplink.AuthNavigator;
import app.deeplink.CallbacksFactory;
import app.deeplink.InAppReviewManager;
import app.health.HealthConnectManager2;
import app.injection.MemberInjector;
import app.language.LanguageManager;
import app.logbook.timeline.TimelineDeps;
import app.logbook.timeline.TimelineEditorProvider;
import app.logbook.timeline2.TimelineProvider;
import app.map.share.MapShareProvider;
import app.map.share.TransparentRunsLiftsShareCardFragment;
import app.mapsearch.AccountComponent;
import app.onboarding.ActivityCompanion;
import app.onboarding.ExportState;
import app.onboarding.SettingsState;
import app.settings.StravaSettingsProvider;
import app.sos.ui.SosRecordingDialogFragment;
import app.sos.ui.SosShareDialogFragment;
import app.sos.ui.SosViewModelComponent;
import app.sync.work.SyncArgs;
import app.ui.ShareUtils;
import di.LazyProvider;
import di.ProviderHolder;
import di.ServiceFactory;

import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryDeps;
import com.zalmetix.slopes.ui.logbook.summary.ModelHolder;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment;

public final class FragmentMembersInjector implements MemberInjector {
    /**
     * Selects the branch in both the constructor and injectMembers. Values 0 to 8 come from
     * FragmentInjectorSwitch cases 15, 16 and 18 to 24.
     */
    public final int index;
    public final ApplicationComponent component;
    /**
     * Used only to build the child injector map for each target. All other services come from
     * component.
     */
    public final MainInjector scope;
    /**
     * Holds the helper built by the constructor branch. The helper is created once here, not on
     * each injection, and injectMembers reads it through value.
     */
    public final ProviderHolder provider;

    public FragmentMembersInjector(ApplicationComponent component, MainInjector scope, int index) {
        this.index = index;
        // There is no case 0 here. Index 0 takes the default branch, which builds the same
        // SosViewModelComponent as case 1; that is the type injectMembers case 0 expects.
        switch (index) {
            case 1: {
                // component and scope are final, so each branch assigns them itself before
                // returning.
                this.component = component;
                this.scope = scope;
                // The export provider is handed over unresolved, wrapped in ExportState, and never
                // called here.
                LazyProvider exportProvider = component.exportProvider;
                ExportState exportState = new ExportState(exportProvider);
                this.provider = ProviderHolder.of(new SosViewModelComponent(exportState));
                return;
            }
            case 2: {
                this.component = component;
                this.scope = scope;
                LazyProvider contextProvider = component.contextProvider;
                LazyProvider sessionProvider = component.sessionProvider;
                LazyProvider analyticsProvider = component.analyticsProvider;
                LazyProvider preferencesProvider = component.preferencesProvider;
                LazyProvider assetProvider = component.assetProvider;
                ServiceFactory serviceFactory = component.serviceFactory;
                // The same AccountComponent type is built again in case 7 from a different set of
                // six arguments. The order here is the one this call site passes, and it must
                // match the constructor's parameter order.
                AccountComponent response = new AccountComponent(contextProvider, sessionProvider, analyticsProvider, preferencesProvider, assetProvider, serviceFactory);
                // Read back in injectMembers case 2 as stravaSettingsProvider.
                this.provider = ProviderHolder.of(new StravaSettingsProvider(response));
                return;
            }
            case 3: {
                this.component = component;
                this.scope = scope;
                // Fourteen dependencies are read here, in the order LogbookSummaryDeps takes them.
                // Most are lazy providers; navigatorFactory, callbacksProvider and accountProvider
                // are of other types.
                LazyProvider locationProvider = component.locationProvider;
                LazyProvider analyticsProvider2 = component.analyticsProvider;
                LazyProvider contextProvider2 = component.contextProvider;
                LazyProvider slopesSettingsProvider = component.slopesSettingsProvider;
                LazyProvider cacheProvider = component.cacheProvider;
                LazyProvider syncProvider = component.syncProvider;
                LazyProvider trackerProvider = component.trackerProvider;
                LazyProvider pinProvider = component.pinProvider;
                LazyProvider dispatcherProvider = component.dispatcherProvider;
                ServiceFactory navigatorFactory = component.navigatorFactory;
                LazyProvider dataProvider = component.dataProvider;
                LazyProvider healthProvider = component.healthProvider;
                CallbacksFactory callbacksProvider = component.callbacksProvider;
                // This reads component.accountProvider. Case 5 reads the separate field
                // accountRepositoryProvider, although both are typed AccountRepository.
                AccountRepository accountProvider = component.accountProvider;
                LogbookSummaryDeps deps = new LogbookSummaryDeps(locationProvider, analyticsProvider2, contextProvider2, slopesSettingsProvider, cacheProvider, syncProvider, trackerProvider, pinProvider, dispatcherProvider, navigatorFactory, dataProvider, healthProvider, callbacksProvider, accountProvider);
                // The ModelHolder becomes SummaryFragment.modelHolder in injectMembers case 3.
                this.provider = ProviderHolder.of(new ModelHolder(deps));
                return;
            }
            case 4: {
                this.component = component;
                this.scope = scope;
                LazyProvider preferencesProvider2 = component.preferencesProvider;
                // Only the preferences provider is needed; it is wrapped in SettingsState and then
                // in TermsProvider.
                SettingsState settingsState = new SettingsState(preferencesProvider2);
                this.provider = ProviderHolder.of(new TermsProvider(settingsState));
                return;
            }
            case 5: {
                this.component = component;
                this.scope = scope;
                // TimelineDeps takes nineteen arguments. They mix lazy providers, three
                // ActivityContext values and two ProviderHolders, and are passed in the order read
                // here.
                LazyProvider contextProvider3 = component.contextProvider;
                LazyProvider dispatcherProvider2 = component.dispatcherProvider;
                LazyProvider trackerProvider2 = component.trackerProvider;
                AccountRepository accountRepositoryProvider = component.accountRepositoryProvider;
                LazyProvider mapProvider = component.mapProvider;
                LazyProvider sessionProvider2 = component.sessionProvider;
                LazyProvider analyticsTrackerProvider = component.analyticsTrackerProvider;
                ActivityContext activityContext = component.activityContext;
                ActivityContext fragmentContext = component.fragmentContext;
                LazyProvider analyticsProvider3 = component.analyticsProvider;
                ProviderHolder bindingHolder = component.bindingHolder;
                ProviderHolder viewHolder = component.viewHolder;
                ActivityContext hostContext = component.hostContext;
                LazyProvider syncProvider2 = component.syncProvider;
                LazyProvider imageProvider = component.imageProvider;
                LazyProvider cacheProvider2 = component.cacheProvider;
                LazyProvider dataProvider2 = component.dataProvider;
                LazyProvider languageProvider = component.languageProvider;
                LazyProvider prefsProvider = component.prefsProvider;
                // Argument order matters because several neighbouring parameters share a type;
                // swapping two ActivityContext or LazyProvider arguments would still compile.
                TimelineDeps timelineDeps = new TimelineDeps(contextProvider3, dispatcherProvider2, trackerProvider2, accountRepositoryProvider, mapProvider, sessionProvider2, analyticsTrackerProvider, activityContext, fragmentContext, analyticsProvider3, bindingHolder, viewHolder, hostContext, syncProvider2, imageProvider, cacheProvider2, dataProvider2, languageProvider, prefsProvider);
                // Read back in injectMembers case 5 as editActivityVmFactory.
                this.provider = ProviderHolder.of(new TimelineEditorProvider(timelineDeps));
                return;
            }
            case 6: {
                this.component = component;
                this.scope = scope;
                // SyncArgs takes nine arguments, all lazy providers except navigatorFactory2,
                // which is a ServiceFactory.
                LazyProvider dispatcherProvider3 = component.dispatcherProvider;
                LazyProvider trackerProvider3 = component.trackerProvider;
                LazyProvider contextProvider4 = component.contextProvider;
                LazyProvider tripProvider = component.tripProvider;
                LazyProvider analyticsProvider4 = component.analyticsProvider;
                LazyProvider pinProvider2 = component.pinProvider;
                LazyProvider slopesSettingsProvider2 = component.slopesSettingsProvider;
                ServiceFactory navigatorFactory2 = component.navigatorFactory;
                LazyProvider healthProvider2 = component.healthProvider;
                SyncArgs syncArgs = new SyncArgs(dispatcherProvider3, trackerProvider3, contextProvider4, tripProvider, analyticsProvider4, pinProvider2, slopesSettingsProvider2, navigatorFactory2, healthProvider2);
                // Read back in injectMembers case 6 as TimelineFragment.helper.
                this.provider = ProviderHolder.of(new TimelineProvider(syncArgs));
                return;
            }
            case 7: {
                this.component = component;
                this.scope = scope;
                // cacheProvider3 reads component.cacheProvider2, while cacheProvider4 reads
                // component.cacheProvider. These are two different fields, and both are passed.
                LazyProvider cacheProvider3 = component.cacheProvider2;
                ServiceFactory storeFactory = component.storeFactory;
                ServiceFactory navigatorFactory3 = component.navigatorFactory;
                LazyProvider cacheProvider4 = component.cacheProvider;
                LazyProvider contextProvider5 = component.contextProvider;
                LazyProvider languageProvider2 = component.languageProvider;
                AccountComponent response2 = new AccountComponent(cacheProvider3, storeFactory, navigatorFactory3, cacheProvider4, contextProvider5, languageProvider2);
                // Read back in injectMembers case 7 as mapDelegate.
                this.provider = ProviderHolder.of(new MapShareProvider(response2));
                return;
            }
            case 8: {
                this.component = component;
                this.scope = scope;
                LazyProvider slopesSettingsProvider3 = component.slopesSettingsProvider;
                LazyProvider supportHelperProvider = component.supportHelperProvider;
                LazyProvider sessionProvider3 = component.sessionProvider;
                LazyProvider clockProvider = component.clockProvider;
                // ActivityCompanion gets four providers, and is then wrapped in CacheHolder for
                // the troubleshooting screen.
                ActivityCompanion activityCompanion = new ActivityCompanion(slopesSettingsProvider3, supportHelperProvider, sessionProvider3, clockProvider);
                this.provider = ProviderHolder.of(new CacheHolder(activityCompanion));
                return;
            }
            // Serves index 0 and any index above 8 by building a SosViewModelComponent from the
            // export provider, the same way case 1 does.
            default: {
                this.component = component;
                this.scope = scope;
                LazyProvider exportProvider2 = component.exportProvider;
                ExportState exportState2 = new ExportState(exportProvider2);
                this.provider = ProviderHolder.of(new SosViewModelComponent(exportState2));
                return;
            }
        }
    }

    @Override
    public final void injectMembers(Object target) {
        // Each branch casts target to the type the matching FragmentInjectorSwitch case sends
        // here. A target of another type throws ClassCastException before any field is set.
        switch (index) {
            case 0: {
                SosRecordingDialogFragment sosRecordingDialogFragment = (SosRecordingDialogFragment) target;
                // The child injector map comes from the scope, not the component, and is requested
                // again on every injection.
                sosRecordingDialogFragment.childFragmentInjector = scope.buildInjectorMap();
                // navigatorFactory is a ServiceFactory rather than a LazyProvider; its get result
                // is cast to AuthNavigator.
                sosRecordingDialogFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                sosRecordingDialogFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                sosRecordingDialogFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // provider.value here is the SosViewModelComponent built by the constructor's
                // default branch.
                sosRecordingDialogFragment.viewModelComponent = (SosViewModelComponent) provider.value;
                // This ShareUtils instance goes into a field named sosSettingsHelper. Case 1
                // stores the same provider's result in settingsStore.
                sosRecordingDialogFragment.sosSettingsHelper = (ShareUtils) component.shareUtilsProvider.get();
                sosRecordingDialogFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                return;
            }
            case 1: {
                SosShareDialogFragment sosShareDialogFragment = (SosShareDialogFragment) target;
                sosShareDialogFragment.childFragmentInjector = scope.buildInjectorMap();
                sosShareDialogFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                sosShareDialogFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                sosShareDialogFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // Same helper type as case 0, but built by the constructor's own case 1 branch.
                sosShareDialogFragment.viewModelComponent = (SosViewModelComponent) provider.value;
                sosShareDialogFragment.settingsStore = (ShareUtils) component.shareUtilsProvider.get();
                sosShareDialogFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                return;
            }
            case 2: {
                StravaSettingsFragment stravaSettingsFragment = (StravaSettingsFragment) target;
                stravaSettingsFragment.childFragmentInjector = scope.buildInjectorMap();
                stravaSettingsFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                stravaSettingsFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                stravaSettingsFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // Cast to StravaSettingsProvider, the type built in constructor case 2.
                stravaSettingsFragment.stravaSettingsProvider = (StravaSettingsProvider) provider.value;
                stravaSettingsFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                return;
            }
            case 3: {
                SummaryFragment summaryFragment = (SummaryFragment) target;
                summaryFragment.childFragmentInjector = scope.buildInjectorMap();
                summaryFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                summaryFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                summaryFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // Several values in this branch come from component methods rather than provider
                // fields: retainedMapHost, networkMonitor, subscriptionManager and
                // healthConnectClient.
                summaryFragment.retainedMapHost = component.retainedMapHost();
                // ModelHolder was built in constructor case 3 from the fourteen-argument
                // LogbookSummaryDeps.
                summaryFragment.modelHolder = (ModelHolder) provider.value;
                summaryFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                summaryFragment.networkMonitor = component.networkMonitor();
                summaryFragment.subscriptionManager = component.subscriptionManager();
                // The health provider's result is cast to HealthConnectManager2. Case 6 does the
                // same.
                summaryFragment.healthConnectManager = (HealthConnectManager2) component.healthProvider.get();
                summaryFragment.healthConnectClient = component.healthConnectClient();
                summaryFragment.inAppReviewManager = (InAppReviewManager) component.inAppReviewProvider.get();
                summaryFragment.shareUtils = (ShareUtils) component.shareUtilsProvider.get();
                return;
            }
            case 4: {
                TermsDialogFragment termsDialogFragment = (TermsDialogFragment) target;
                termsDialogFragment.childFragmentInjector = scope.buildInjectorMap();
                termsDialogFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                termsDialogFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                termsDialogFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // This branch sets only the four services shared by every branch, plus the
                // TermsProvider from constructor case 4, and no slopesSettings.
                termsDialogFragment.vmFactory = (TermsProvider) provider.value;
                return;
            }
            case 5: {
                TimelineEditorFragment timelineEditorFragment = (TimelineEditorFragment) target;
                timelineEditorFragment.childFragmentInjector = scope.buildInjectorMap();
                timelineEditorFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                timelineEditorFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                timelineEditorFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                timelineEditorFragment.editActivityVmFactory = (TimelineEditorProvider) provider.value;
                // The networkMonitor() result is stored as timeFormatter here. Case 6 stores the
                // same call as helperHost, and case 3 as networkMonitor.
                timelineEditorFragment.timeFormatter = component.networkMonitor();
                return;
            }
            case 6: {
                TimelineFragment timelineFragment = (TimelineFragment) target;
                timelineFragment.childFragmentInjector = scope.buildInjectorMap();
                timelineFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                timelineFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                timelineFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                // retainedMapHost() is stored as mapHost here. Case 3 stores it as
                // retainedMapHost.
                timelineFragment.mapHost = component.retainedMapHost();
                timelineFragment.helper = (TimelineProvider) provider.value;
                timelineFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                timelineFragment.helperHost = component.networkMonitor();
                timelineFragment.healthConnectManager = (HealthConnectManager2) component.healthProvider.get();
                // healthConnectClient() goes into healthConnectPermissionsCoordinator. Case 3 puts
                // the same call into healthConnectClient.
                timelineFragment.healthConnectPermissionsCoordinator = component.healthConnectClient();
                return;
            }
            case 7: {
                TransparentRunsLiftsShareCardFragment transparentRunsLiftsShareCardFragment = (TransparentRunsLiftsShareCardFragment) target;
                transparentRunsLiftsShareCardFragment.childFragmentInjector = scope.buildInjectorMap();
                transparentRunsLiftsShareCardFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                transparentRunsLiftsShareCardFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                transparentRunsLiftsShareCardFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                transparentRunsLiftsShareCardFragment.slopesSettings = (AppPreferences) component.slopesSettingsProvider.get();
                // The only branch that reads the language provider, cast to LanguageManager.
                transparentRunsLiftsShareCardFragment.languageManager = (LanguageManager) component.languageProvider.get();
                // MapShareProvider was built in constructor case 7 from the second
                // AccountComponent variant.
                transparentRunsLiftsShareCardFragment.mapDelegate = (MapShareProvider) provider.value;
                return;
            }
            // Reached for index 8 and for any index outside 0 to 7. It casts target to
            // TroubleshootingFragment and reads the CacheHolder built in constructor case 8.
            default: {
                TroubleshootingFragment troubleshootingFragment = (TroubleshootingFragment) target;
                troubleshootingFragment.childFragmentInjector = scope.buildInjectorMap();
                troubleshootingFragment.authNavigator = (AuthNavigator) component.navigatorFactory.get();
                troubleshootingFragment.analyticsTracker = (AnalyticsTracker) component.analyticsTrackerProvider.get();
                troubleshootingFragment.supportHelper = (SupportHelper) component.supportHelperProvider.get();
                troubleshootingFragment.cacheHolder = (CacheHolder) provider.value;
                troubleshootingFragment.shareUtils = (ShareUtils) component.shareUtilsProvider.get();
                return;
            }
        }
    }
}
