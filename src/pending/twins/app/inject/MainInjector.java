/*
 * Wires a MainActivity with its dependencies and with a table that maps classes to the injectors
 * for the screens, services and dialogs it may host. The object is built around one
 * ApplicationComponent. inject casts its argument to MainActivity, builds the table through
 * buildInjectorMap, then takes each dependency from the component's providers and assigns it to a
 * public field of the activity. The table holds 93 classes: six map to injectors stored on the
 * component, and the other 87 map to the indexed wrapper fields at the bottom of the class. Each
 * of those wrappers keeps a reference back to this object through self. Construction order matters
 * here, because those wrappers are created during field initialisation, before the constructor
 * body stores appComponent.
 */
package app.inject;

import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.analytics.ShareReceiver;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import com.zalmetix.slopes.messaging.MessagingService;
import com.zalmetix.slopes.recording.RecordingService;
import com.zalmetix.slopes.ui.account.AccountFragment;
import com.zalmetix.slopes.ui.account.AcknowledgementsFragment;
import com.zalmetix.slopes.ui.account.AppSettingsFragment;
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment;
import com.zalmetix.slopes.ui.account.IntegrationsFragment;
import com.zalmetix.slopes.ui.account.MerchFragment;
import com.zalmetix.slopes.ui.account.NotificationsFragment;
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment;
import com.zalmetix.slopes.ui.account.PremiumInfoFragment;
import com.zalmetix.slopes.ui.account.TroubleshootingFragment;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment;
import com.zalmetix.slopes.ui.account.auth.LoginFragment;
import com.zalmetix.slopes.ui.account.auth.RegistrationFragment;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordFragment;
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment;
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsFragment;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment;
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment;
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment;
import com.zalmetix.slopes.ui.friends.FriendsFragment;
import com.zalmetix.slopes.ui.inbox.InboxFragment;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment;
import com.zalmetix.slopes.ui.logbook.LogbookFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment;
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment;
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment;
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity;
import com.zalmetix.slopes.ui.photos.PhotosCarouselFragment;
import com.zalmetix.slopes.ui.record.RecordFragment;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment;
import com.zalmetix.slopes.ui.resorts.ResortFragment;
import com.zalmetix.slopes.ui.resorts.ResortsFragment;
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsFragment;
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment;
import com.zalmetix.slopes.ui.trip.CraftTripFragment;
import com.zalmetix.slopes.ui.trip.PastTripFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

import app.activitytype.ActivityTypeFragment;
import app.display.BaseEpoxyBottomSheetFragment;
import util.ActivityUtils;
import injection.ChildFragmentInjector;
import injection.Injector;
import app.parcelable.MapBuilder;
import app.activity2.NotificationActions;
import app.analytics.AnalyticsTracker;
import app.altitude.GpsAltitudeTracker;
import app.altitude.NearbyResortManager;
import app.billing3.BillingManager;
import app.deeplink.AppPreferences;
import app.deeplink.AuthNavigator;
import app.importer.ActivityImporter;
import app.slopes.map.MapHostState;
import app.recording.CompleteRecordingDialog;
import app.logbook.timeline.SelectFriendsDialogFragment;
import app.logbook.timeline.SelectNearbyResortDialog;
import app.logbook.timeline.TimelineSelectorFragment;
import app.logbook.SelectResortDialogFragment;
import app.premium.PremiumUpsellDialogFragment;
import app.premium.RedeemCodeDialog;
import app.premium.ClaimPassDialog;
import ui.premium.recording.RecordingReactivateUpsellFragment;
import ui.premium.recording.RecordingMapsTrialUpsellFragment;
import app.meltavio.RunByRunStatsDialog;
import app.meltavio.MeltaVioDialogFragment;
import app.meltavio.StartRecordingSettingsDialog;
import app.places.search.PlacesSearchDialog;
import app.share.ShareDialogFragment;
import app.map.share.RunsLiftsShareCardFragment;
import app.map.share.TransparentRunsLiftsShareCardFragment;
import app.map.share.ResortsShareCardFragment;
import app.friendshare.FriendShareCardFragment;
import app.sos.ui.SosRecordingDialogFragment;
import app.sos.ui.SosShareDialogFragment;
import app.account.auth.TermsDialogFragment;
import app.trip.ui.InviteToTripFragment;
import app.trip.ui.JoinTripDialogFragment;
import app.resort.RenriViaCorrectionDialog;
import app.rentetix.PassValueCalculatorDetailFragment;
import app.rentetix.PassValueCalculatorScreenFragment;
import app.event.EventsFragment;
import app.ixdaria.AddFriendDialogFragment;
import app.ixdaria.IxdaRiaDialogFragment;
import app.ixdaria.QrCodeDialogFragment;
import app.location.parcel.SelectActivityTypeDialogFragment;
import highlights.HighlightsDialogFragment;
import highlights.HighlightsPopupDialogFragment;

/**
 * Acts as the Injector for MainActivity only, and is also the owner that every wrapper field
 * points back to through self.
 */
public final class MainInjector implements Injector {
    /**
     * Points back at this object. It is set by the initializer block below and passed to each of
     * the 87 wrapper fields, so those wrappers can reach appComponent and each other through it
     * once construction has finished.
     */
    public final MainInjector self;
    /**
     * Supplies all providers and the six injectors taken directly from the component in the table.
     * It is assigned only in the constructor body, which Java runs after every field initializer,
     * so it is still null while the wrapper fields are being created.
     */
    public final ApplicationComponent appComponent;

    {
        // Java runs instance initializer blocks and field initializers in source order, so this
        // runs before the wrapper fields declared further down; if it were placed below them, each
        // wrapper would be constructed with a null self.
        self = this;
    }

    /**
     * By the time this body runs, self and all 87 wrappers already exist. A null component is
     * stored without any check, and the first use, appComponent.mainActivityInjector inside
     * buildInjectorMap, would then throw NullPointerException.
     */
    public MainInjector(ApplicationComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(Object instance) {
        // Any argument that is not a MainActivity throws ClassCastException here, before any field
        // is written. A null argument passes the cast; the next assignment still evaluates
        // buildInjectorMap first and then throws NullPointerException.
        MainActivity mainActivity = (MainActivity)instance;
        // A new table is built on every call, so two injected activities never share one
        // ChildFragmentInjector. The wrapper objects inside it are the same final fields each
        // time, created once per MainInjector.
        mainActivity.injector = buildInjectorMap();
        mainActivity.billingManager = (BillingManager)appComponent.billingManagerProvider.get();
        mainActivity.uiCoordinator = (AuthNavigator)appComponent.authNavigatorProvider.get();
        // The coordinator is assembled from the component's bulk-import config plus four
        // dependencies requested here. Java evaluates arguments left to right, so the navigator,
        // importer, tracker and preferences providers are called in that order. Whether this
        // navigator is the same object as the one assigned just above depends on how its provider
        // is scoped.
        mainActivity.deepLinkCoordinator = BulkImportProviders.provideBulkImportCoordinator(appComponent.bulkImportConfig, (AuthNavigator)appComponent.authNavigatorProvider.get(), (ActivityImporter)appComponent.activityImporterProvider.get(), (AnalyticsTracker)appComponent.analyticsTrackerProvider.get(), (AppPreferences)appComponent.appPreferencesProvider.get());
        // Resolved without being stored
        appComponent.analyticsTrackerProvider.get();
        mainActivity.altitudeOffsetManager = (GpsAltitudeTracker)appComponent.gpsAltitudeTrackerProvider.get();
        mainActivity.nearbyResortManager = (NearbyResortManager)appComponent.nearbyResortManagerProvider.get();
        // Resolved without being stored
        appComponent.appPreferencesProvider.get();
        mainActivity.trackingHelper = (NotificationActions)appComponent.notificationActionsProvider.get();
        // Each cast in this method throws ClassCastException if the matching provider yields a
        // different type, which leaves the fields assigned before it already set and the ones
        // after it untouched.
        mainActivity.retainedMapHost = (MapHostState)appComponent.mapHostStateProvider.get();
    }

    /**
     * Builds the table that ChildFragmentInjector looks up by class. The first six keys,
     * MainActivity among them, map to injectors held on appComponent rather than to this object.
     * The remaining 87 keys map one to one onto the wrapper fields of this class. The 93 keys are
     * all different classes.
     */
    public ChildFragmentInjector buildInjectorMap() {
        // 93 is the expected size passed to MapBuilder, and it equals the number of put calls in
        // the chain: 6 component injectors plus 87 wrapper fields. Adding or removing a key means
        // changing this number in both places.
        ActivityUtils.checkNonNegative(93, "expectedSize");
        // Only field references are read while the chain is built; no provider get is called, so
        // building the table creates no dependencies by itself.
        return new ChildFragmentInjector(new MapBuilder(93)
                .put(MainActivity.class, appComponent.mainActivityInjector)
                .put(OnboardingActivity.class, appComponent.onboardingActivityInjector)
                .put(HealthPermissionsRationaleActivity.class, appComponent.healthPermissionsRationaleInjector)
                .put(RecordingService.class, appComponent.recordingServiceInjector)
                .put(MessagingService.class, appComponent.messagingServiceInjector)
                .put(ShareReceiver.class, appComponent.shareReceiverInjector)
                .put(AccountFragment.class, accountFragmentInjector)
                .put(LogbookFragment.class, logbookFragmentInjector)
                .put(LogbookSearchFragment.class, logbookSearchFragmentInjector)
                .put(InboxFragment.class, inboxFragmentInjector)
                .put(LoginFragment.class, loginFragmentInjector)
                .put(RegistrationFragment.class, registrationFragmentInjector)
                .put(RecordFragment.class, recordFragmentInjector)
                .put(CompleteRecordingDialog.class, completeRecordingDialogInjector)
                .put(ForgotPasswordFragment.class, forgotPasswordFragmentInjector)
                .put(ManageAccountFragment.class, manageAccountFragmentInjector)
                .put(ManageFriendsFragment.class, manageFriendsFragmentInjector)
                .put(EditProfileFragment.class, editProfileFragmentInjector)
                .put(ChangePasswordFragment.class, changePasswordFragmentInjector)
                .put(DeleteAccountFragment.class, deleteAccountFragmentInjector)
                .put(AppSettingsFragment.class, appSettingsFragmentInjector)
                .put(AcknowledgementsFragment.class, acknowledgementsFragmentInjector)
                .put(SummaryFragment.class, summaryFragmentInjector)
                .put(EditActivityFragment.class, editActivityFragmentInjector)
                .put(SelectFriendsDialogFragment.class, selectFriendsDialogFragmentInjector)
                .put(SelectNearbyResortDialog.class, selectNearbyResortDialogInjector)
                .put(TimelineSelectorFragment.class, timelineSelectorFragmentInjector)
                .put(TimelineFragment.class, timelineFragmentInjector)
                .put(FriendsFragment.class, friendsFragmentInjector)
                .put(PremiumUpsellDialogFragment.class, premiumUpsellDialogFragmentInjector)
                .put(ManageGroupsFragment.class, manageGroupsFragmentInjector)
                .put(IntegrationsFragment.class, integrationsFragmentInjector)
                .put(SlopesBackupSettingsFragment.class, slopesBackupSettingsFragmentInjector)
                .put(StravaSettingsFragment.class, stravaSettingsFragmentInjector)
                .put(ManageFamilyFragment.class, manageFamilyFragmentInjector)
                .put(ResortsFragment.class, resortsFragmentInjector)
                .put(EditFavoritesFragment.class, editFavoritesFragmentInjector)
                .put(ResortFragment.class, resortFragmentInjector)
                .put(ResortMapsFragment.class, resortMapsFragmentInjector)
                .put(NorvavexChartFragment.class, norvavexChartFragmentInjector)
                .put(CollectiveFragment.class, collectiveFragmentInjector)
                .put(TimelineEditorFragment.class, timelineEditorFragmentInjector)
                .put(ActivityTypeFragment.class, activityTypeFragmentInjector)
                .put(OverallSummaryFragment.class, overallSummaryFragmentInjector)
                .put(PassValueCalculatorFragment.class, passValueCalculatorFragmentInjector)
                .put(PassValueCalculatorDetailFragment.class, passValueCalculatorDetailFragmentInjector)
                .put(PassValueCalculatorScreenFragment.class, passValueCalculatorScreenFragmentInjector)
                .put(RunByRunStatsDialog.class, runByRunStatsFragmentInjector)
                .put(BaseEpoxyBottomSheetFragment.class, baseEpoxyBottomSheetFragmentInjector)
                .put(SosRecordingDialogFragment.class, sosRecordingDialogFragmentInjector)
                .put(SosShareDialogFragment.class, sosShareDialogFragmentInjector)
                .put(TermsDialogFragment.class, termsDialogFragmentInjector)
                .put(MeltaVioDialogFragment.class, meltaVioDialogFragmentInjector)
                .put(QrCodeDialogFragment.class, qrCodeDialogFragmentInjector)
                .put(CreateManualFragment.class, createManualFragmentInjector)
                .put(SelectResortDialogFragment.class, selectResortDialogFragmentInjector)
                .put(RecordingReactivateUpsellFragment.class, recordingReactivateUpsellFragmentInjector)
                .put(RecordingMapsTrialUpsellFragment.class, recordingMapsTrialUpsellFragmentInjector)
                .put(CompareRunsFragment.class, compareRunsFragmentInjector)
                .put(CompareRunMapFragment.class, compareRunMapFragmentInjector)
                .put(IxdaRiaDialogFragment.class, ixdaRiaDialogFragmentInjector)
                .put(GarminSettingsFragment.class, garminSettingsFragmentInjector)
                .put(Insta360SettingsFragment.class, insta360SettingsFragmentInjector)
                .put(MerchFragment.class, merchFragmentInjector)
                .put(EventsFragment.class, eventsFragmentInjector)
                .put(ResetPasswordFragment.class, resetPasswordFragmentInjector)
                .put(NotificationsFragment.class, notificationsFragmentInjector)
                .put(PhotosCarouselFragment.class, photosCarouselFragmentInjector)
                .put(SelectActivityTypeDialogFragment.class, selectActivityTypeDialogFragmentInjector)
                .put(UpcomingTripFragment.class, upcomingTripFragmentInjector)
                .put(PastTripFragment.class, pastTripFragmentInjector)
                .put(CraftTripFragment.class, craftTripFragmentInjector)
                .put(PlacesSearchDialog.class, placesSearchDialogInjector)
                .put(InviteToTripFragment.class, inviteToTripFragmentInjector)
                .put(JoinTripDialogFragment.class, joinTripDialogFragmentInjector)
                .put(AddFriendDialogFragment.class, addFriendDialogFragmentInjector)
                .put(DeveloperOptionsFragment.class, developerOptionsFragmentInjector)
                .put(RenriViaCorrectionDialog.class, renriViaCorrectionDialogInjector)
                .put(SetAvatarFragment.class, setAvatarFragmentInjector)
                .put(RedeemCodeDialog.class, redeemCodeDialogInjector)
                .put(ClaimPassDialog.class, claimPassDialogInjector)
                .put(TroubleshootingFragment.class, troubleshootingFragmentInjector)
                .put(OfflineMapsSettingsFragment.class, offlineMapsSettingsFragmentInjector)
                .put(ShareDialogFragment.class, shareDialogFragmentInjector)
                .put(RunsLiftsShareCardFragment.class, runsLiftsShareCardFragmentInjector)
                .put(TransparentRunsLiftsShareCardFragment.class, transparentRunsLiftsShareCardFragmentInjector)
                .put(FriendShareCardFragment.class, friendShareCardFragmentInjector)
                .put(ResortsShareCardFragment.class, resortsShareCardFragmentInjector)
                .put(HighlightsDialogFragment.class, highlightsDialogFragmentInjector)
                .put(HighlightsPopupDialogFragment.class, highlightsPopupDialogFragmentInjector)
                .put(IkonSettingsFragment.class, ikonSettingsFragmentInjector)
                .put(PremiumInfoFragment.class, premiumInfoFragmentInjector)
                .put(StartRecordingSettingsDialog.class, startRecordingSettingsDialogInjector)
                .build());
    }

    /**
     * Three wrapper types are used below, each constructed from self and an int index.
     * IndexedProvider uses indices 0 to 29, IndexedMemberInjector 0 to 29, and
     * IndexedFragmentInjector 0 to 26, with each index appearing once per type. The first nine
     * fields take indices out of sequence, and the long runs further down skip exactly those, so
     * check both places before reusing a number.
     */
    public final IndexedProvider accountFragmentInjector = new IndexedProvider(self, 10);
    public final IndexedProvider logbookFragmentInjector = new IndexedProvider(self, 21);
    /**
     * Indices 2, 13 and 24 of IndexedMemberInjector are held by this field and the next two; the
     * run starting with overallSummaryFragmentInjector skips all three.
     */
    public final IndexedMemberInjector logbookSearchFragmentInjector = new IndexedMemberInjector(self, 2);
    public final IndexedMemberInjector inboxFragmentInjector = new IndexedMemberInjector(self, 13);
    public final IndexedMemberInjector loginFragmentInjector = new IndexedMemberInjector(self, 24);
    /**
     * Indices 5, 16, 25 and 26 of IndexedFragmentInjector are held by this field and the next
     * three; the run starting with pastTripFragmentInjector skips 5 and 16 and stops at 24.
     */
    public final IndexedFragmentInjector registrationFragmentInjector = new IndexedFragmentInjector(self, 5);
    public final IndexedFragmentInjector recordFragmentInjector = new IndexedFragmentInjector(self, 16);
    public final IndexedFragmentInjector completeRecordingDialogInjector = new IndexedFragmentInjector(self, 25);
    public final IndexedFragmentInjector forgotPasswordFragmentInjector = new IndexedFragmentInjector(self, 26);
    /**
     * The IndexedProvider run starts at 0 and counts up to 29, leaving out 10 and 21, which
     * accountFragmentInjector and logbookFragmentInjector already hold.
     */
    public final IndexedProvider manageAccountFragmentInjector = new IndexedProvider(self, 0);
    public final IndexedProvider manageFriendsFragmentInjector = new IndexedProvider(self, 1);
    public final IndexedProvider editProfileFragmentInjector = new IndexedProvider(self, 2);
    public final IndexedProvider changePasswordFragmentInjector = new IndexedProvider(self, 3);
    public final IndexedProvider deleteAccountFragmentInjector = new IndexedProvider(self, 4);
    public final IndexedProvider appSettingsFragmentInjector = new IndexedProvider(self, 5);
    public final IndexedProvider acknowledgementsFragmentInjector = new IndexedProvider(self, 6);
    public final IndexedProvider summaryFragmentInjector = new IndexedProvider(self, 7);
    public final IndexedProvider editActivityFragmentInjector = new IndexedProvider(self, 8);
    public final IndexedProvider selectFriendsDialogFragmentInjector = new IndexedProvider(self, 9);
    /**
     * The run jumps from 9 to 11 because index 10 belongs to accountFragmentInjector.
     */
    public final IndexedProvider selectNearbyResortDialogInjector = new IndexedProvider(self, 11);
    public final IndexedProvider timelineSelectorFragmentInjector = new IndexedProvider(self, 12);
    public final IndexedProvider timelineFragmentInjector = new IndexedProvider(self, 13);
    public final IndexedProvider friendsFragmentInjector = new IndexedProvider(self, 14);
    public final IndexedProvider premiumUpsellDialogFragmentInjector = new IndexedProvider(self, 15);
    public final IndexedProvider manageGroupsFragmentInjector = new IndexedProvider(self, 16);
    public final IndexedProvider integrationsFragmentInjector = new IndexedProvider(self, 17);
    public final IndexedProvider slopesBackupSettingsFragmentInjector = new IndexedProvider(self, 18);
    public final IndexedProvider stravaSettingsFragmentInjector = new IndexedProvider(self, 19);
    public final IndexedProvider manageFamilyFragmentInjector = new IndexedProvider(self, 20);
    /**
     * The run jumps from 20 to 22 because index 21 belongs to logbookFragmentInjector.
     */
    public final IndexedProvider resortsFragmentInjector = new IndexedProvider(self, 22);
    public final IndexedProvider editFavoritesFragmentInjector = new IndexedProvider(self, 23);
    public final IndexedProvider resortFragmentInjector = new IndexedProvider(self, 24);
    public final IndexedProvider resortMapsFragmentInjector = new IndexedProvider(self, 25);
    public final IndexedProvider norvavexChartFragmentInjector = new IndexedProvider(self, 26);
    public final IndexedProvider collectiveFragmentInjector = new IndexedProvider(self, 27);
    public final IndexedProvider timelineEditorFragmentInjector = new IndexedProvider(self, 28);
    public final IndexedProvider activityTypeFragmentInjector = new IndexedProvider(self, 29);
    /**
     * The IndexedMemberInjector run goes from 0 to 29, leaving out 2, 13 and 24.
     */
    public final IndexedMemberInjector overallSummaryFragmentInjector = new IndexedMemberInjector(self, 0);
    public final IndexedMemberInjector passValueCalculatorFragmentInjector = new IndexedMemberInjector(self, 1);
    /**
     * Index 2 is skipped because logbookSearchFragmentInjector holds it.
     */
    public final IndexedMemberInjector passValueCalculatorDetailFragmentInjector = new IndexedMemberInjector(self, 3);
    public final IndexedMemberInjector passValueCalculatorScreenFragmentInjector = new IndexedMemberInjector(self, 4);
    public final IndexedMemberInjector runByRunStatsFragmentInjector = new IndexedMemberInjector(self, 5);
    public final IndexedMemberInjector baseEpoxyBottomSheetFragmentInjector = new IndexedMemberInjector(self, 6);
    public final IndexedMemberInjector sosRecordingDialogFragmentInjector = new IndexedMemberInjector(self, 7);
    public final IndexedMemberInjector sosShareDialogFragmentInjector = new IndexedMemberInjector(self, 8);
    public final IndexedMemberInjector termsDialogFragmentInjector = new IndexedMemberInjector(self, 9);
    public final IndexedMemberInjector meltaVioDialogFragmentInjector = new IndexedMemberInjector(self, 10);
    public final IndexedMemberInjector qrCodeDialogFragmentInjector = new IndexedMemberInjector(self, 11);
    public final IndexedMemberInjector createManualFragmentInjector = new IndexedMemberInjector(self, 12);
    /**
     * Index 13 is skipped because inboxFragmentInjector holds it.
     */
    public final IndexedMemberInjector selectResortDialogFragmentInjector = new IndexedMemberInjector(self, 14);
    public final IndexedMemberInjector recordingReactivateUpsellFragmentInjector = new IndexedMemberInjector(self, 15);
    public final IndexedMemberInjector recordingMapsTrialUpsellFragmentInjector = new IndexedMemberInjector(self, 16);
    public final IndexedMemberInjector compareRunsFragmentInjector = new IndexedMemberInjector(self, 17);
    public final IndexedMemberInjector compareRunMapFragmentInjector = new IndexedMemberInjector(self, 18);
    public final IndexedMemberInjector ixdaRiaDialogFragmentInjector = new IndexedMemberInjector(self, 19);
    public final IndexedMemberInjector garminSettingsFragmentInjector = new IndexedMemberInjector(self, 20);
    public final IndexedMemberInjector insta360SettingsFragmentInjector = new IndexedMemberInjector(self, 21);
    public final IndexedMemberInjector merchFragmentInjector = new IndexedMemberInjector(self, 22);
    public final IndexedMemberInjector eventsFragmentInjector = new IndexedMemberInjector(self, 23);
    /**
     * Index 24 is skipped because loginFragmentInjector holds it.
     */
    public final IndexedMemberInjector resetPasswordFragmentInjector = new IndexedMemberInjector(self, 25);
    public final IndexedMemberInjector notificationsFragmentInjector = new IndexedMemberInjector(self, 26);
    public final IndexedMemberInjector photosCarouselFragmentInjector = new IndexedMemberInjector(self, 27);
    public final IndexedMemberInjector selectActivityTypeDialogFragmentInjector = new IndexedMemberInjector(self, 28);
    public final IndexedMemberInjector upcomingTripFragmentInjector = new IndexedMemberInjector(self, 29);
    /**
     * The IndexedFragmentInjector run goes from 0 to 24, leaving out 5 and 16.
     */
    public final IndexedFragmentInjector pastTripFragmentInjector = new IndexedFragmentInjector(self, 0);
    public final IndexedFragmentInjector craftTripFragmentInjector = new IndexedFragmentInjector(self, 1);
    public final IndexedFragmentInjector placesSearchDialogInjector = new IndexedFragmentInjector(self, 2);
    public final IndexedFragmentInjector inviteToTripFragmentInjector = new IndexedFragmentInjector(self, 3);
    public final IndexedFragmentInjector joinTripDialogFragmentInjector = new IndexedFragmentInjector(self, 4);
    /**
     * Index 5 is skipped because registrationFragmentInjector holds it.
     */
    public final IndexedFragmentInjector addFriendDialogFragmentInjector = new IndexedFragmentInjector(self, 6);
    public final IndexedFragmentInjector developerOptionsFragmentInjector = new IndexedFragmentInjector(self, 7);
    public final IndexedFragmentInjector renriViaCorrectionDialogInjector = new IndexedFragmentInjector(self, 8);
    public final IndexedFragmentInjector setAvatarFragmentInjector = new IndexedFragmentInjector(self, 9);
    public final IndexedFragmentInjector redeemCodeDialogInjector = new IndexedFragmentInjector(self, 10);
    public final IndexedFragmentInjector claimPassDialogInjector = new IndexedFragmentInjector(self, 11);
    public final IndexedFragmentInjector troubleshootingFragmentInjector = new IndexedFragmentInjector(self, 12);
    public final IndexedFragmentInjector offlineMapsSettingsFragmentInjector = new IndexedFragmentInjector(self, 13);
    public final IndexedFragmentInjector shareDialogFragmentInjector = new IndexedFragmentInjector(self, 14);
    public final IndexedFragmentInjector runsLiftsShareCardFragmentInjector = new IndexedFragmentInjector(self, 15);
    /**
     * Index 16 is skipped because recordFragmentInjector holds it.
     */
    public final IndexedFragmentInjector transparentRunsLiftsShareCardFragmentInjector = new IndexedFragmentInjector(self, 17);
    public final IndexedFragmentInjector friendShareCardFragmentInjector = new IndexedFragmentInjector(self, 18);
    public final IndexedFragmentInjector resortsShareCardFragmentInjector = new IndexedFragmentInjector(self, 19);
    public final IndexedFragmentInjector highlightsDialogFragmentInjector = new IndexedFragmentInjector(self, 20);
    public final IndexedFragmentInjector highlightsPopupDialogFragmentInjector = new IndexedFragmentInjector(self, 21);
    public final IndexedFragmentInjector ikonSettingsFragmentInjector = new IndexedFragmentInjector(self, 22);
    public final IndexedFragmentInjector premiumInfoFragmentInjector = new IndexedFragmentInjector(self, 23);
    /**
     * This is the last index of the run. Indices 25 and 26 belong to
     * completeRecordingDialogInjector and forgotPasswordFragmentInjector, so the next free
     * IndexedFragmentInjector index is 27.
     */
    public final IndexedFragmentInjector startRecordingSettingsDialogInjector = new IndexedFragmentInjector(self, 24);
}
