/*
 * Fills in the injected fields of one fragment or dialog type, chosen by the index i fixed at
 * construction. Method a casts the incoming instance to the concrete type of that branch and then
 * assigns its members from two sources. The child fragment injector map comes from moduleHolder.
 * Every other value comes from parentComponent, through a provider field, a factory method or a
 * direct constructor call. Each injecting branch sets the same four base members first
 * (childFragmentInjector, uiCoordinator, analyticsManager, supportHelper) and then any extras its
 * type needs, while indices 9 and 11 and every index outside 0 to 15 throw IllegalStateException
 * instead.
 */
package app.injection;

import app.activity.UserStore;

import com.zalmetix.slopes.ui.account.AcknowledgementsFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;

import app.deeplink.ScreenNavigator;
import app.deeplink.AppPreferences;
import app.deeplink.InAppReviewManager;

import analytics.AnalyticsManager;
import app.backup.SupportHelper;
import app.ui.base.BaseFragment;
import app.ui.base.BaseBottomSheetFragment;
import app.highlights2.HighlightsManager;
import app.highlights.HighlightsPopupDialogFragment;
import app.pass.PassValueCalculatorEpoxyFragment;
import app.pass.PassValueSummaryEpoxyFragment;
import app.edit.SelectConditionsDialog;
import app.edit.SelectNearbyResortDialog;
import app.recordui.StartRecordingSettingsDialogFragment;
import app.profile.RenriViaCorrectionDialog;
import app.mapsettings.UpsellSheet;
import app.friends.IxdaRiaDialogFragment;
import app.beacon.BeaconListener;
import app.share.ui2.FriendShareCardFragment;
import app.stats2.LocaleHelper;
import terrain.DemService;

/**
 * Because i is final, one instance only ever injects the type its index selects; injecting a
 * different type takes another instance built with that type's index.
 */
public final class FragmentInjector implements Da.b_2 {
    /**
     * Used only for the child fragment injector map, through createInjectorMap, called once in
     * every injecting branch.
     */
    public final AppInjectorComponent moduleHolder;
    /**
     * Source of every other injected value: its provider fields, its factory methods such as
     * slopesTimeFormatter and provideRetainedMapHost, and its application field.
     */
    public final SlopesComponent parentComponent;
    // Selects which fragment type this injector serves.
    public final int i;

    /**
     * Stores the three arguments without checking i, so an index with no matching type only shows
     * up when a runs and reaches a throwing branch.
     */
    public FragmentInjector(SlopesComponent parentComponent, AppInjectorComponent moduleHolder, int i) {
        this.i = i;
        this.parentComponent = parentComponent;
        this.moduleHolder = moduleHolder;
    }

    @Override
    public final void a(Object instance) {
        switch (i) {
            case 0:
                // The variable is typed as BaseFragment, so once the cast has checked the concrete
                // type, only base-class members can be assigned through it. Giving this branch a
                // fragment-specific field means declaring the variable with the concrete type, as
                // index 1 does.
                BaseFragment acknowledgementsFragment = (AcknowledgementsFragment) instance;
                acknowledgementsFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                // Every provider get call happens during injection, so the fragment holds whatever
                // object the provider hands out at that moment.
                acknowledgementsFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                // With the explicit cast, a provider yielding some other type fails here with
                // ClassCastException, after childFragmentInjector and uiCoordinator have already
                // been set.
                acknowledgementsFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                acknowledgementsFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            case 1:
                CompareRunMapFragment compareRunMapFragment = (CompareRunMapFragment) instance;
                compareRunMapFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                compareRunMapFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                compareRunMapFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                compareRunMapFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // slopesSettings here, and settings in other branches, are all read from the same
                // appPreferencesProvider.
                compareRunMapFragment.slopesSettings = this.parentComponent.appPreferencesProvider.get();
                // Cast like analyticsManager, so a mismatched provider value fails here after the
                // first five fields of this fragment are written.
                compareRunMapFragment.demService = (DemService) this.parentComponent.demServiceProvider.get();
                // The time formatter comes from a method call on the component, not a provider
                // lookup. It runs on every injection of this fragment.
                compareRunMapFragment.timeFormatter = this.parentComponent.slopesTimeFormatter();
                break;
            case 2:
                FriendShareCardFragment friendShareCardFragment = (FriendShareCardFragment) instance;
                friendShareCardFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                friendShareCardFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                friendShareCardFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                friendShareCardFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // languageManager here comes from localeHelperProvider, whereas the correction
                // dialog at index 10 builds a LanguageManager directly.
                friendShareCardFragment.settings = this.parentComponent.appPreferencesProvider.get();
                friendShareCardFragment.languageManager = this.parentComponent.localeHelperProvider.get();
                break;
            case 3:
                IxdaRiaDialogFragment ixdaRiaDialogFragment = (IxdaRiaDialogFragment) instance;
                ixdaRiaDialogFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                ixdaRiaDialogFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                ixdaRiaDialogFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                ixdaRiaDialogFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // Besides the four base members, this dialog takes only the preferences value.
                ixdaRiaDialogFragment.settings = this.parentComponent.appPreferencesProvider.get();
                break;
            case 4:
                HighlightsPopupDialogFragment highlightsPopupDialogFragment = (HighlightsPopupDialogFragment) instance;
                highlightsPopupDialogFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                highlightsPopupDialogFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                highlightsPopupDialogFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                highlightsPopupDialogFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // highlightsManager is the only extra for this popup and is cast from its provider
                // like analyticsManager.
                highlightsPopupDialogFragment.highlightsManager = (HighlightsManager) this.parentComponent.highlightsManagerProvider.get();
                break;
            case 5:
                UpsellSheet mapSettingsFragment = (UpsellSheet) instance;
                mapSettingsFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                mapSettingsFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                mapSettingsFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                mapSettingsFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                // mapHost comes from the provideRetainedMapHost factory method rather than a
                // provider field, the same call ProvidingInjector uses for the guide, library and
                // timeline screens.
                mapSettingsFragment.mapHost = this.parentComponent.provideRetainedMapHost();
                mapSettingsFragment.settings = this.parentComponent.appPreferencesProvider.get();
                break;
            case 6:
                // PassValueCalculatorEpoxyFragment is held as the imported
                // app.ui.base.BaseBottomSheetFragment, so it receives only the four base members;
                // index 7 does the same for the summary fragment.
                BaseBottomSheetFragment calculatorFragment = (PassValueCalculatorEpoxyFragment) instance;
                calculatorFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                calculatorFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                calculatorFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                calculatorFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            case 7:
                BaseBottomSheetFragment summaryFragment = (PassValueSummaryEpoxyFragment) instance;
                summaryFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                summaryFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                summaryFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                summaryFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            case 8:
                // Same pattern as index 0: the variable has the base type, so only the four base
                // members are set.
                BaseFragment photosCarouselFragment = (PhotosCarouselFragment) instance;
                photosCarouselFragment.childFragmentInjector = this.moduleHolder.createInjectorMap();
                photosCarouselFragment.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                photosCarouselFragment.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                photosCarouselFragment.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            case 9:
                // Index 9 throws before reading instance, so no field is written whatever is
                // passed, null included.
                throw new IllegalStateException("PlaceMoveFragment has no class");
            case 10:
                RenriViaCorrectionDialog renriViaCorrectionDialog = (RenriViaCorrectionDialog) instance;
                renriViaCorrectionDialog.childFragmentInjector = this.moduleHolder.createInjectorMap();
                renriViaCorrectionDialog.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                renriViaCorrectionDialog.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                renriViaCorrectionDialog.supportHelper = this.parentComponent.supportHelperProvider.get();
                // A new LanguageManager is built from the component's application on each
                // injection, so two dialogs injected by this branch each get their own instance.
                renriViaCorrectionDialog.languageManager = new app.model2.LanguageManager(this.parentComponent.application);
                break;
            case 11:
                // Behaves like index 9: it throws without touching instance, for the type named in
                // the message.
                throw new IllegalStateException("BasicSheetFragment has no class");
            case 12:
                // Only the four base members, because the variable has the imported bottom-sheet
                // base type.
                BaseBottomSheetFragment selectConditionsDialog = (SelectConditionsDialog) instance;
                selectConditionsDialog.childFragmentInjector = this.moduleHolder.createInjectorMap();
                selectConditionsDialog.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                selectConditionsDialog.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                selectConditionsDialog.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            case 13:
                BaseBottomSheetFragment selectNearbyResortDialog = (SelectNearbyResortDialog) instance;
                selectNearbyResortDialog.childFragmentInjector = this.moduleHolder.createInjectorMap();
                selectNearbyResortDialog.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                selectNearbyResortDialog.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                selectNearbyResortDialog.supportHelper = this.parentComponent.supportHelperProvider.get();
                // Resolved from the provider but not stored.
                AppPreferences settings = this.parentComponent.appPreferencesProvider.get();
                break;
            case 14:
                StartRecordingSettingsDialogFragment startRecordingSettingsDialog = (StartRecordingSettingsDialogFragment) instance;
                startRecordingSettingsDialog.childFragmentInjector = this.moduleHolder.createInjectorMap();
                startRecordingSettingsDialog.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                startRecordingSettingsDialog.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                startRecordingSettingsDialog.supportHelper = this.parentComponent.supportHelperProvider.get();
                startRecordingSettingsDialog.slopesSettings = this.parentComponent.appPreferencesProvider.get();
                // beaconPlugin and userStore are both cast from their providers, so either cast
                // can fail after the first five fields of this dialog have been set.
                startRecordingSettingsDialog.beaconPlugin = (BeaconListener) this.parentComponent.beaconListenerProvider.get();
                startRecordingSettingsDialog.userStore = (UserStore) this.parentComponent.userStoreProvider.get();
                break;
            case 15:
                // The edit screen's activity-type picker: the bottom sheet's own members only.
                app.display.BaseBottomSheetFragment<?> selectActivityTypeDialog = (app.location.parcel.SelectActivityTypeDialogFragment) instance;
                selectActivityTypeDialog.childFragmentInjector = this.moduleHolder.createInjectorMap();
                selectActivityTypeDialog.uiCoordinator = this.parentComponent.screenNavigatorProvider.get();
                selectActivityTypeDialog.analyticsManager = (AnalyticsManager) this.parentComponent.analyticsManagerProvider.get();
                selectActivityTypeDialog.supportHelper = this.parentComponent.supportHelperProvider.get();
                break;
            // Every i other than 0 to 15, negatives included, is treated as ReviewSheetFragment.
            // Any other instance type then fails here with ClassCastException.
            default:
                // The default never casts instance, so it throws IllegalStateException for any
                // index above 15 or below 0, whatever instance is passed, null included.
                throw new IllegalStateException("ReviewSheetFragment has no class");
        }
    }
}
