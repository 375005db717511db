/*
 * Sets dependency fields on a fragment or dialog that already exists, and the integer given at
 * construction decides which concrete type the incoming object is taken to be. The inject method
 * switches on that integer and casts the object. It then assigns a child injector map built by the
 * component and copies values from the application component's providers and methods into public
 * fields on the object. The two component references and the case number are final and set once,
 * so one instance always serves the same type and can be reused across calls. Callers must pair
 * each instance with objects of the matching type, since the cast is the only type check made.
 */
package app.inject;

import com.zalmetix.slopes.ui.account.AcknowledgementsFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;

import app.location.parcel.SelectActivityTypeDialogFragment;
import app.analytics.AnalyticsTracker;
import app.recording2.BeaconPlugin;
import app.deeplink.AppPreferences;
import app.deeplink.AuthNavigator;
import app.deeplink.InAppReviewManager;
import app.friendshare.FriendShareCardFragment;
import app.ixdaria.IxdaRiaDialogFragment;
import highlights.HighlightsPopupDialogFragment;
import app.highlights.HighlightsManager;
import injector.Injector;
import app.model2.LanguageManager;
import mapsheet.MapSheetFragment;
import app.meltavio.StartRecordingSettingsDialog;
import nearbyresort.ResortSheetFragment;
import app.logbook.timeline.SelectNearbyResortDialog;
import app.resort.RenriViaCorrectionDialog;
import review.ReviewPromptFragment;
import app.rentetix.PassValueCalculatorDetailFragment;
import app.rentetix.PassValueCalculatorScreenFragment;
import app.backup.SupportHelper;
import app.activity.UserStore2;

/**
 * Fills the injected fields of one fragment type, chosen by caseId. Every branch sets the same
 * four base fields first (child injector map, auth navigator, analytics tracker, support helper),
 * then any fields the type adds.
 */
public final class FragmentMembersInjector2 implements Injector {
    /**
     * Supplies every dependency except the child injector map. Each provider's get() is called
     * again on every inject call, so whether two fragments end up sharing an instance depends on
     * the provider, not on this class.
     */
    public final ApplicationComponent module;
    /**
     * Used only to build the child fragment injector map, which happens once at the start of each
     * branch.
     */
    public final MainInjector component;
    /**
     * Fixed at construction and the only input that picks the cast and the set of fields. For
     * example, an instance built with caseId 5 always treats its argument as MapSheetFragment and
     * sets six fields on it.
     */
    public final int caseId;

    /**
     * Stores the references as given without checking them. A null component shows up only later,
     * as a NullPointerException on the first line of whichever branch inject takes.
     */
    public FragmentMembersInjector2(ApplicationComponent module, MainInjector component, int caseId) {
        this.module = module;
        this.component = component;
        this.caseId = caseId;
    }

    /**
     * Returns nothing and reports problems only through exceptions from the cast, the map builder
     * or a provider. If a provider throws partway through a branch, the fields assigned earlier in
     * that branch stay set on the object.
     */
    @Override
    public final void inject(Object obj) {
        // Each branch casts obj to the type its caseId stands for. A mismatched caseId and object
        // throw ClassCastException before any field is set. Cases 0 to 4 come from
        // MainFragmentFactory and 5 to 8 from SecondaryFragmentFactory; case 13 and the default
        // are reached only through factories not shown here.
        switch (this.caseId) {
            case 0:
                AcknowledgementsFragment acknowledgementsFragment = (AcknowledgementsFragment) obj;
                // A fresh injector map is built on every inject call and given to this fragment,
                // so each fragment instance has its own map for its child fragments.
                acknowledgementsFragment.childFragmentInjector = this.component.buildInjectorMap();
                // The three base dependencies are read in the same order in every branch:
                // navigator, tracker, then support helper. Any side effects of those providers
                // therefore happen in the same sequence whatever the fragment type.
                acknowledgementsFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                acknowledgementsFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                acknowledgementsFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 1:
                // Adds preferences and a view model factory to the base fields, for six
                // assignments in all. The preferences go into the field named slopesSettings.
                CompareRunMapFragment compareRunMapFragment = (CompareRunMapFragment) obj;
                compareRunMapFragment.childFragmentInjector = this.component.buildInjectorMap();
                compareRunMapFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                compareRunMapFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                compareRunMapFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                compareRunMapFragment.slopesSettings = (AppPreferences) this.module.appPreferencesProvider.get();
                // vmFactory comes from a method on module rather than from a provider field,
                // unlike every other dependency in this class.
                compareRunMapFragment.vmFactory = this.module.viewModelFactory();
                return;
            case 2:
                // Adds preferences and then a language manager after the base fields, for six
                // assignments in all.
                FriendShareCardFragment friendShareCardFragment = (FriendShareCardFragment) obj;
                friendShareCardFragment.childFragmentInjector = this.component.buildInjectorMap();
                friendShareCardFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                friendShareCardFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                friendShareCardFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                friendShareCardFragment.appPreferences = (AppPreferences) this.module.appPreferencesProvider.get();
                friendShareCardFragment.languageManager = (LanguageManager) this.module.languageManagerProvider.get();
                return;
            case 3:
                // Besides the base fields, this dialog takes only the preferences instance.
                IxdaRiaDialogFragment ixdaRiaDialogFragment = (IxdaRiaDialogFragment) obj;
                ixdaRiaDialogFragment.childFragmentInjector = this.component.buildInjectorMap();
                ixdaRiaDialogFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                ixdaRiaDialogFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                ixdaRiaDialogFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                // The field is named helper, yet it receives the AppPreferences instance; the name
                // is left as the field has it.
                ixdaRiaDialogFragment.helper = (AppPreferences) this.module.appPreferencesProvider.get();
                return;
            case 4:
                // The highlights manager is the only extra dependency and is set last, after the
                // base fields.
                HighlightsPopupDialogFragment highlightsPopupDialogFragment = (HighlightsPopupDialogFragment) obj;
                highlightsPopupDialogFragment.childFragmentInjector = this.component.buildInjectorMap();
                highlightsPopupDialogFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                highlightsPopupDialogFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                highlightsPopupDialogFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                highlightsPopupDialogFragment.highlightsManager = (HighlightsManager) this.module.highlightsManagerProvider.get();
                return;
            case 5:
                // In this branch the host is assigned before the preferences. A failure in
                // appPreferencesProvider therefore leaves retainedMapHost already set while
                // appPreferences stays unassigned.
                MapSheetFragment mapSheetFragment = (MapSheetFragment) obj;
                mapSheetFragment.childFragmentInjector = this.component.buildInjectorMap();
                mapSheetFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                mapSheetFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                mapSheetFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                // retainedMapHost also comes from a module method, not a provider's get().
                mapSheetFragment.retainedMapHost = this.module.retainedMapHost();
                mapSheetFragment.appPreferences = (AppPreferences) this.module.appPreferencesProvider.get();
                return;
            case 6:
                // Cases 6, 7, 8, 10 and 11 set exactly the four base fields and nothing else, so
                // their bodies differ only in the cast target.
                PassValueCalculatorScreenFragment passValueCalculatorScreenFragment = (PassValueCalculatorScreenFragment) obj;
                passValueCalculatorScreenFragment.childFragmentInjector = this.component.buildInjectorMap();
                passValueCalculatorScreenFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                passValueCalculatorScreenFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                passValueCalculatorScreenFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 7:
                // Same four base fields as case 6. The screen and detail fragments get no
                // dependency that tells them apart here.
                PassValueCalculatorDetailFragment passValueCalculatorDetailFragment = (PassValueCalculatorDetailFragment) obj;
                passValueCalculatorDetailFragment.childFragmentInjector = this.component.buildInjectorMap();
                passValueCalculatorDetailFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                passValueCalculatorDetailFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                passValueCalculatorDetailFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 8:
                // Gets only the base fields, even though its neighbours in this switch take
                // preferences or map dependencies.
                PhotosCarouselFragment photosCarouselFragment = (PhotosCarouselFragment) obj;
                photosCarouselFragment.childFragmentInjector = this.component.buildInjectorMap();
                photosCarouselFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                photosCarouselFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                photosCarouselFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 9:
                // Like case 2, this branch adds the language manager, but unlike case 2 it gives
                // the dialog no preferences.
                RenriViaCorrectionDialog renriViaCorrectionDialog = (RenriViaCorrectionDialog) obj;
                renriViaCorrectionDialog.childFragmentInjector = this.component.buildInjectorMap();
                renriViaCorrectionDialog.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                renriViaCorrectionDialog.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                renriViaCorrectionDialog.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                renriViaCorrectionDialog.languageManager = (LanguageManager) this.module.languageManagerProvider.get();
                return;
            case 10:
                // Receives only the four base fields.
                SelectActivityTypeDialogFragment selectActivityTypeDialogFragment = (SelectActivityTypeDialogFragment) obj;
                selectActivityTypeDialogFragment.childFragmentInjector = this.component.buildInjectorMap();
                selectActivityTypeDialogFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                selectActivityTypeDialogFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                selectActivityTypeDialogFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 11:
                // Receives only the four base fields, unlike MapSheetFragment in case 5, which
                // also gets a map host and preferences.
                ResortSheetFragment resortSheetFragment = (ResortSheetFragment) obj;
                resortSheetFragment.childFragmentInjector = this.component.buildInjectorMap();
                resortSheetFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                resortSheetFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                resortSheetFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                return;
            case 12:
                // Like cases 6 to 8, this dialog ends up with only the four base fields.
                SelectNearbyResortDialog selectNearbyResortDialog = (SelectNearbyResortDialog) obj;
                selectNearbyResortDialog.childFragmentInjector = this.component.buildInjectorMap();
                selectNearbyResortDialog.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                selectNearbyResortDialog.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                selectNearbyResortDialog.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                // The preferences are fetched through the provider, and any side effect of get()
                // still takes place, but the result is held only in a local and never assigned to
                // the dialog.
                AppPreferences appPreferences = (AppPreferences) this.module.appPreferencesProvider.get();
                return;
            case 13:
                // With seven assignments this branch sets more fields than any other. The provider
                // calls run in field order, so a failure in userStoreProvider leaves the first six
                // fields already set.
                StartRecordingSettingsDialog startRecordingSettingsDialog = (StartRecordingSettingsDialog) obj;
                startRecordingSettingsDialog.childFragmentInjector = this.component.buildInjectorMap();
                startRecordingSettingsDialog.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                startRecordingSettingsDialog.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                startRecordingSettingsDialog.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                startRecordingSettingsDialog.slopesSettings = (AppPreferences) this.module.appPreferencesProvider.get();
                // Besides the base fields, this dialog takes three extra dependencies: preferences
                // (in slopesSettings), the beacon plugin and the user store.
                startRecordingSettingsDialog.beaconPlugin = (BeaconPlugin) this.module.beaconPluginProvider.get();
                startRecordingSettingsDialog.userStore = (UserStore2) this.module.userStoreProvider.get();
                return;
            default:
                // The default branch catches every caseId from 14 upward, and negative ones too,
                // so any such value is cast to ReviewPromptFragment.
                ReviewPromptFragment reviewPromptFragment = (ReviewPromptFragment) obj;
                // The base fields are set here exactly as in the numbered cases. Apart from the
                // fetch below, this branch leaves the fragment with only those four fields.
                reviewPromptFragment.childFragmentInjector = this.component.buildInjectorMap();
                reviewPromptFragment.authNavigator = (AuthNavigator) this.module.authNavigatorProvider.get();
                reviewPromptFragment.analyticsTracker = (AnalyticsTracker) this.module.analyticsTrackerProvider.get();
                reviewPromptFragment.supportHelper = (SupportHelper) this.module.supportHelperProvider.get();
                // The review manager is fetched, but the result goes only into a local and is
                // never set on the fragment.
                InAppReviewManager inAppReviewManager = (InAppReviewManager) this.module.inAppReviewManagerProvider.get();
                return;
        }
    }
}
