/*
 * Builds the Dagger object graphs for two activities that hang off the app-wide
 * SingletonComponentImpl. For the main activity, a subcomponent keeps one Provider field per
 * fragment subcomponent factory. On construction it stores its parent first, then runs four
 * initialize passes on the activity in a fixed order. For the health permissions rationale
 * activity, a subcomponent hands the activity the dispatching Android injector taken from the
 * parent, which is how a DaggerAppCompatActivity later injects the objects it hosts. The only
 * state the two subcomponents share is the parent component, which each holds a reference to.
 */
package com.zalmetix.slopes.di;
import com.zalmetix.slopes.MainActivity;
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Provider;

// This file shows one section of the DaggerSingletonComponent class. This section holds the
// nested subcomponent implementations for the health permissions rationale activity and the
// main activity, including the provider fields for the main activity's fragment subcomponents.
// Members used here but declared elsewhere in the class:
//   private static final class SingletonComponentImpl implements SingletonComponent
//   private void initialize(MainActivity activity)
//   private void initialize2(MainActivity activity)
//   private void initialize3(MainActivity activity)
//   private void initialize4(MainActivity activity)
public final class DaggerSingletonComponent {
  /**
   * Child graph scoped to one MainActivity instance. It reaches app-wide bindings only through
   * singletonComponentImpl, and it is reachable only from inside DaggerSingletonComponent because
   * the class is private.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Points at this same object. Because it is a field initializer, it is assigned before the
     * constructor body runs, so it is already set when the initialize passes start.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    /**
     * Parent component. It is final and is assigned as the constructor's first statement, ahead of
     * the initialize calls, so any pass that reads it sees the parent rather than null.
     */
    private final SingletonComponentImpl singletonComponentImpl;

    /**
     * The fields from here down are one Provider per fragment or dialog fragment, each typed to
     * the Factory nested in that screen's subcomponent interface inside a
     * MainActivityFragmentBuilder_ holder. None is assigned in the lines shown here, so each holds
     * null until something sets it. They have no access modifier and are not final, so code
     * elsewhere in the enclosing class can assign and read them after construction begins. Calling
     * get() on one yields the factory only when asked, so no fragment graph is built until a
     * fragment of that type is injected.
     */
    Provider<MainActivityFragmentBuilder_HighlightsPopupDialogFragment.HighlightsPopupDialogFragmentSubcomponent.Factory> highlightsPopupDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_HighlightsDialogFragment.HighlightsDialogFragmentSubcomponent.Factory> highlightsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EventOverviewDialogFragment.EventOverviewDialogFragmentSubcomponent.Factory> eventOverviewDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_StravaSettingsFragment.StravaSettingsFragmentSubcomponent.Factory> stravaSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SlopesBackupSettingsFragment.SlopesBackupSettingsFragmentSubcomponent.Factory> slopesBackupSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SetAvatarFragment.SetAvatarFragmentSubcomponent.Factory> setAvatarFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_OfflineMapsSettingsFragment.OfflineMapsSettingsFragmentSubcomponent.Factory> offlineMapsSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PassValueCollectiveFiltersDialogFragment.PassValueCollectiveFiltersDialogFragmentSubcomponent.Factory> passValueCollectiveFiltersDialogFragmentSubcomponentFactoryProvider;

    /**
     * The field name follows the nested subcomponent type,
     * PassValueResortFiltersDialogFragmentSubcomponent, rather than the holder class
     * PassValueFiltersDialogFragment. Search by the subcomponent name when tracing where this
     * field is set or read.
     */
    Provider<MainActivityFragmentBuilder_PassValueFiltersDialogFragment.PassValueResortFiltersDialogFragmentSubcomponent.Factory> passValueResortFiltersDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortFragment.ResortFragmentSubcomponent.Factory> resortFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_IntegrationsFragment.IntegrationsFragmentSubcomponent.Factory> integrationsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_DeveloperOptionsFragment.DeveloperOptionsFragmentSubcomponent.Factory> developerOptionsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageGroupsFragment.ManageGroupsFragmentSubcomponent.Factory> manageGroupsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_NotificationsFragment.NotificationsFragmentSubcomponent.Factory> notificationsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AddFriendDialogFragment.AddFriendDialogFragmentSubcomponent.Factory> addFriendDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordingReactivateUpsellDialogFragment.RecordingReactivateUpsellDialogFragmentSubcomponent.Factory> recordingReactivateUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordingMapsTrialUpsellDialogFragment.RecordingMapsTrialUpsellDialogFragmentSubcomponent.Factory> recordingMapsTrialUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PremiumUpsellDialogFragment.PremiumUpsellDialogFragmentSubcomponent.Factory> premiumUpsellDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_IxdaRiaDialogFragment.IxdaRiaDialogFragmentSubcomponent.Factory> ixdaRiaDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageFamilyFragment.ManageFamilyFragmentSubcomponent.Factory> manageFamilyFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageFriendsFragment.ManageFriendsFragmentSubcomponent.Factory> manageFriendsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ManageAccountFragment.ManageAccountFragmentSubcomponent.Factory> manageAccountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResetPasswordFragment.ResetPasswordFragmentSubcomponent.Factory> resetPasswordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ChangePasswordFragment.ChangePasswordFragmentSubcomponent.Factory> changePasswordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TimelineFragment.TimelineFragmentSubcomponent.Factory> timelineFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_WhatsNewDialogFragment.WhatsNewDialogFragmentSubcomponent.Factory> whatsNewDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TimelineOptionsDialogFragment.TimelineOptionsDialogFragmentSubcomponent.Factory> timelineOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortsFragment.ResortsFragmentSubcomponent.Factory> resortsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_GarminSettingsFragment.GarminSettingsFragmentSubcomponent.Factory> garminSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_IkonSettingsFragment.IkonSettingsFragmentSubcomponent.Factory> ikonSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PassValueCalculatorFragment.PassValueCalculatorFragmentSubcomponent.Factory> passValueCalculatorFragmentSubcomponentFactoryProvider;

    /**
     * The plain and transparent runs-and-lifts share cards have distinct subcomponent types and so
     * get separate provider fields. Each can be bound and injected on its own, and changing one
     * does not touch the other.
     */
    Provider<MainActivityFragmentBuilder_RunsLiftsShareCardFragment.RunsLiftsShareCardFragmentSubcomponent.Factory> runsLiftsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TransparentRunsLiftsShareCardFragment.TransparentRunsLiftsShareCardFragmentSubcomponent.Factory> transparentRunsLiftsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortsShareCardFragment.ResortsShareCardFragmentSubcomponent.Factory> resortsShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_FriendShareCardFragment.FriendShareCardFragmentSubcomponent.Factory> friendShareCardFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ShareDialogFragment.ShareDialogFragmentSubcomponent.Factory> shareDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectResortDialogFragment.SelectResortDialogFragmentSubcomponent.Factory> selectResortDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_QrCodeDialogFragment.QrCodeDialogFragmentSubcomponent.Factory> qrCodeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AccountFragment.AccountFragmentSubcomponent.Factory> accountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordFragment.RecordFragmentSubcomponent.Factory> recordFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_UpcomingTripMapOptionsDialogFragment.UpcomingTripMapOptionsDialogFragmentSubcomponent.Factory> upcomingTripMapOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_JoinTripDialogFragment.JoinTripDialogFragmentSubcomponent.Factory> joinTripDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_UpcomingTripFragment.UpcomingTripFragmentSubcomponent.Factory> upcomingTripFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CraftTripFragment.CraftTripFragmentSubcomponent.Factory> craftTripFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CollectiveFragment.CollectiveFragmentSubcomponent.Factory> collectiveFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PhotosCarouselFragment.PhotosCarouselFragmentSubcomponent.Factory> photosCarouselFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_MeltaVioDialogFragment.MeltaVioDialogFragmentSubcomponent.Factory> meltaVioDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CompleteRecordingDialogFragment.CompleteRecordingDialogFragmentSubcomponent.Factory> completeRecordingDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RecordMapOptionsDialogFragment.RecordMapOptionsDialogFragmentSubcomponent.Factory> recordMapOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ResortMapsFragment.ResortMapsFragmentSubcomponent.Factory> resortMapsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RenriViaCorrectionDialogFragment.RenriViaCorrectionDialogFragmentSubcomponent.Factory> renriViaCorrectionDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RenriViaOptionsDialogFragment.RenriViaOptionsDialogFragmentSubcomponent.Factory> renriViaOptionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_InviteToTripDialogFragment.InviteToTripDialogFragmentSubcomponent.Factory> inviteToTripDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectNearbyResortDialogFragment.SelectNearbyResortDialogFragmentSubcomponent.Factory> selectNearbyResortDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ClaimPassDialogFragment.ClaimPassDialogFragmentSubcomponent.Factory> claimPassDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RedeemCodeDialogFragment.RedeemCodeDialogFragmentSubcomponent.Factory> redeemCodeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PlacesSearchDialogFragment.PlacesSearchDialogFragmentSubcomponent.Factory> placesSearchDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TimelineEditorFragment.TimelineEditorFragmentSubcomponent.Factory> timelineEditorFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CreateManualFragment.CreateManualFragmentSubcomponent.Factory> createManualFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EditActivityFragment.EditActivityFragmentSubcomponent.Factory> editActivityFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_EditProfileFragment.EditProfileFragmentSubcomponent.Factory> editProfileFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CompareRunMapFragment.CompareRunMapFragmentSubcomponent.Factory> compareRunMapFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_CompareRunsFragment.CompareRunsFragmentSubcomponent.Factory> compareRunsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_DeleteAccountFragment.DeleteAccountFragmentSubcomponent.Factory> deleteAccountFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectFriendsDialogFragment.SelectFriendsDialogFragmentSubcomponent.Factory> selectFriendsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_WelcomeDialogFragment.WelcomeDialogFragmentSubcomponent.Factory> welcomeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_FriendsFragment.FriendsFragmentSubcomponent.Factory> friendsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SummaryFragment.SummaryFragmentSubcomponent.Factory> summaryFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_PastTripFragment.PastTripFragmentSubcomponent.Factory> pastTripFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_OverallSummaryFragment.OverallSummaryFragmentSubcomponent.Factory> overallSummaryFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_MerchFragment.MerchFragmentSubcomponent.Factory> merchFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RunByRunStatsDialogFragment.RunByRunStatsDialogFragmentSubcomponent.Factory> runByRunStatsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TermsDialogFragment.TermsDialogFragmentSubcomponent.Factory> termsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_LogbookFragment.LogbookFragmentSubcomponent.Factory> logbookFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AppSettingsFragment.AppSettingsFragmentSubcomponent.Factory> appSettingsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_TroubleshootingFragment.TroubleshootingFragmentSubcomponent.Factory> troubleshootingFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_AcknowledgementsFragment.AcknowledgementsFragmentSubcomponent.Factory> acknowledgementsFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectConditionsDialogFragment.SelectConditionsDialogFragmentSubcomponent.Factory> selectConditionsDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_SelectActivityTypeDialogFragment.SelectActivityTypeDialogFragmentSubcomponent.Factory> selectActivityTypeDialogFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_LoginFragment.LoginFragmentSubcomponent.Factory> loginFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_RegistrationFragment.RegistrationFragmentSubcomponent.Factory> registrationFragmentSubcomponentFactoryProvider;

    Provider<MainActivityFragmentBuilder_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory> forgotPasswordFragmentSubcomponentFactoryProvider;

    /**
     * Takes the parent and the activity instance this graph serves. The activity argument is
     * passed on to the initialize passes and is not kept in a field by this constructor.
     */
    MainActivitySubcomponentImpl(SingletonComponentImpl singletonComponentImpl,
        MainActivity mainActivityArg) {
      // Must stay before the initialize calls. If it moved below them, any pass that reads the
      // final parent field would see null.
      this.singletonComponentImpl = singletonComponentImpl;

      // The four passes run in the written order, one after another, each with the same activity.
      // The constructor returns only after all four finish. If one throws, no instance is returned
      // at all, so a caller never holds a subcomponent with only some passes applied.
      initialize(mainActivityArg);
      initialize2(mainActivityArg);
      initialize3(mainActivityArg);
      // Last pass. When it returns, the provider fields hold whatever the four passes left in
      // them, and the subcomponent is ready to hand out fragment factories.
      initialize4(mainActivityArg);

    }

  }

  /**
   * Child graph for one HealthPermissionsRationaleActivity. Unlike the main activity's
   * subcomponent, it holds no fragment factory providers in the part shown, only the parent
   * reference.
   */
  private static final class HealthPermissionsRationaleActivitySubcomponentImpl implements ActivityModule_ContributeHealthPermissionsRationaleActivity.HealthPermissionsRationaleActivitySubcomponent {
      /**
       * Parent component. It is the source of the dispatching injector that is written into the
       * activity.
       */
      private final SingletonComponentImpl singletonComponentImpl;

      /**
       * Fills the activity's injected members in place and returns the same instance it was given,
       * so a caller can inject and keep using the reference in one expression. Only the Android
       * injector member is set here.
       */
      private HealthPermissionsRationaleActivity injectHealthPermissionsRationaleActivity(HealthPermissionsRationaleActivity instance) {
        // Writes the parent's dispatching injector into the androidInjector field that
        // DaggerAppCompatActivity declares. The activity returns that injector when asked for one,
        // so fragments and other objects it hosts are injected through the parent's map of
        // injector factories rather than through a graph of this subcomponent's own.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, singletonComponentImpl.dispatchingAndroidInjectorOfObject());
        return instance;
      }
  }

}
