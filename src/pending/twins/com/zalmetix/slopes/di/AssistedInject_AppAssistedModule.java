/*
 * Binds each nested Factory interface of the importer, the recording processors and the screen
 * view models to its matching _AssistedFactory class, so Dagger can supply that interface wherever
 * it is requested. The class is a Dagger module made only of abstract @Binds methods, so it holds
 * no state and Dagger never needs an instance of it. Dagger reads each method at compile time as
 * an alias from its return type to its single parameter type. Only a component that includes this
 * module gets these bindings from it, and the order of the methods has no effect on the result.
 */
package com.zalmetix.slopes.di;

import com.zalmetix.slopes.importing.FileImporter;
import com.zalmetix.slopes.importing.FileImporter_AssistedFactory;
import com.zalmetix.slopes.recording.processor.ActivityProcessor;
import com.zalmetix.slopes.recording.processor.ActivityProcessor_AssistedFactory;
import com.zalmetix.slopes.recording.processor.SegmentProcessor;
import com.zalmetix.slopes.recording.processor.SegmentProcessor_AssistedFactory;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter;
import com.zalmetix.slopes.recording.processor.adapter.ProcessorToActivityAdapter_AssistedFactory;
import com.zalmetix.slopes.ui.account.AccountViewModel;
import com.zalmetix.slopes.ui.account.AccountViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.AppSettingsViewModel;
import com.zalmetix.slopes.ui.account.AppSettingsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.DeveloperOptionsViewModel;
import com.zalmetix.slopes.ui.account.DeveloperOptionsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.IntegrationsViewModel;
import com.zalmetix.slopes.ui.account.IntegrationsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.MerchViewModel;
import com.zalmetix.slopes.ui.account.MerchViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.NotificationsViewModel;
import com.zalmetix.slopes.ui.account.NotificationsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.TroubleshootingViewModel;
import com.zalmetix.slopes.ui.account.TroubleshootingViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ChangePasswordViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.LoginViewModel;
import com.zalmetix.slopes.ui.account.auth.LoginViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.RegistrationViewModel;
import com.zalmetix.slopes.ui.account.auth.RegistrationViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordViewModel;
import com.zalmetix.slopes.ui.account.auth.ResetPasswordViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.SetAvatarViewModel;
import com.zalmetix.slopes.ui.account.auth.SetAvatarViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.auth.TermsViewModel;
import com.zalmetix.slopes.ui.account.auth.TermsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.family.ManageFamilyViewModel;
import com.zalmetix.slopes.ui.account.family.ManageFamilyViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.SlopesBackupSettingsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsViewModel;
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel;
import com.zalmetix.slopes.ui.account.manage.DeleteAccountViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.manage.EditProfileViewModel;
import com.zalmetix.slopes.ui.account.manage.EditProfileViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.manage.ManageAccountViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageAccountViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageFriendsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsViewModel;
import com.zalmetix.slopes.ui.account.manage.ManageGroupsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.activity.SelectActivityTypeViewModel;
import com.zalmetix.slopes.ui.activity.SelectActivityTypeViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.event.EventOverviewViewModel;
import com.zalmetix.slopes.ui.event.EventOverviewViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.friends.AddFriendViewModel;
import com.zalmetix.slopes.ui.friends.AddFriendViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.friends.IxdaRiaViewModel;
import com.zalmetix.slopes.ui.friends.IxdaRiaViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.friends.FriendsViewModel;
import com.zalmetix.slopes.ui.friends.FriendsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.friends.QrCodeViewModel;
import com.zalmetix.slopes.ui.friends.QrCodeViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.CreateManualViewModel;
import com.zalmetix.slopes.ui.logbook.CreateManualViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.LogbookViewModel;
import com.zalmetix.slopes.ui.logbook.LogbookViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.SelectResortViewModel;
import com.zalmetix.slopes.ui.logbook.SelectResortViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel;
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel;
import com.zalmetix.slopes.ui.logbook.edit.EditActivityViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsViewModel;
import com.zalmetix.slopes.ui.logbook.edit.SelectFriendsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorViewModel;
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel;
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryViewModel;
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineViewModel;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel;
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.photos.PhotoSettingsViewModel;
import com.zalmetix.slopes.ui.photos.PhotoSettingsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.photos.PhotosCarouselViewModel;
import com.zalmetix.slopes.ui.photos.PhotosCarouselViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel;
import com.zalmetix.slopes.ui.premium.ClaimPassViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.premium.PremiumUpsellViewModel;
import com.zalmetix.slopes.ui.premium.PremiumUpsellViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.premium.RedeemCodeViewModel;
import com.zalmetix.slopes.ui.premium.RedeemCodeViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel;
import com.zalmetix.slopes.ui.premium.recording.RecordingMapsTrialUpsellViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellViewModel;
import com.zalmetix.slopes.ui.premium.recording.RecordingReactivateUpsellViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.record.CompleteRecordingViewModel;
import com.zalmetix.slopes.ui.record.CompleteRecordingViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.record.RecordViewModel;
import com.zalmetix.slopes.ui.record.RecordViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.record.active.MeltaVioViewModel;
import com.zalmetix.slopes.ui.record.active.MeltaVioViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsViewModel;
import com.zalmetix.slopes.ui.record.active.RunByRunStatsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel;
import com.zalmetix.slopes.ui.resorts.CollectiveViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.ResortViewModel;
import com.zalmetix.slopes.ui.resorts.ResortViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.ResortsViewModel;
import com.zalmetix.slopes.ui.resorts.ResortsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.map.InteractiveRenriViaViewModel;
import com.zalmetix.slopes.ui.resorts.map.InteractiveRenriViaViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsViewModel;
import com.zalmetix.slopes.ui.resorts.map.ResortMapsViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchViewModel;
import com.zalmetix.slopes.ui.resorts.search.PlacesSearchViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.trip.CraftTripViewModel;
import com.zalmetix.slopes.ui.trip.CraftTripViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel;
import com.zalmetix.slopes.ui.trip.InviteToTripViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.trip.JoinTripViewModel;
import com.zalmetix.slopes.ui.trip.JoinTripViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.trip.PastTripViewModel;
import com.zalmetix.slopes.ui.trip.PastTripViewModel_AssistedFactory;
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel;
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel_AssistedFactory;

import dagger.Binds;

@dagger.Module
public abstract class AssistedInject_AppAssistedModule {
  private AssistedInject_AppAssistedModule() {}

  @Binds
  abstract FileImporter.Factory bind_com_zalmetix_slopes_importing_FileImporter(FileImporter_AssistedFactory factory);

  /**
   * The processor and adapter factories follow the same rule as the importer binding. If one of
   * them were removed, every injection point asking for that Factory type would fail the build
   * with a no-binding error, unless another module in the same component supplied it.
   */
  @Binds
  abstract ActivityProcessor.Factory bind_com_zalmetix_slopes_recording_processor_ActivityProcessor(ActivityProcessor_AssistedFactory factory);

  @Binds
  abstract SegmentProcessor.Factory bind_com_zalmetix_slopes_recording_processor_SegmentProcessor(SegmentProcessor_AssistedFactory factory);

  /**
   * No binding here carries a scope annotation. Whether one factory instance is shared or a new
   * one is made for each request therefore depends on how
   * ProcessorToActivityAdapter_AssistedFactory itself is bound, not on this method.
   */
  @Binds
  abstract ProcessorToActivityAdapter.Factory bind_com_zalmetix_slopes_recording_processor_adapter_ProcessorToActivityAdapter(ProcessorToActivityAdapter_AssistedFactory factory);

  /**
   * The bindings from here on cover view model factories, grouped by the package of each view
   * model, starting with the account screens. If the same return type is bound twice in one
   * component, whether here or in another module, Dagger stops with a duplicate-binding error, so
   * each view model needs exactly one such method.
   */
  @Binds
  abstract AccountViewModel.Factory bind_com_zalmetix_slopes_ui_account_AccountViewModel(AccountViewModel_AssistedFactory factory);

  @Binds
  abstract AppSettingsViewModel.Factory bind_com_zalmetix_slopes_ui_account_AppSettingsViewModel(AppSettingsViewModel_AssistedFactory factory);

  @Binds
  abstract DeveloperOptionsViewModel.Factory bind_com_zalmetix_slopes_ui_account_DeveloperOptionsViewModel(DeveloperOptionsViewModel_AssistedFactory factory);

  @Binds
  abstract IntegrationsViewModel.Factory bind_com_zalmetix_slopes_ui_account_IntegrationsViewModel(IntegrationsViewModel_AssistedFactory factory);

  /**
   * Because the return type is the interface, changing MerchViewModel_AssistedFactory leaves
   * injection points untouched. The build breaks here only if that class stops implementing
   * MerchViewModel.Factory.
   */
  @Binds
  abstract MerchViewModel.Factory bind_com_zalmetix_slopes_ui_account_MerchViewModel(MerchViewModel_AssistedFactory factory);

  @Binds
  abstract NotificationsViewModel.Factory bind_com_zalmetix_slopes_ui_account_NotificationsViewModel(NotificationsViewModel_AssistedFactory factory);

  @Binds
  abstract TroubleshootingViewModel.Factory bind_com_zalmetix_slopes_ui_account_TroubleshootingViewModel(TroubleshootingViewModel_AssistedFactory factory);

  /**
   * The view models in the auth subpackage are bound the same way. Each Factory interface is
   * nested inside its view model, so importing the view model class alone is enough to write the
   * return type as ChangePasswordViewModel.Factory and the like.
   */
  @Binds
  abstract ChangePasswordViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_ChangePasswordViewModel(ChangePasswordViewModel_AssistedFactory factory);

  @Binds
  abstract ForgotPasswordViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_ForgotPasswordViewModel(ForgotPasswordViewModel_AssistedFactory factory);

  /**
   * Whoever injects LoginViewModel.Factory receives the LoginViewModel_AssistedFactory object
   * typed as the interface. Callers therefore see only the interface's methods and never depend on
   * the concrete class.
   */
  @Binds
  abstract LoginViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_LoginViewModel(LoginViewModel_AssistedFactory factory);

  @Binds
  abstract RegistrationViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_RegistrationViewModel(RegistrationViewModel_AssistedFactory factory);

  @Binds
  abstract ResetPasswordViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_ResetPasswordViewModel(ResetPasswordViewModel_AssistedFactory factory);

  @Binds
  abstract SetAvatarViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_SetAvatarViewModel(SetAvatarViewModel_AssistedFactory factory);

  @Binds
  abstract TermsViewModel.Factory bind_com_zalmetix_slopes_ui_account_auth_TermsViewModel(TermsViewModel_AssistedFactory factory);

  /**
   * Adding a binding takes three matching edits: an import for the view model, an import for its
   * _AssistedFactory, and one method named with the bind_ prefix plus the full path. A missing
   * import stops javac before Dagger runs at all.
   */
  @Binds
  abstract ManageFamilyViewModel.Factory bind_com_zalmetix_slopes_ui_account_family_ManageFamilyViewModel(ManageFamilyViewModel_AssistedFactory factory);

  @Binds
  abstract GarminSettingsViewModel.Factory bind_com_zalmetix_slopes_ui_account_integrations_GarminSettingsViewModel(GarminSettingsViewModel_AssistedFactory factory);

  @Binds
  abstract SlopesBackupSettingsViewModel.Factory bind_com_zalmetix_slopes_ui_account_integrations_SlopesBackupSettingsViewModel(SlopesBackupSettingsViewModel_AssistedFactory factory);

  @Binds
  abstract StravaSettingsViewModel.Factory bind_com_zalmetix_slopes_ui_account_integrations_StravaSettingsViewModel(StravaSettingsViewModel_AssistedFactory factory);

  /**
   * The manage subpackage binds five view model factories. Their method names differ from the
   * account ones only by the manage segment, which shows why each name keeps the full path.
   */
  @Binds
  abstract DeleteAccountViewModel.Factory bind_com_zalmetix_slopes_ui_account_manage_DeleteAccountViewModel(DeleteAccountViewModel_AssistedFactory factory);

  @Binds
  abstract EditProfileViewModel.Factory bind_com_zalmetix_slopes_ui_account_manage_EditProfileViewModel(EditProfileViewModel_AssistedFactory factory);

  @Binds
  abstract ManageAccountViewModel.Factory bind_com_zalmetix_slopes_ui_account_manage_ManageAccountViewModel(ManageAccountViewModel_AssistedFactory factory);

  @Binds
  abstract ManageFriendsViewModel.Factory bind_com_zalmetix_slopes_ui_account_manage_ManageFriendsViewModel(ManageFriendsViewModel_AssistedFactory factory);

  @Binds
  abstract ManageGroupsViewModel.Factory bind_com_zalmetix_slopes_ui_account_manage_ManageGroupsViewModel(ManageGroupsViewModel_AssistedFactory factory);

  /**
   * Single-screen packages such as activity and event get one binding each. Nothing in the module
   * ties one binding to another, so each can be added or removed on its own.
   */
  @Binds
  abstract SelectActivityTypeViewModel.Factory bind_com_zalmetix_slopes_ui_activity_SelectActivityTypeViewModel(SelectActivityTypeViewModel_AssistedFactory factory);

  @Binds
  abstract EventOverviewViewModel.Factory bind_com_zalmetix_slopes_ui_event_EventOverviewViewModel(EventOverviewViewModel_AssistedFactory factory);

  /**
   * IxdaRiaViewModel and the other friends bindings follow the same pattern. The
   * IxdaRiaViewModel_AssistedFactory type must implement IxdaRiaViewModel.Factory, or the build
   * fails at this method.
   */
  @Binds
  abstract AddFriendViewModel.Factory bind_com_zalmetix_slopes_ui_friends_AddFriendViewModel(AddFriendViewModel_AssistedFactory factory);

  @Binds
  abstract IxdaRiaViewModel.Factory bind_com_zalmetix_slopes_ui_friends_IxdaRiaViewModel(IxdaRiaViewModel_AssistedFactory factory);

  @Binds
  abstract FriendsViewModel.Factory bind_com_zalmetix_slopes_ui_friends_FriendsViewModel(FriendsViewModel_AssistedFactory factory);

  @Binds
  abstract QrCodeViewModel.Factory bind_com_zalmetix_slopes_ui_friends_QrCodeViewModel(QrCodeViewModel_AssistedFactory factory);

  /**
   * The logbook bindings span the compare, edit, summary and timeline subpackages. The import of
   * each view model, not its position in this list, decides which class a method refers to.
   */
  @Binds
  abstract CreateManualViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_CreateManualViewModel(CreateManualViewModel_AssistedFactory factory);

  @Binds
  abstract LogbookViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_LogbookViewModel(LogbookViewModel_AssistedFactory factory);

  @Binds
  abstract SelectResortViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_SelectResortViewModel(SelectResortViewModel_AssistedFactory factory);

  @Binds
  abstract CompareRunsViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_compare_CompareRunsViewModel(CompareRunsViewModel_AssistedFactory factory);

  /**
   * The edit subpackage's view models each keep their own Factory binding. A screen can ask for
   * one of them, and Dagger builds only what that request needs.
   */
  @Binds
  abstract EditActivityViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_edit_EditActivityViewModel(EditActivityViewModel_AssistedFactory factory);

  @Binds
  abstract SelectFriendsViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_edit_SelectFriendsViewModel(SelectFriendsViewModel_AssistedFactory factory);

  @Binds
  abstract TimelineEditorViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_edit_TimelineEditorViewModel(TimelineEditorViewModel_AssistedFactory factory);

  @Binds
  abstract SummaryViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_summary_SummaryViewModel(SummaryViewModel_AssistedFactory factory);

  /**
   * OverallSummaryViewModel sits one package below SummaryViewModel, but their Factory return
   * types are distinct nested interfaces, so binding both causes no clash.
   */
  @Binds
  abstract OverallSummaryViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_summary_overall_OverallSummaryViewModel(OverallSummaryViewModel_AssistedFactory factory);

  @Binds
  abstract TimelineViewModel.Factory bind_com_zalmetix_slopes_ui_logbook_timeline_TimelineViewModel(TimelineViewModel_AssistedFactory factory);

  /**
   * The map search, photos and premium factories, like all others here, carry no qualifier
   * annotation, so each is found only by its exact Factory type. A request for a qualified
   * Factory, or for a supertype of it, would not match these bindings.
   */
  @Binds
  abstract MapSearchViewModel.Factory bind_com_zalmetix_slopes_ui_mapping_search_MapSearchViewModel(MapSearchViewModel_AssistedFactory factory);

  @Binds
  abstract PhotoSettingsViewModel.Factory bind_com_zalmetix_slopes_ui_photos_PhotoSettingsViewModel(PhotoSettingsViewModel_AssistedFactory factory);

  @Binds
  abstract PhotosCarouselViewModel.Factory bind_com_zalmetix_slopes_ui_photos_PhotosCarouselViewModel(PhotosCarouselViewModel_AssistedFactory factory);

  @Binds
  abstract ClaimPassViewModel.Factory bind_com_zalmetix_slopes_ui_premium_ClaimPassViewModel(ClaimPassViewModel_AssistedFactory factory);

  @Binds
  abstract PremiumUpsellViewModel.Factory bind_com_zalmetix_slopes_ui_premium_PremiumUpsellViewModel(PremiumUpsellViewModel_AssistedFactory factory);

  @Binds
  abstract RedeemCodeViewModel.Factory bind_com_zalmetix_slopes_ui_premium_RedeemCodeViewModel(RedeemCodeViewModel_AssistedFactory factory);

  /**
   * The two recording upsell factories live in a premium subpackage that is separate from the
   * record package bound below, so their imports must name the premium.recording path.
   */
  @Binds
  abstract RecordingMapsTrialUpsellViewModel.Factory bind_com_zalmetix_slopes_ui_premium_recording_RecordingMapsTrialUpsellViewModel(RecordingMapsTrialUpsellViewModel_AssistedFactory factory);

  @Binds
  abstract RecordingReactivateUpsellViewModel.Factory bind_com_zalmetix_slopes_ui_premium_recording_RecordingReactivateUpsellViewModel(RecordingReactivateUpsellViewModel_AssistedFactory factory);

  /**
   * RecordViewModel.Factory and CompleteRecordingViewModel.Factory are separate types, so each
   * needs its own method even though the two share a package. MeltaVioViewModel under active is
   * bound in the same way.
   */
  @Binds
  abstract CompleteRecordingViewModel.Factory bind_com_zalmetix_slopes_ui_record_CompleteRecordingViewModel(CompleteRecordingViewModel_AssistedFactory factory);

  @Binds
  abstract RecordViewModel.Factory bind_com_zalmetix_slopes_ui_record_RecordViewModel(RecordViewModel_AssistedFactory factory);

  @Binds
  abstract MeltaVioViewModel.Factory bind_com_zalmetix_slopes_ui_record_active_MeltaVioViewModel(MeltaVioViewModel_AssistedFactory factory);

  @Binds
  abstract RunByRunStatsViewModel.Factory bind_com_zalmetix_slopes_ui_record_active_RunByRunStatsViewModel(RunByRunStatsViewModel_AssistedFactory factory);

  /**
   * The resort bindings cover the resorts package and its map and search subpackages.
   * InteractiveRenriViaViewModel_AssistedFactory must meet the same subtype rule as every other
   * parameter here.
   */
  @Binds
  abstract CollectiveViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_CollectiveViewModel(CollectiveViewModel_AssistedFactory factory);

  @Binds
  abstract ResortViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_ResortViewModel(ResortViewModel_AssistedFactory factory);

  @Binds
  abstract ResortsViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_ResortsViewModel(ResortsViewModel_AssistedFactory factory);

  @Binds
  abstract InteractiveRenriViaViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_map_InteractiveRenriViaViewModel(InteractiveRenriViaViewModel_AssistedFactory factory);

  @Binds
  abstract ResortMapsViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_map_ResortMapsViewModel(ResortMapsViewModel_AssistedFactory factory);

  @Binds
  abstract PlacesSearchViewModel.Factory bind_com_zalmetix_slopes_ui_resorts_search_PlacesSearchViewModel(PlacesSearchViewModel_AssistedFactory factory);

  @Binds
  abstract CraftTripViewModel.Factory bind_com_zalmetix_slopes_ui_trip_CraftTripViewModel(CraftTripViewModel_AssistedFactory factory);

  @Binds
  abstract InviteToTripViewModel.Factory bind_com_zalmetix_slopes_ui_trip_InviteToTripViewModel(InviteToTripViewModel_AssistedFactory factory);

  /**
   * JoinTripViewModel.Factory, like every binding here, has no multibinding annotation, so it is
   * not collected into any map or set and can be reached only by asking for that exact type.
   */
  @Binds
  abstract JoinTripViewModel.Factory bind_com_zalmetix_slopes_ui_trip_JoinTripViewModel(JoinTripViewModel_AssistedFactory factory);

  @Binds
  abstract PastTripViewModel.Factory bind_com_zalmetix_slopes_ui_trip_PastTripViewModel(PastTripViewModel_AssistedFactory factory);

  /**
   * The last binding, like every one before it, returns the nested Factory of its own class. The
   * module has no fields or run-time code, so these alias bindings are its whole effect.
   */
  @Binds
  abstract UpcomingTripViewModel.Factory bind_com_zalmetix_slopes_ui_trip_UpcomingTripViewModel(UpcomingTripViewModel_AssistedFactory factory);
}
