/*
 * Injects dependencies into one of thirty screens and dialogs, chosen by caseIndex. At
 * construction, provider builds a single view model factory for that index from members of
 * component, so the factory exists before any injection happens. The method a then casts the
 * incoming object to the screen type for the same index and assigns its fields from component,
 * from owner's androidInjector and from provider. The two when-expressions are kept in step: index
 * 0 reaches AccountHolder through provider's fallback, and index 29 reaches ManageAccountFragment
 * through a's fallback. Only 0 through 29 line up; any other value pairs provider's AccountHolder
 * with a's cast to ManageAccountHolder, which throws.
 */
package app.inject

import librarymembers.*
import account.AccountHolder
import account.AppSettingsHolder
import account.DeveloperOptionsHolder
import account.IntegrationsHolder
import assemblers.AccountArgs
import auth.ChangePasswordHolder
import auth.ForgotPasswordHolder
import auth.LoginHolder
import builders.CreateManualState
import builders.IntegrationsState
import app.sync.work.ProfileState
import com.zalmetix.slopes.ui.account.AccountFragment
import com.zalmetix.slopes.ui.account.AppSettingsFragment
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.ui.account.auth.ChangePasswordFragment
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.Insta360SettingsFragment
import com.zalmetix.slopes.ui.account.manage.DeleteAccountFragment
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import com.zalmetix.slopes.ui.account.manage.ManageAccountFragment
import com.zalmetix.slopes.ui.friends.FriendsFragment
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.search.LogbookSearchFragment
import com.zalmetix.slopes.ui.resorts.CollectiveFragment
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import compare.CompareRunsHolder
import app.session.ProcessorToActivityAdapterFactory
import creators.ActivityContext
import edit.EditActivityHolder
import app.logbook.timeline.SelectFriendsListener
import factories.ExportRow
import app.onboarding.ExportState
import app.onboarding.OfflineMapsState
import app.onboarding.SettingsState
import favorites.EditFavoritesHolder
import filter.ContainsAllFilter
import filter.ContainsAllFilterSheet
import app.ixdaria.AddFriendDialogFragment
import friends.AddFriendHolder
import friends.FriendsHolder
import highlights.AnchorHolder
import highlights.HighlightsDialogFragment
import inbox.InboxHolder
import integrations.GarminSettingsHolder
import integrations.IkonSettingsHolder
import integrations.Insta360SettingsHolder
import logbook.CreateManualHolder
import logbook.LogbookHolder
import app.logbook2.LogbookSummaryViewModel
import manage.DeleteAccountHolder
import manage.EditProfileHolder
import manage.ManageAccountHolder
import app.premium.ClaimPassComponent
import app.premium.ClaimPassDialog
import app.recording.reprocess.ActivityProcessorFactory
import app.recording.reprocess.ActivityReprocessor
import ui.premium.recording.DependencyHolder
import app.recording.CompleteRecordingDialog
import recording.CompleteRecordingHolder
import recording.CraftTripState
import resorts.CollectiveHolder
import app.logbook.search.SearchContext
import app.trip.ui.InviteToTripFragment
import app.trip.ui.JoinTripDialogFragment
import app.trip.ui.SearchHolder
import app.trip.ui.SettingsHolder
import trip.TripHolder

// One injector per screen; caseIndex selects both the screen and its view model factory.
class FragmentInjector2(val component: ApplicationComponent, val owner: MainInjector, val caseIndex: Int) : ja.b_2 {

    /**
     * Evaluated once when the injector is created, even if a is never called. Dependencies here
     * are passed as the component members themselves, without calling get(), whereas a resolves
     * its members with get(). The value read back through provider.a in a is cast to a specific
     * holder type for the same caseIndex, so changing a branch here without changing its partner
     * in a makes that cast throw at runtime.
     */
    val provider: la.d_2 = when(caseIndex) {
        // Index 1 pairs with AddFriendDialogFragment. The same wrapper names, such as
        // OfflineMapsState, DependencyHolder and ExportState, recur with different argument lists
        // across cases, so each case's arguments, not the wrapper name, decide what its view model
        // receives.
        1 -> la.d_2.a(AddFriendHolder(OfflineMapsState(component.friendRequestStore, component.inviteService, component.friendRepository)))
        2 -> la.d_2.a(AppSettingsHolder(DependencyHolder(component.userPreferences, component.appSettings)))
        3 -> la.d_2.a(ChangePasswordHolder(ExportState(component.apiClient)))
        4 -> la.d_2.a(ClaimPassComponent(SettingsState(component.apiClient)))
        5 -> la.d_2.a(CollectiveHolder(ExportState(component.accountRepository)))
        // Index 6 hands the run comparison view model nine members, including runComparer,
        // chartBuilder and featureFlags; CompareRunsFragment itself gets only the four shared
        // fields plus this factory.
        6 -> la.d_2.a(CompareRunsHolder(ProfileState(component.runComparer, component.liftStore, component.activityStore, component.runStore, component.chartBuilder, component.elevationStore, component.appSettings, component.speedStore, component.featureFlags)))
        7 -> la.d_2.a(CompleteRecordingHolder(DependencyHolder(component.activityStore, component.resortStore)))
        // Index 8 builds a SettingsHolder, and a casts provider.a back to SettingsHolder for
        // CraftTripFragment, so both sides must name the same type. Worked example: caseIndex 8
        // constructs CraftTripState from ten members here, then a later assigns that factory plus
        // valueFormatter to the fragment.
        8 -> la.d_2.a(SettingsHolder(CraftTripState(component.tripStore, component.tripRepository, component.accountRepository, component.locationStore, component.plannerStore, component.seasonStore, component.resortSearch, component.resortStore, component.sessionStore, component.valueFormatter)))
        9 -> la.d_2.a(CreateManualHolder(CreateManualState(component.seasonStore, component.activityRepository, component.resortSearch, component.tripRepository, component.resortStore, component.eventTracker, component.locationStore, component.valueFormatter)))
        10 -> la.d_2.a(DeleteAccountHolder(ExportRow(component.apiClient, component.activityRepository, component.appSettings, component.sessionStore)))
        11 -> la.d_2.a(DeveloperOptionsHolder(DependencyHolder(component.userPreferences, component.debugStore)))
        // Index 12 has the longest list, nineteen members, passed positionally; if two constructor
        // parameters share a type, reordering these arguments would put a dependency in the wrong
        // slot without a compile error.
        12 -> la.d_2.a(EditActivityHolder(SelectFriendsListener(component.activityStore, component.liftStore, component.runComparer, component.photoPicker, component.activityRepository, component.resortStore, component.eventTracker, component.seasonStore, component.runStore, component.appSettings, component.activityEditor, component.processorAdapterFactory, component.locationStore, component.photoCacheManager, component.weatherStore, component.accountRepository, component.mapStyleStore, component.valueFormatter, component.friendRepository)))
        13 -> la.d_2.a(EditFavoritesHolder(ExportRow(component.appSettings, component.accountRepository, component.apiClient, component.favoritesStore)))
        14 -> la.d_2.a(EditProfileHolder(DependencyHolder(component.appSettings, component.apiClient)))
        // Index 15 builds ContainsAllFilter, which a assigns to the ContainsAllFilterSheet dialog
        // as its viewModelFactory.
        15 -> la.d_2.a(ContainsAllFilter(ExportRow(component.filterStore, component.searchIndex, component.appSettings, component.featureFlags)))
        16 -> la.d_2.a(ForgotPasswordHolder(SettingsState(component.apiClient)))
        17 -> la.d_2.a(FriendsHolder(ActivityContext(component.friendRepository, component.activityStore, component.appSettings, component.tripRepository, component.friendInviter)))
        18 -> la.d_2.a(GarminSettingsHolder(DependencyHolder(component.appSettings, component.apiClient)))
        // Index 19 builds AnchorHolder, which a pairs with HighlightsDialogFragment.
        19 -> la.d_2.a(AnchorHolder(ProfileState(component.seasonStore, component.locationStore, component.accountRepository, component.valueFormatter, component.activityStore, component.highlightsBuilder, component.friendRepository, component.mapStyleStore, component.appSettings)))
        20 -> la.d_2.a(IkonSettingsHolder(DependencyHolder(component.appSettings, component.apiClient)))
        21 -> la.d_2.a(InboxHolder(ActivityContext(component.messageStore, component.notificationStore, component.pushRegistrar, component.accountState, component.resortStore)))
        22 -> la.d_2.a(Insta360SettingsHolder(DependencyHolder(component.appSettings, component.apiClient)))
        23 -> la.d_2.a(IntegrationsHolder(IntegrationsState(component.appSettings, component.userPreferences, component.integrationManager, component.syncState, component.activityStore, component.healthPermissions, component.exportService)))
        // Indexes 24 and 25 build TripHolder and SearchHolder, paired in a with
        // InviteToTripFragment and JoinTripDialogFragment respectively.
        24 -> la.d_2.a(TripHolder(OfflineMapsState(component.tripStore, component.mapStyleStore, component.purchaseManager)))
        25 -> la.d_2.a(SearchHolder(OfflineMapsState(component.tripInviteStore, component.inviteService, component.resortStore)))
        // Index 26, the logbook screen, takes seventeen members; photoCacheManager,
        // integrationManager, activityImporter and userPreferences are also injected directly into
        // LogbookFragment in a, so the fragment and its view model are handed the same component
        // members.
        26 -> la.d_2.a(LogbookHolder(LogbookSummaryViewModel(component.tripStore, component.photoCacheManager, component.seasonSummaryStore, component.activityImporter, component.exportService, component.activityStore, component.resortStore, component.appSettings, component.filterStore, component.userPreferences, component.featureFlags, component.tripRepository, component.uploadQueue, component.integrationManager, component.accountState, component.accountRepository, component.valueFormatter)))
        // Index 27 builds SearchContext, which a pairs with LogbookSearchFragment.
        27 -> la.d_2.a(SearchContext(ActivityContext(component.activityStore, component.tripStore, component.accountRepository, component.locationStore, component.valueFormatter)))
        28 -> la.d_2.a(LoginHolder(ExportState(component.apiClient)))
        // Index 29 is the last explicit branch; index 0 and every value outside 1..29 fall to the
        // AccountHolder branch below.
        29 -> la.d_2.a(ManageAccountHolder(DependencyHolder(component.appSettings, component.apiClient)))
        else -> la.d_2.a(AccountHolder(AccountArgs(component.profileStore, component.avatarStore, component.messageStore, component.appSettings, component.featureFlags, component.apiClient)))
    }

    /**
     * Performs the field injection for one screen object. o must be an instance of the type for
     * caseIndex: a different type makes the cast throw, and null fails too because each cast
     * targets a non-null type. Every branch first assigns androidInjector, accountState,
     * eventTracker and navigator in the same order, then the viewModelFactory read from provider,
     * then any screen-specific extras. Repeated calls redo every assignment and fetch each member
     * again, while provider itself stays the one value built at construction.
     */
    override fun a(o: Any?) {
        // Keys are 0 through 28 plus a fallback, shifted by one against provider, whose fallback
        // covers 0; index 29 reaches ManageAccountFragment only through the else branch here.
        when(caseIndex) {
    // Index 0, the account screen, is the only branch whose factory comes from provider's fallback
    // branch.
    0 -> { val fragment = o as AccountFragment
            // The androidInjector comes from owner, and this line and its twin in every other
            // branch are the only uses of owner; the other shared fields come from component
            // through get().
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            // The cast must name the holder type that provider built for this index; for index 0
            // that is AccountHolder from provider's else branch.
            fragment.viewModelFactory = provider.a as AccountHolder
            component.dateFormatter()
            // Beyond the shared fields, the account screen also receives purchaseManager through
            // get() and supportHelper, which is produced by a component method call instead.
            fragment.purchaseManager = component.purchaseManager.get()
            val appConfig = component.appConfig.get()
            fragment.supportHelper = component.supportHelper()
            val userPreferences = component.userPreferences.get()
        }
    // Index 1 is a dialog rather than a fragment, yet it receives the same four shared fields and
    // a factory cast to AddFriendHolder, matching provider's branch 1.
    1 -> { val dialog = o as AddFriendDialogFragment
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as AddFriendHolder
        }
    // Index 2 additionally receives userPreferences after its factory.
    2 -> { val fragment = o as AppSettingsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as AppSettingsHolder
            fragment.userPreferences = component.userPreferences.get()
        }
    3 -> { val fragment = o as ChangePasswordFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as ChangePasswordHolder
        }
    // Index 4, ClaimPassDialog, gets ClaimPassComponent as its viewModelFactory, built in provider
    // from SettingsState with apiClient alone.
    4 -> { val dialog = o as ClaimPassDialog
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as ClaimPassComponent
        }
    5 -> { val fragment = o as CollectiveFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as CollectiveHolder
        }
    6 -> { val fragment = o as CompareRunsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as CompareRunsHolder
        }
    // Index 7, CompleteRecordingDialog, also receives userPreferences; its factory wraps a
    // DependencyHolder built from activityStore and resortStore.
    7 -> { val dialog = o as CompleteRecordingDialog
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as CompleteRecordingHolder
            dialog.userPreferences = component.userPreferences.get()
        }
    // The cast to SettingsHolder below mirrors provider's branch 8; a CraftTripFragment handed in
    // under any other caseIndex fails the first cast of that branch.
    8 -> { val fragment = o as CraftTripFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as SettingsHolder
            fragment.valueFormatter = component.valueFormatter.get()
        }
    // Index 9 receives both dateFormatter, obtained by calling component.dateFormatter() rather
    // than through get(), and valueFormatter.
    9 -> { val fragment = o as CreateManualFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as CreateManualHolder
            fragment.dateFormatter = component.dateFormatter()
            fragment.valueFormatter = component.valueFormatter.get()
        }
    // Index 10 receives only the shared fields; apiClient, activityRepository, appSettings and
    // sessionStore reach it through the factory built in provider branch 10.
    10 -> { val fragment = o as DeleteAccountFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as DeleteAccountHolder
        }
    // Index 11 is the only branch that constructs an object here instead of taking it ready-made:
    // it assembles an ActivityReprocessor from seven values gathered in the lines below and
    // assigns it to the fragment.
    11 -> { val fragment = o as DeveloperOptionsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as DeveloperOptionsHolder
            val tripRepository = component.tripRepository.get()
            val application = component.application
            // activityProcessorFactory and processorAdapterFactory are read through their a member
            // and cast to concrete types; a value of any other type makes the cast throw before
            // the reprocessor is built.
            val processorFactory = component.activityProcessorFactory.a as ActivityProcessorFactory
            val adapterFactory = component.processorAdapterFactory.a as ProcessorToActivityAdapterFactory
            val activityRepository = component.activityRepository.get()
            val accountRepository = component.accountRepository.get()
            // Each query object is fetched from slopesDatabase.get() and passed to
            // com.bumptech.glide.c_2.l inside also, which returns the receiver, so the value kept
            // is the query object itself.
            val actionQueries = component.slopesDatabase.get().actionQueries.also { com.bumptech.glide.c_2.l(it) }
            val activityQueries = component.slopesDatabase.get().activityQueries.also { com.bumptech.glide.c_2.l(it) }
            // Every cast and fetch above has to succeed before this constructor runs, so a failure
            // in any of them leaves activityReprocessor unassigned.
            fragment.activityReprocessor = ActivityReprocessor(application, processorFactory, adapterFactory, activityRepository, accountRepository, actionQueries, activityQueries)
            // actionQueries is fetched again through slopesDatabase.get() rather than reusing the
            // local value above, with the same also step applied.
            fragment.actionQueries = component.slopesDatabase.get().actionQueries.also { com.bumptech.glide.c_2.l(it) }
            fragment.userPreferences = component.userPreferences.get()
        }
    // Index 12 receives dateFormatter and valueFormatter, as index 9 does, after its
    // EditActivityHolder factory.
    12 -> { val fragment = o as EditActivityFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as EditActivityHolder
            fragment.dateFormatter = component.dateFormatter()
            fragment.valueFormatter = component.valueFormatter.get()
        }
    // Index 13 additionally receives valueFormatter.
    13 -> { val fragment = o as EditFavoritesFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as EditFavoritesHolder
            fragment.valueFormatter = component.valueFormatter.get()
        }
    14 -> { val fragment = o as EditProfileFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as EditProfileHolder
        }
    // Index 15, a filter sheet, gets ContainsAllFilter as its factory, then purchaseManager and
    // userPreferences.
    15 -> { val dialog = o as ContainsAllFilterSheet
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as ContainsAllFilter
            dialog.purchaseManager = component.purchaseManager.get()
            dialog.userPreferences = component.userPreferences.get()
        }
    16 -> { val fragment = o as ForgotPasswordFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as ForgotPasswordHolder
        }
    // Index 17 is one of two branches, with index 26, that assign shareHelper, and both do so
    // before the viewModelFactory; shareHelper comes from a component method call rather than
    // get().
    17 -> { val fragment = o as FriendsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.shareHelper = component.shareHelper()
            fragment.viewModelFactory = provider.a as FriendsHolder
            fragment.userPreferences = component.userPreferences.get()
        }
    // Index 18 additionally receives userPreferences, while indexes 20 and 22, the other
    // integration settings screens, receive only the shared fields and their factory.
    18 -> { val fragment = o as GarminSettingsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as GarminSettingsHolder
            fragment.userPreferences = component.userPreferences.get()
        }
    // Index 19 receives three extras, userPreferences, valueFormatter and purchaseManager, after
    // the AnchorHolder factory from provider branch 19.
    19 -> { val dialog = o as HighlightsDialogFragment
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as AnchorHolder
            dialog.userPreferences = component.userPreferences.get()
            dialog.valueFormatter = component.valueFormatter.get()
            dialog.purchaseManager = component.purchaseManager.get()
        }
    20 -> { val fragment = o as IkonSettingsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as IkonSettingsHolder
        }
    // Index 21 receives only the shared fields; messageStore, notificationStore and pushRegistrar
    // reach it through InboxHolder.
    21 -> { val fragment = o as InboxFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as InboxHolder
        }
    22 -> { val fragment = o as Insta360SettingsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as Insta360SettingsHolder
        }
    // Index 23 receives five extras; userPreferences and integrationManager also go into its
    // factory in provider branch 23, and healthConnector comes from a component method call rather
    // than get().
    23 -> { val fragment = o as IntegrationsFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as IntegrationsHolder
            fragment.userPreferences = component.userPreferences.get()
            fragment.integrationManager = component.integrationManager.get()
            fragment.healthConnector = component.healthConnector()
            fragment.activityImporter = component.activityImporter.get()
            fragment.purchaseManager = component.purchaseManager.get()
        }
    // Index 24, InviteToTripFragment, is paired with TripHolder from provider branch 24.
    24 -> { val dialog = o as InviteToTripFragment
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as TripHolder
        }
    // Index 25, JoinTripDialogFragment, is paired with SearchHolder, built in provider from
    // tripInviteStore, inviteService and resortStore.
    25 -> { val dialog = o as JoinTripDialogFragment
            dialog.androidInjector = owner.androidInjector()
            dialog.accountState = component.accountState.get()
            dialog.eventTracker = component.eventTracker.get()
            dialog.navigator = component.navigator.get()
            dialog.viewModelFactory = provider.a as SearchHolder
        }
    // Index 26 has the most extras of any branch: shareHelper before the factory, then
    // userPreferences, photoCacheManager, integrationManager, healthConnector and
    // activityImporter.
    26 -> { val fragment = o as LogbookFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.shareHelper = component.shareHelper()
            fragment.viewModelFactory = provider.a as LogbookHolder
            fragment.userPreferences = component.userPreferences.get()
            fragment.photoCacheManager = component.photoCacheManager.get()
            fragment.integrationManager = component.integrationManager.get()
            fragment.healthConnector = component.healthConnector()
            fragment.activityImporter = component.activityImporter.get()
        }
    // Index 27, LogbookSearchFragment, pairs with SearchContext and also receives
    // photoCacheManager and userPreferences.
    27 -> { val fragment = o as LogbookSearchFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as SearchContext
            fragment.photoCacheManager = component.photoCacheManager.get()
            fragment.userPreferences = component.userPreferences.get()
        }
    // Index 28 is the only branch that receives credentialManager.
    28 -> { val fragment = o as LoginFragment
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as LoginHolder
            fragment.credentialManager = component.credentialManager.get()
        }
        else -> { val fragment = o as ManageAccountFragment
            // Reached for 29 and for every value outside 0..28; only for 29 does provider hold the
            // ManageAccountHolder that the cast below expects.
            fragment.androidInjector = owner.androidInjector()
            fragment.accountState = component.accountState.get()
            fragment.eventTracker = component.eventTracker.get()
            fragment.navigator = component.navigator.get()
            fragment.viewModelFactory = provider.a as ManageAccountHolder
        }
        }
    }

}
