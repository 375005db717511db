/*
 * Fills a MainActivity's fields from the SlopesComponent's providers and builds the
 * class-to-injector table that dagger.android's DispatchingAndroidInjector uses for activities,
 * services, a receiver, fragments and dialogs. injectMembers builds that table first through
 * createInjectorMap. It then calls get() on one component provider per field and casts each result
 * to that field's type. Six table entries take their providers straight from the component. The
 * rest use this object's fields: most are ProviderSetA, ProviderSetB or ProviderSetC instances
 * made with self and a kind number, and a few are lambdas that build a factory on each get().
 * Those fields are created once per AppInjectorComponent and reused by every table it builds.
 */
package app.injection;

import app.dispatch3.ClaimPassDialog;
import app.dispatch3.PremiumUpsellFragment;
import app.mapsettings.UpsellSheet;
import app.dispatch3.RedeemCodeDialog;
import app.edit.SelectConditionsDialog;
import app.edit.SelectFriendsDialog;
import app.edit.SelectNearbyResortDialog;
import app.event2.EventOverviewFragment;
import app.friends.AddFriendDialogFragment;
import app.friends.IxdaRiaDialogFragment;
import app.friends.QrCodeDialogFragment;
import highlights.HighlightsDialogFragment;
import app.highlights.HighlightsPopupDialogFragment;
import app.library.edit.FeatureEditDialog;
import app.map.data.ResortsShareCardFragment;
import app.map.data.RunsLiftsShareFragment;
import app.map.data.TransparentRunsLiftsShareFragment;
import app.pass.PassValueCalculatorEpoxyFragment;
import app.pass.PassValueSummaryEpoxyFragment;
import app.profile.RenriViaCorrectionDialog;
import app.recording4.CompleteRecordingDialog;
import app.recordui.MeltaVioDialogFragment;
import app.recordui.RunByRunStatsDialogFragment;
import app.recordui.StartRecordingSettingsDialogFragment;
import app.resort2.ShareDialogFragment;
import app.share.ui2.FriendShareCardFragment;
import app.sos.ui.SosRecordingDialogFragment;
import app.sos.ui.SosShareDialogFragment;
import app.trip.InviteToTripDialogFragment;
import app.trip.JoinTripDialogFragment;
import account.TermsDialogFragment;
import di.Injector;
import analytics.AnalyticsManager;
import app.activity.importer.ActivityImporter;
import app.billing.PurchaseManager;
import app.deeplink.AppPreferences;
import app.deeplink.ScreenNavigator;
import app.location.AltitudeOffsetManager;
import app.location.LocationSource;
import app.map3.MapHost;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Collections;
import java.util.Map;
import ui.premium.recording.RecordingMapsTrialUpsellDialog;
import ui.premium.recording.RecordingReactivateUpsellDialog;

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
import com.zalmetix.slopes.ui.guide.GuideFragment;
import com.zalmetix.slopes.ui.inbox.InboxFragment;
import com.zalmetix.slopes.ui.library.LibraryListFragment;
import com.zalmetix.slopes.ui.library.contents.CollectionContentsFragment;
import com.zalmetix.slopes.ui.library.crop.GarvaTecFragment;
import com.zalmetix.slopes.ui.logbook.CreateManualFragment;
import com.zalmetix.slopes.ui.logbook.LogbookFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunMapFragment;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorFragment;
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
import com.zalmetix.slopes.ui.search.GlobalSearchFragment;
import com.zalmetix.slopes.ui.trip.CraftTripFragment;
import com.zalmetix.slopes.ui.trip.PastTripFragment;
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment;

/**
 * Injector for MainActivity only. It also builds the per-class injector table that the activity
 * keeps in fragmentInjector.
 */
public final class AppInjectorComponent implements Injector {

	/**
	 * Assigned only in the constructor body, which Java runs after every field initializer in this
	 * class. While the ProviderSet fields are being constructed from self, self.component is still
	 * null. Reading it only gives the component after construction, as in the provider lambdas,
	 * which look it up when their get() is called.
	 */
	public final SlopesComponent component;
	/**
	 * Field initializers run in textual order, so self already holds this when the injector fields
	 * further down pass it to their constructors. If this line were moved below them, they would
	 * receive null.
	 */
	public final AppInjectorComponent self = this;

	/**
	 * Storing the component is the only setup step here. Every injector field is already built by
	 * the time this body runs, so nothing placed in this body can hand them the component earlier.
	 */
	public AppInjectorComponent(SlopesComponent component) {
		this.component = component;
	}

	@Override
	public void injectMembers(Object instance) {
		// If the instance is not a MainActivity, this cast throws ClassCastException before any
		// field is written.
		MainActivity activity = (MainActivity) instance;
		// Filled before any manager. Each call builds a new table through createInjectorMap, but
		// the providers in it are the component's and this object's shared fields. Activities
		// injected through one AppInjectorComponent therefore get separate tables over the same
		// providers.
		activity.fragmentInjector = createInjectorMap();
		// The component's provider names differ from what they build: recordingManagerProvider
		// gives the activity importer, appCoordinatorProvider the screen navigator,
		// systemServicesProvider the altitude offset manager, messagingManagerProvider the
		// location source (ResortManager) and appEnvironmentProvider the app preferences.
		activity.bulkImporter = (ActivityImporter) component.recordingManagerProvider.get();
		// Every provider result is cast to the declared field type. A provider returning anything
		// else fails here with ClassCastException and leaves the later fields unset.
		activity.uiCoordinator = (ScreenNavigator) component.appCoordinatorProvider.get();
		// Each argument comes from its own get() call. Whether deepLinkCoordinator shares instances
		// with uiCoordinator and bulkImporter depends on how those providers are scoped.
		activity.deepLinkCoordinator = ManagerProviderFactory.Companion.createDeepLinkHandler(component.appModule, (ScreenNavigator) component.appCoordinatorProvider.get(), (ActivityImporter) component.recordingManagerProvider.get(), (AnalyticsManager) component.analyticsManagerProvider.get(), (AppPreferences) component.appEnvironmentProvider.get());
		// No assignment in this method reads another field of the activity, so reordering them
		// changes only the order in which the providers' get() calls run.
		activity.billingManager = (PurchaseManager) component.billingManagerProvider.get();
		// Resolved here, but the value is not kept.
		component.analyticsManagerProvider.get();
		activity.altitudeOffsetManager = (AltitudeOffsetManager) component.systemServicesProvider.get();
		activity.nearbyResortManager = (LocationSource) component.messagingManagerProvider.get();
		// Resolved here, but the value is not kept.
		component.appEnvironmentProvider.get();
		// Last of the eight fields this method writes; if every provider returns normally, all
		// eight are set when it returns.
		activity.retainedMapHost = (MapHost) component.retainedMapHostProvider.get();
	}


	/**
	 * Each call starts from a new builder and ends in a new DispatchingAndroidInjector. The second
	 * argument to newInstance is an empty map, so the injector gets no string-keyed entries, only
	 * the class keys added here. The result is a Map keyed by class, so the order of the lines
	 * below has no bearing on which provider a class is paired with.
	 */
	public DispatchingAndroidInjector<Object> createInjectorMap() {
		// 106 is the exact number of put calls below: 6 component providers, 30 entries each
		// from ProviderSetA, ProviderSetB and ProviderSetC, the second share sheet and its four cards,
		// the resorts tab, the logbook search, the pass value filter dialogs and the activity-type picker. Adding or removing
		// an entry means changing this number too.
		P2.a_2.e(106, "expectedSize");
		B.B_2 builder = new B.B_2(106);
						// The six entries for activities, services and the receiver reuse the
						// component's own injector providers. Every later entry uses a provider
						// held or written in this class, which can reach this object as well as
						// its component.
						builder.j(MainActivity.class, component.mainActivityInjectorProvider);
						builder.j(OnboardingActivity.class, component.onboardingActivityInjectorProvider);
						builder.j(HealthPermissionsRationaleActivity.class, component.healthPermissionsActivityInjectorProvider);
						builder.j(RecordingService.class, component.recordingServiceInjectorProvider);
						builder.j(MessagingService.class, component.messagingServiceInjectorProvider);
						builder.j(ShareReceiver.class, component.shareReceiverInjectorProvider);
						// Each fragment and dialog entry pairs its class with the field of
						// matching name, and that field fixes the set class and kind. For example,
						// AccountFragment gets ProviderSetA kind 10 and LogbookFragment gets
						// ProviderSetA kind 21.
						builder.j(AccountFragment.class, accountFragmentInjector);
						builder.j(LogbookFragment.class, logbookFragmentInjector);
						// GlobalSearchFragment, InboxFragment and LoginFragment use ProviderSetB
						// kinds 2, 13 and 24, so the set class changes within this run of entries.
						// The set is chosen per field, not by position in the table.
						builder.j(GlobalSearchFragment.class, globalSearchFragmentInjector);
						builder.j(InboxFragment.class, inboxFragmentInjector);
						builder.j(LoginFragment.class, loginFragmentInjector);
						builder.j(RegistrationFragment.class, registrationFragmentInjector);
						// RecordFragment and CompleteRecordingDialog use ProviderSetC kinds 16 and
						// 27, beside RegistrationFragment's ProviderSetC kind 5 and
						// ForgotPasswordFragment's kind 29.
						builder.j(RecordFragment.class, recordFragmentInjector);
						builder.j(CompleteRecordingDialog.class, completeRecordingDialogInjector);
						builder.j(ForgotPasswordFragment.class, forgotPasswordFragmentInjector);
						builder.j(ManageAccountFragment.class, manageAccountFragmentInjector);
						builder.j(ManageFriendsFragment.class, manageFriendsFragmentInjector);
						builder.j(EditProfileFragment.class, editProfileFragmentInjector);
						builder.j(ChangePasswordFragment.class, changePasswordFragmentInjector);
						builder.j(DeleteAccountFragment.class, deleteAccountFragmentInjector);
						builder.j(AppSettingsFragment.class, appSettingsFragmentInjector);
						builder.j(AcknowledgementsFragment.class, acknowledgementsFragmentInjector);
						builder.j(SummaryFragment.class, summaryFragmentInjector);
						builder.j(EditActivityFragment.class, editActivityFragmentInjector);
						builder.j(SelectFriendsDialog.class, selectFriendsDialogInjector);
						builder.j(SelectNearbyResortDialog.class, selectNearbyResortDialogInjector);
						builder.j(SelectConditionsDialog.class, selectConditionsDialogInjector);
						builder.j(TimelineFragment.class, timelineFragmentInjector);
						builder.j(FriendsFragment.class, friendsFragmentInjector);
						builder.j(PremiumUpsellFragment.class, premiumUpsellFragmentInjector);
						builder.j(ManageGroupsFragment.class, manageGroupsFragmentInjector);
						builder.j(IntegrationsFragment.class, integrationsFragmentInjector);
						builder.j(SlopesBackupSettingsFragment.class, slopesBackupSettingsFragmentInjector);
						builder.j(StravaSettingsFragment.class, stravaSettingsFragmentInjector);
						builder.j(ManageFamilyFragment.class, manageFamilyFragmentInjector);
						builder.j(GuideFragment.class, guideFragmentInjector);
						builder.j(EditFavoritesFragment.class, editFavoritesFragmentInjector);
						builder.j(LibraryListFragment.class, libraryListFragmentInjector);
						builder.j(ResortFragment.class, resortFragmentInjector);
						builder.j(ResortMapsFragment.class, resortMapsFragmentInjector);
						builder.j(NorvavexChartFragment.class, norvavexChartFragmentInjector);
						builder.j(CollectiveFragment.class, collectiveFragmentInjector);
						builder.j(TimelineEditorFragment.class, timelineEditorFragmentInjector);
						// OverallSummaryFragment switches to ProviderSetB at kind 1. Kind 2 is
						// already GlobalSearchFragment's, so PassValueCalculatorFragment takes 3.
						builder.j(OverallSummaryFragment.class, overallSummaryFragmentInjector);
						// The three pass value screens, one from the logbook summary package and
						// two from app.pass, are separate keys with ProviderSetB kinds 3, 4 and 5.
						builder.j(PassValueCalculatorFragment.class, passValueCalculatorFragmentInjector);
						builder.j(PassValueSummaryEpoxyFragment.class, passValueSummaryEpoxyFragmentInjector);
						builder.j(PassValueCalculatorEpoxyFragment.class, passValueCalculatorEpoxyFragmentInjector);
						// RunByRunStatsDialogFragment is ProviderSetB kind 6. Kind 7 goes to
						// UpsellSheet further down through mapSettingsFragmentInjector, so the
						// next entry here, SosRecordingDialogFragment, is kind 8.
						builder.j(RunByRunStatsDialogFragment.class, runByRunStatsDialogInjector);
						builder.j(SosRecordingDialogFragment.class, sosRecordingDialogInjector);
						builder.j(SosShareDialogFragment.class, sosShareDialogInjector);
						builder.j(TermsDialogFragment.class, termsDialogFragmentInjector);
						builder.j(MeltaVioDialogFragment.class, meltaVioDialogInjector);
						builder.j(QrCodeDialogFragment.class, qrCodeDialogInjector);
						builder.j(CreateManualFragment.class, createManualFragmentInjector);
						builder.j(FeatureEditDialog.class, featureEditDialogInjector);
						builder.j(GarvaTecFragment.class, garvaTecFragmentInjector);
						builder.j(CollectionContentsFragment.class, collectionContentsFragmentInjector);
						// The two recording upsell dialogs from ui.premium.recording use
						// ProviderSetB kinds 19 and 20. Each has its own field, so they do not
						// share a provider object.
						builder.j(RecordingReactivateUpsellDialog.class, recordingReactivateUpsellDialogInjector);
						builder.j(RecordingMapsTrialUpsellDialog.class, recordingMapsTrialUpsellDialogInjector);
						builder.j(CompareRunsFragment.class, compareRunsFragmentInjector);
						builder.j(CompareRunMapFragment.class, compareRunMapFragmentInjector);
						builder.j(IxdaRiaDialogFragment.class, ixdaRiaDialogInjector);
						// GarminSettingsFragment is ProviderSetB kind 25, skipping 24, which
						// LoginFragment holds. Insta360, Merch, EventOverview and ResetPassword
						// then take kinds 26 to 29.
						builder.j(GarminSettingsFragment.class, garminSettingsFragmentInjector);
						builder.j(Insta360SettingsFragment.class, insta360SettingsFragmentInjector);
						builder.j(MerchFragment.class, merchFragmentInjector);
						builder.j(EventOverviewFragment.class, eventOverviewFragmentInjector);
						builder.j(ResetPasswordFragment.class, resetPasswordFragmentInjector);
						// NotificationsFragment starts the ProviderSetC entries at kind 0. Kinds 2
						// and 5 are held by other fields, so UpcomingTripFragment is 3 and
						// CraftTripFragment is 6.
						builder.j(NotificationsFragment.class, notificationsFragmentInjector);
						builder.j(PhotosCarouselFragment.class, photosCarouselFragmentInjector);
						builder.j(UpcomingTripFragment.class, upcomingTripFragmentInjector);
						builder.j(PastTripFragment.class, pastTripFragmentInjector);
						builder.j(CraftTripFragment.class, craftTripFragmentInjector);
						// InviteToTripDialogFragment and JoinTripDialogFragment from app.trip are
						// ProviderSetC kinds 7 and 8, while the trip screens above are kinds 3, 4
						// and 6.
						builder.j(InviteToTripDialogFragment.class, inviteToTripDialogInjector);
						builder.j(JoinTripDialogFragment.class, joinTripDialogInjector);
						builder.j(AddFriendDialogFragment.class, addFriendDialogInjector);
						builder.j(DeveloperOptionsFragment.class, developerOptionsFragmentInjector);
						builder.j(RenriViaCorrectionDialog.class, renriViaCorrectionDialogInjector);
						// UpsellSheet from app.mapsettings is served by the field named
						// mapSettingsFragmentInjector, ProviderSetB kind 7. The key is the class,
						// so the field's name has no effect on lookup.
						builder.j(UpsellSheet.class, mapSettingsFragmentInjector);
						builder.j(SetAvatarFragment.class, setAvatarFragmentInjector);
						builder.j(RedeemCodeDialog.class, redeemCodeDialogInjector);
						builder.j(ClaimPassDialog.class, claimPassDialogInjector);
						// TroubleshootingFragment is ProviderSetC kind 15 and
						// OfflineMapsSettingsFragment is kind 17, because kind 16 belongs to
						// RecordFragment.
						builder.j(TroubleshootingFragment.class, troubleshootingFragmentInjector);
						builder.j(OfflineMapsSettingsFragment.class, offlineMapsSettingsFragmentInjector);
						// This ShareDialogFragment is the app.resort2 import and uses ProviderSetC
						// kind 18. The app.share class with the same simple name follows as a
						// separate key, since keys are whole classes and the two differ by
						// package.
						builder.j(ShareDialogFragment.class, shareDialogFragmentInjector);
						// The summaries' share sheet (app.share); the same injector fills both share sheets.
						builder.j(app.share.ShareDialogFragment.class, shareDialogFragmentInjector);
						// The four cards from app.map.share and app.friendshare all use one
						// provider object, shareCardInjector. Each get() on it builds a new
						// ShareCardInjector.Factory from self.component read at that moment, so
						// the cards share the field but not the factory instance.
						builder.j(app.map.share.RunsLiftsShareCardFragment.class, shareCardInjector);
						builder.j(app.map.share.TransparentRunsLiftsShareCardFragment.class, shareCardInjector);
						builder.j(app.map.share.ResortsShareCardFragment.class, shareCardInjector);
						builder.j(app.friendshare.FriendShareCardFragment.class, shareCardInjector);
						// These four come from app.map.data and app.share.ui2 and have names close
						// to the cards just above. Each still has its own ProviderSetC field,
						// kinds 19 to 22; for example, RunsLiftsShareFragment is kind 19 and
						// ResortsShareCardFragment is kind 22.
						builder.j(RunsLiftsShareFragment.class, runsLiftsShareFragmentInjector);
						builder.j(TransparentRunsLiftsShareFragment.class, transparentRunsLiftsShareFragmentInjector);
						builder.j(FriendShareCardFragment.class, friendShareCardFragmentInjector);
						builder.j(ResortsShareCardFragment.class, resortsShareCardFragmentInjector);
						// The two highlights dialogs come from different packages, highlights and
						// app.highlights, and use ProviderSetC kinds 23 and 24.
						builder.j(HighlightsDialogFragment.class, highlightsDialogFragmentInjector);
						builder.j(HighlightsPopupDialogFragment.class, highlightsPopupDialogFragmentInjector);
						builder.j(IkonSettingsFragment.class, ikonSettingsFragmentInjector);
						builder.j(PremiumInfoFragment.class, premiumInfoFragmentInjector);
						// StartRecordingSettingsDialogFragment takes ProviderSetC kind 28, since
						// 27 is CompleteRecordingDialog's and 29 is ForgotPasswordFragment's.
						builder.j(StartRecordingSettingsDialogFragment.class, startRecordingSettingsDialogInjector);
						// ResortsFragment's provider is a lambda that builds a
						// ResortsFragmentInjector.Factory from the component alone. The other
						// lambda-backed entries also pass self.
						builder.j(ResortsFragment.class, resortsFragmentInjector);
						// Written with full package names because these classes have no import
						// above.
						builder.j(com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment.class, logbookSearchFragmentInjector);
						// Both pass value filter dialogs, the resort one and the collective one,
						// map to passValueFiltersInjector. Each get() on that field builds a new
						// PassValueFiltersInjector.Factory from the component and self.
						builder.j(com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueResortFiltersDialogFragment.class, passValueFiltersInjector);
						builder.j(com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCollectiveFiltersDialogFragment.class, passValueFiltersInjector);
						// The only entry whose provider is written inline rather than held in a
						// field. Each time the outer lambda runs, it returns a new inner lambda
						// that builds a new FragmentInjector with this component, self and kind
						// 15. Because component is read when the inner lambda runs, it is read
						// then and not when the table is built.
						builder.j(app.location.parcel.SelectActivityTypeDialogFragment.class, (Fa.e_2) () -> (Da.a_2) fragment -> new FragmentInjector(component, self, 15));
		// The table is passed to the dispatching injector only after all 106 entries have been added.
		return DispatchingAndroidInjector_Factory.newInstance((Map) builder.d(), Collections.emptyMap());
	}
	/**
	 * Each field below is built once, during construction, from one of three set classes plus a
	 * kind number. Within each set, every number from 0 to 29 appears on exactly one field; for
	 * example, ProviderSetA kind 10 is held by accountFragmentInjector alone.
	 */
	public final ProviderSetA accountFragmentInjector =
				        new ProviderSetA(self, 10);
	public final ProviderSetA logbookFragmentInjector =
				        new ProviderSetA(self, 21);
	public final ProviderSetB globalSearchFragmentInjector =
				        new ProviderSetB(self, 2);
	public final ProviderSetB inboxFragmentInjector =
				        new ProviderSetB(self, 13);
	public final ProviderSetB loginFragmentInjector =
				        new ProviderSetB(self, 24);
	/**
	 * Registration, record, completeRecording and forgotPassword take ProviderSetC kinds 5, 16, 27
	 * and 29, and the ProviderSetC fields further down fill in the remaining kinds.
	 */
	public final ProviderSetC registrationFragmentInjector =
				        new ProviderSetC(self, 5);
	public final ProviderSetC recordFragmentInjector =
				        new ProviderSetC(self, 16);
	public final ProviderSetC completeRecordingDialogInjector =
				        new ProviderSetC(self, 27);
	public final ProviderSetC forgotPasswordFragmentInjector =
				        new ProviderSetC(self, 29);
	/**
	 * The ProviderSetA fields from here cover kinds 0 to 29 except 10 and 21, which
	 * accountFragmentInjector and logbookFragmentInjector already hold.
	 */
	public final ProviderSetA manageAccountFragmentInjector =
				        new ProviderSetA(self, 0);
	public final ProviderSetA manageFriendsFragmentInjector =
				        new ProviderSetA(self, 1);
	public final ProviderSetA editProfileFragmentInjector =
				        new ProviderSetA(self, 2);
	public final ProviderSetA changePasswordFragmentInjector =
				        new ProviderSetA(self, 3);
	public final ProviderSetA deleteAccountFragmentInjector =
				        new ProviderSetA(self, 4);
	public final ProviderSetA appSettingsFragmentInjector =
				        new ProviderSetA(self, 5);
	public final ProviderSetA acknowledgementsFragmentInjector =
				        new ProviderSetA(self, 6);
	public final ProviderSetA summaryFragmentInjector =
				        new ProviderSetA(self, 7);
	public final ProviderSetA editActivityFragmentInjector =
				        new ProviderSetA(self, 8);
	public final ProviderSetA selectFriendsDialogInjector =
				        new ProviderSetA(self, 9);
	public final ProviderSetA selectNearbyResortDialogInjector =
				        new ProviderSetA(self, 11);
	public final ProviderSetA selectConditionsDialogInjector =
				        new ProviderSetA(self, 12);
	public final ProviderSetA timelineFragmentInjector =
				        new ProviderSetA(self, 13);
	public final ProviderSetA friendsFragmentInjector =
				        new ProviderSetA(self, 14);
	public final ProviderSetA premiumUpsellFragmentInjector =
				        new ProviderSetA(self, 15);
	public final ProviderSetA manageGroupsFragmentInjector =
				        new ProviderSetA(self, 16);
	public final ProviderSetA integrationsFragmentInjector =
				        new ProviderSetA(self, 17);
	public final ProviderSetA slopesBackupSettingsFragmentInjector =
				        new ProviderSetA(self, 18);
	public final ProviderSetA stravaSettingsFragmentInjector =
				        new ProviderSetA(self, 19);
	public final ProviderSetA manageFamilyFragmentInjector =
				        new ProviderSetA(self, 20);
	public final ProviderSetA guideFragmentInjector =
				        new ProviderSetA(self, 22);
	public final ProviderSetA editFavoritesFragmentInjector =
				        new ProviderSetA(self, 23);
	public final ProviderSetA libraryListFragmentInjector =
				        new ProviderSetA(self, 24);
	public final ProviderSetA resortFragmentInjector =
				        new ProviderSetA(self, 25);
	public final ProviderSetA resortMapsFragmentInjector =
				        new ProviderSetA(self, 26);
	public final ProviderSetA norvavexChartFragmentInjector =
				        new ProviderSetA(self, 27);
	public final ProviderSetA collectiveFragmentInjector =
				        new ProviderSetA(self, 28);
	public final ProviderSetA timelineEditorFragmentInjector =
				        new ProviderSetA(self, 29);
	/**
	 * The ProviderSetB fields from here cover kinds 0 to 29 except 2, 13 and 24, which the
	 * globalSearch, inbox and login fields above already hold.
	 */
	public final ProviderSetB summaryDetailFragmentInjector =
				        new ProviderSetB(self, 0);
	public final ProviderSetB overallSummaryFragmentInjector =
				        new ProviderSetB(self, 1);
	public final ProviderSetB passValueCalculatorFragmentInjector =
				        new ProviderSetB(self, 3);
	public final ProviderSetB passValueSummaryEpoxyFragmentInjector =
				        new ProviderSetB(self, 4);
	public final ProviderSetB passValueCalculatorEpoxyFragmentInjector =
				        new ProviderSetB(self, 5);
	public final ProviderSetB runByRunStatsDialogInjector =
				        new ProviderSetB(self, 6);
	public final ProviderSetB mapSettingsFragmentInjector =
				        new ProviderSetB(self, 7);
	public final ProviderSetB sosRecordingDialogInjector =
				        new ProviderSetB(self, 8);
	public final ProviderSetB sosShareDialogInjector =
				        new ProviderSetB(self, 9);
	public final ProviderSetB termsDialogFragmentInjector =
				        new ProviderSetB(self, 10);
	public final ProviderSetB meltaVioDialogInjector =
				        new ProviderSetB(self, 11);
	public final ProviderSetB qrCodeDialogInjector =
				        new ProviderSetB(self, 12);
	public final ProviderSetB createManualFragmentInjector =
				        new ProviderSetB(self, 14);
	public final ProviderSetB featureEditDialogInjector =
				        new ProviderSetB(self, 15);
	public final ProviderSetB placeMoveFragmentInjector =
				        new ProviderSetB(self, 16);
	public final ProviderSetB garvaTecFragmentInjector =
				        new ProviderSetB(self, 17);
	public final ProviderSetB collectionContentsFragmentInjector =
				        new ProviderSetB(self, 18);
	public final ProviderSetB recordingReactivateUpsellDialogInjector =
				        new ProviderSetB(self, 19);
	public final ProviderSetB recordingMapsTrialUpsellDialogInjector =
				        new ProviderSetB(self, 20);
	public final ProviderSetB compareRunsFragmentInjector =
				        new ProviderSetB(self, 21);
	public final ProviderSetB compareRunMapFragmentInjector =
				        new ProviderSetB(self, 22);
	public final ProviderSetB ixdaRiaDialogInjector =
				        new ProviderSetB(self, 23);
	public final ProviderSetB garminSettingsFragmentInjector =
				        new ProviderSetB(self, 25);
	public final ProviderSetB insta360SettingsFragmentInjector =
				        new ProviderSetB(self, 26);
	public final ProviderSetB merchFragmentInjector =
				        new ProviderSetB(self, 27);
	public final ProviderSetB eventOverviewFragmentInjector =
				        new ProviderSetB(self, 28);
	public final ProviderSetB resetPasswordFragmentInjector =
				        new ProviderSetB(self, 29);
	/**
	 * The ProviderSetC fields from here fill the kinds from 0 to 28 except 5, 16 and 27, which the
	 * earlier registration, record and completeRecording fields hold.
	 */
	public final ProviderSetC notificationsFragmentInjector =
				        new ProviderSetC(self, 0);
	public final ProviderSetC photosCarouselFragmentInjector =
				        new ProviderSetC(self, 1);
	public final ProviderSetC photoDetailFragmentInjector =
				        new ProviderSetC(self, 2);
	public final ProviderSetC upcomingTripFragmentInjector =
				        new ProviderSetC(self, 3);
	public final ProviderSetC pastTripFragmentInjector =
				        new ProviderSetC(self, 4);
	public final ProviderSetC craftTripFragmentInjector =
				        new ProviderSetC(self, 6);
	public final ProviderSetC inviteToTripDialogInjector =
				        new ProviderSetC(self, 7);
	public final ProviderSetC joinTripDialogInjector =
				        new ProviderSetC(self, 8);
	public final ProviderSetC addFriendDialogInjector =
				        new ProviderSetC(self, 9);
	public final ProviderSetC developerOptionsFragmentInjector =
				        new ProviderSetC(self, 10);
	public final ProviderSetC renriViaCorrectionDialogInjector =
				        new ProviderSetC(self, 11);
	public final ProviderSetC setAvatarFragmentInjector =
				        new ProviderSetC(self, 12);
	public final ProviderSetC redeemCodeDialogInjector =
				        new ProviderSetC(self, 13);
	public final ProviderSetC claimPassDialogInjector =
				        new ProviderSetC(self, 14);
	public final ProviderSetC troubleshootingFragmentInjector =
				        new ProviderSetC(self, 15);
	public final ProviderSetC offlineMapsSettingsFragmentInjector =
				        new ProviderSetC(self, 17);
	public final ProviderSetC shareDialogFragmentInjector =
				        new ProviderSetC(self, 18);
	public final ProviderSetC runsLiftsShareFragmentInjector =
				        new ProviderSetC(self, 19);
	public final ProviderSetC transparentRunsLiftsShareFragmentInjector =
				        new ProviderSetC(self, 20);
	public final ProviderSetC friendShareCardFragmentInjector =
				        new ProviderSetC(self, 21);
	public final ProviderSetC resortsShareCardFragmentInjector =
				        new ProviderSetC(self, 22);
	public final ProviderSetC highlightsDialogFragmentInjector =
				        new ProviderSetC(self, 23);
	public final ProviderSetC highlightsPopupDialogFragmentInjector =
				        new ProviderSetC(self, 24);
	public final ProviderSetC ikonSettingsFragmentInjector =
				        new ProviderSetC(self, 25);
	public final ProviderSetC premiumInfoFragmentInjector =
				        new ProviderSetC(self, 26);
	/**
	 * The last ProviderSetC field; with it, each of that set's kinds 0 to 29 is held by exactly
	 * one field.
	 */
	public final ProviderSetC startRecordingSettingsDialogInjector =
				        new ProviderSetC(self, 28);
	/** The summaries' share sheet's cards (app.map.share, app.friendshare). */
	public final javax.inject.Provider<Object> shareCardInjector =
				        () -> new ShareCardInjector.Factory(self.component, self);
	/**
	 * The resorts tab (nav_main's ResortsFragment): its factory reads component when get() runs,
	 * after the constructor has assigned it.
	 */
	public final javax.inject.Provider<Object> resortsFragmentInjector =
				        () -> new ResortsFragmentInjector.Factory(self.component);
	/** The logbook search (nav_main's logbookSearchFragment). */
	public final javax.inject.Provider<Object> logbookSearchFragmentInjector =
				        () -> new app.logbook.search.LogbookSearchInjector.Factory(self.component, self);
	/** The pass value calculator's filter dialogs. */
	public final javax.inject.Provider<Object> passValueFiltersInjector =
				        () -> new com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueFiltersInjector.Factory(self.component, self);
}
