package app.deeplink

import analytics.AnalyticsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import app.activities.UnsavedRecordingHandler
import app.activity.AccountFacade
import app.activity.AccountFlow
import app.activity.ActivityFacade
import app.activity.ImportRepository
import app.activity.SyncListener2
import app.activity.UserStore
import app.activity.UserStore2
import app.backup.SupportHelper
import app.beacon.BeaconListener
import app.event.EventTracker
import app.highlights2.HighlightsManager
import app.map3.MapHost
import app.media.ShareHelper
import app.navigation.LocalDialog
import app.navigation.SlopesNavigator
import app.net.call.ErrorConverter
import app.feedback.PassStatusManager
import app.records.RecordingState
import app.release.VersionTable
import app.ui.base.BottomNavHost
import app.ui.util.FocusUtils
import app.dialogs.ButtonItem
import app.dialogs.ImageItem
import app.view.TextItem
import app.view.TextItem2
import app.activity.DeviceVendor
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import com.zalmetix.slopes.api.IkonService
import com.zalmetix.slopes.recording.RecordingService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxMaybe
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Owns the [MainActivity]-scoped screen navigation and the record FAB, and keeps the FAB in sync
 * with the state of the bound [RecordingService].
 */
class RecordFabController(
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
    val passStatusManager: PassStatusManager,
    val unsavedRecordingHandler: UnsavedRecordingHandler,
    val analyticsManager: AnalyticsManager,
    val settings: SlopesSettings,
    val versionTable: VersionTable,
    val beaconListener: BeaconListener,
    val supportHelper: SupportHelper,
    val eventTracker: EventTracker,
    val syncListener: SyncListener2,
    val activityFacade: ActivityFacade,
    val shareHelper: ShareHelper,
    val highlightsManager: HighlightsManager,
    val ikonService: IkonService,
    val errorConverter: ErrorConverter,
    val mapHost: MapHost,
) : DefaultLifecycleObserver, CoroutineScope, ScreenNavigator, BottomNavHost, SlopesNavigator {

    /**
     * Every read builds a fresh MainScope, so each launch runs on the main dispatcher under its
     * own job.
     */
    override val coroutineContext: CoroutineContext
        get() = MainScope().coroutineContext

    override lateinit var bottomNavigationView: BottomNavigationView
    lateinit var recordFab: ExtendedFloatingActionButton
    lateinit var navController: NavController

    /** The names MainActivity hands the bottom navigation and the record button over by. */
    var bottomNav: BottomNavigationView
        get() = bottomNavigationView
        set(value) { bottomNavigationView = value }
    var fab: ExtendedFloatingActionButton
        get() = recordFab
        set(value) { recordFab = value }

    /** The bottom navigation's laid-out height (0 until MainActivity has measured it). */
    override var pendingItemId = 0

    /**
     * Set when the first screen after the feed overlay is no tab root: the record button then
     * stays hidden (see NavDestinationListener).
     */
    override var pendingReturn = false
    var isSetUp = false

    @JvmField var activity: MainActivity? = null
    /** The highlights manager under the name the onboarding follow-ups read it by. */
    @JvmField val resortApi: HighlightsManager = highlightsManager
    /** `true` once the Record screen has been opened for the current recording. */
    var startPending = false
    /** While set, a STARTING recording is not yet shown as recording on the FAB. */
    var ignoreStarting = false
    var recordingService: RecordingService? = null
    var subscription: Disposable? = null
    /** Cached `true` once the welcome dialog has been shown this session. */
    var welcomeShown = false
    /** A feature link [handleDeepLink] got while the recording service isn't bound yet. */
    var pendingTarget: ResortDeepLink? = null
    /** A snackbar (message, duration) to show on the next [onResume]. */
    var pendingMessage: Pair<Int, Int>? = null
    var deepLinkUri: Uri? = null
    var deepLinkHandled = false
    var deepLinkSource: String? = null

    /**
     * Posts run on the main thread whatever thread they come from.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    val resortFeatureEvents: PublishSubject<ResortFeatureEvent> = PublishSubject.create()
    val recordingStates: PublishSubject<RecordingState> = PublishSubject.create()

    /**
     * [recordingStates] under the name the logbook listens by, led by the bound service's current
     * state (a recording already running or recovered when the logbook opens).
     */
    val stateChanges: Observable<RecordingState>
        get() = recordingService?.let { recordingStates.startWithItem(it.state) } ?: recordingStates

    /** True while the user's pass is current (premium). */
    fun isPremium(): Boolean = passStatusManager.currentAccess().passIsCurrent

    val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Only the in-process LocalBinder is expected; any other binder throws
            // ClassCastException.
            val service = (binder as RecordingService.LocalBinder).service
            recordingService = service
            // The record button follows the service's state, its current one first (on the main thread).
            subscription?.dispose()
            subscription = service.stateUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe { updateRecordingState(it) }
            // Cleared before opening so the pending link is opened only once.
            pendingTarget?.let { target ->
                pendingTarget = null
                openResort(target)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            recordingService = null
        }
    }

    /** Updates the record FAB for the given recording state and opens the Record screen when a recording starts. */
    fun updateRecordingState(state: RecordingState) {
        // Subscribers get every state before the FAB changes; a PublishSubject replays nothing, so
        // late subscribers miss earlier states.
        recordingStates.onNext(state)
        // Any state other than STARTING clears the flag, so it only suppresses the current
        // STARTING phase.
        if (state != RecordingState.STARTING) {
            ignoreStarting = false
        }
        // STARTING shows as recording unless ignoreStarting is set, so a start can be hidden on
        // the FAB until the state moves on.
        val isRecording = state == RecordingState.RECORDING || (state == RecordingState.STARTING && !ignoreStarting)
        val isPaused = state == RecordingState.RECORDING_PAUSED
        val (iconRes, textRes) = if (isRecording) {
            Pair(R.drawable.ic_record, R.string.recording_fab_stop)
        } else if (isPaused) {
            Pair(R.drawable.ic_paused, R.string.recording_fab_paused)
        } else {
            Pair(R.drawable.ic_record, R.string.start_recording)
        }
        val context = recordFab.context
        val isActive = isRecording || isPaused
        val contentColor = ColorStateList.valueOf(context.getColor(if (isActive) R.color.white else R.color.md_theme_light_onPrimary))
        recordFab.backgroundTintList = ColorStateList.valueOf(context.getColor(if (isActive) R.color.md_theme_light_error else R.color.md_theme_light_primary))
        recordFab.iconTint = contentColor
        recordFab.setTextColor(contentColor)
        recordFab.setIconResource(iconRes)
        recordFab.setText(textRes)
        recordFab.contentDescription = context.getString(textRes)
        when (state) {
            RecordingState.UNSAVED -> {
                // The unsaved-recording UI needs the bound service; with no service bound only
                // startPending is reset.
                recordingService?.let { unsavedRecordingHandler.handleUnsavedRecording(it, this) }
                startPending = false
            }
            RecordingState.STARTING, RecordingState.RECORDING, RecordingState.RECORDING_PAUSED -> {
                // startPending makes the Record screen open once per recording, not on every
                // RECORDING or PAUSED update; UNSAVED, DISCARDING and INACTIVE reset it for the
                // next recording.
                if (!startPending) {
                    navigateToRecord()
                    startPending = true
                }
            }
            RecordingState.DISCARDING, RecordingState.INACTIVE -> startPending = false
            else -> {}
        }
    }

    /** Extending the FAB shows its label; it stays collapsed once a recording has been completed. */
    override fun setFabExtended(extended: Boolean) {
        // Once a recording has been completed the FAB shrinks even when extended is requested.
        if (extended && !settings.sharedPreferences.getBoolean("pref_has_completed_recording", false)) {
            recordFab.extend()
        } else {
            recordFab.shrink()
        }
    }

    fun setFabVisibility(visible: Boolean, animate: Boolean) {
        if (!animate) {
            // Without animation GONE also removes the FAB from layout; show() and hide() animate.
            recordFab.setVisibility(if (visible) View.VISIBLE else View.GONE)
        } else if (visible) {
            recordFab.show()
        } else {
            recordFab.hide()
        }
    }

    /** Shows a snackbar anchored to the nav host container, or returns `null` without an activity. */
    fun showSnackbar(message: Int, duration: Int): Snackbar? =
        activity?.findViewById<View>(R.id.navHostFragment)?.let { host ->
            Snackbar.make(host, host.resources.getText(message), duration).also { it.show() }
        }

    fun showSnackbar(text: String): Snackbar? =
        activity?.findViewById<View>(R.id.navHostFragment)?.let { host ->
            Snackbar.make(host, text, Snackbar.LENGTH_SHORT).also { it.show() }
        }

    override fun postTrackEvent(source: String, userInitiated: Boolean) {
        mainHandler.post { eventTracker.track(source, userInitiated) }
    }

    /** Shows the Record screen, popping back to it when it is already on the back stack. */
    fun navigateToRecord() {
        val entry = navController.currentDestination
        // Already on Record: nothing to do.
        if (entry == null || entry.id != R.id.recordFragment) {
            val mapFragment = mapHost.mapFragment
            if (mapFragment != null && mapFragment.isActive) {
                mapFragment.pendingDestinationId = R.id.recordFragment
            }
            // popBackStack returns false when Record isn't on the back stack; only then is the
            // global action used.
            if (!navController.popBackStack(R.id.recordFragment, false)) {
                try {
                    navController.navigate(R.id.action_global_record, bundleOf())
                    return
                } catch (e: Exception) {
                    Timber.e(e, "Failed to navigate to Record")
                    return
                }
            }
        }
    }

    /**
     * Opens a resort deep link. While recording at that resort with a feature given, the feature is
     * published to [resortFeatureEvents] and the Record screen is shown instead of the resort page.
     */
    fun handleDeepLink(resortSlug: String, params: Map<String, String>, showNorvavex: Boolean) {
        val featureType = params["featureType"]
        val featureId = params["id"]
        val target = ResortDeepLink(resortSlug, featureType, featureId, showNorvavex)
        // Only a link with a feature can match a recording: any other opens without waiting for the
        // service, whose bind connects only while it runs.
        if (featureType == null || featureId == null) return openResort(target)
        // Local copy so the null check holds on the mutable property.
        val recordingService = recordingService
        if (recordingService != null) {
            // A feature event needs both featureType and featureId; otherwise the resort page
            // opens even while recording.
            if (target.matchesActiveRecording(recordingService) && featureType != null && featureId != null) {
                resortFeatureEvents.onNext(ResortFeatureEvent(resortSlug, featureType, featureId))
                navigateToRecord()
                return
            }
            openResort(target)
            return
        }
        // Only the latest link is kept until onServiceConnected; an earlier pending one is
        // overwritten.
        pendingTarget = target
    }

    fun importTrip(tripId: String) {
        val snackbar = showSnackbar(R.string.importing_trip, Snackbar.LENGTH_INDEFINITE)
        // snackbar is null without an activity, hence the safe calls; only the first emitted trip
        // is awaited, on IO, and the dismiss and the trip's screen (ResponseHandler kind 0) run on
        // the main thread.
        val trip = (syncListener as ImportRepository).importTrip(tripId)
        rxMaybe(Dispatchers.IO) { trip.firstOrNull() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ResponseHandler(snackbar, this, 0).invoke(it) },
                { error ->
                    snackbar?.dismiss()
                    Timber.e(error, "Failed to import trip $tripId")
                },
            )
    }

    fun openDestination(target: String?, shareTarget: ShareTarget) {
        launch { shareTarget.open(this@RecordFabController, target) }
    }

    /**
     * The share sheet's share-link button: the live location link goes to the share sheet (sign-in
     * first, which then comes back to [shareTarget]'s screen).
     */
    fun openDestinationForced(target: String, shareTarget: ShareTarget) {
        launch { PostSignInNavigationCoroutine(this@RecordFabController, target, shareTarget, 1).invoke(this) }
    }

    fun openDestinationAfterSignIn(target: String?, shareTarget: ShareTarget) {
        launch { shareTarget.openAfterSignIn(this@RecordFabController, target) }
    }

    suspend fun requireSignIn(messageRes: Int, source: String?, onLoggedIn: () -> Unit, action: PostSignInAction?): SignInResult {
        // With no activity the message is empty, and the other overload returns IGNORE unless
        // already logged in.
        val message = activity?.getString(messageRes) ?: ""
        return requireSignIn(message, source, onLoggedIn, action)
    }

    /** Runs [onLoggedIn] right away when signed in, otherwise asks the user to sign in. */
    suspend fun requireSignIn(message: String, source: String?, onLoggedIn: () -> Unit, action: PostSignInAction?): SignInResult {
        // When signed in, onLoggedIn runs right away in the caller's context and no prompt is
        // shown.
        if ((userStore as UserStore).isLoggedIn()) {
            onLoggedIn()
            return SignInResult.IS_LOGGED_IN
        }
        val activity = activity ?: return SignInResult.IGNORE
        // The prompt runs on Main since it works with the activity: the account-required sheet
        // tells why ([message]); signing up or in there carries [action] to run afterwards.
        return withContext(Dispatchers.Main) {
            SignInPromptCoroutine(activity, message, this@RecordFabController, source.orEmpty(), action).show()
        }
    }

    /** Pops back past the Record screen and opens the login destination unless it is already shown. */
    fun navigateToLogin() {
        val currentDest = navController.currentDestination
        // Avoids stacking a second login dialog on top of the first.
        if (currentDest != null && currentDest.id == R.id.loginFragment) {
            return
        }
        val mapFragment = mapHost.mapFragment
        if (mapFragment != null && mapFragment.isActive) {
            mapFragment.pendingDestinationId = R.id.loginFragment
        }
        popRecord()
        try {
            navController.navigate(R.id.action_global_nav_to_login)
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate")
        }
    }

    /** Shows the sign-in sheet with a sign-in and a dismiss button. */
    fun showSignInPrompt() {
        val context: Context = activity ?: return
        val tint = ColorStateList.valueOf(context.getColor(R.color.md_theme_light_primary))
        FocusUtils.showButtonsBottomSheet(
            context,
            ImageItem(tint = tint),
            TextItem(context.getString(R.string.sign_in_sheet_title)),
            TextItem2(context.getString(R.string.sign_in_sheet_body)),
            ButtonItem(context.getString(R.string.login), { navigateToLogin() }),
            ButtonItem(context.getString(R.string.sign_in_sheet_later), {}, textColor = R.color.grey_text),
        )
    }

    fun openResort(target: ResortDeepLink) {
        val resortSlug = target.resortSlug
        val featureType = target.featureType
        val featureId = target.featureId
        navigateWithArgs(R.id.navigation_resorts, ResortNavAction("", resortSlug, featureType, featureId, target.showNorvavex), R.id.resortFragment, false)
    }

    /**
     * Navigates with [action] inside the bottom-navigation tab [destAnchor]. If the tab is already part
     * of the current hierarchy the action runs directly; otherwise the tab is selected (or, with
     * [isNavController], navigated to and popped back to its start destination) first.
     */
    fun navigateWithArgs(destAnchor: Int, action: NavDirections, preLogin: Int, isNavController: Boolean) {
        val navAction = action
        Timber.d("Navigate with directions: $navAction. Activity? ${activity != null}")
        val mapFragment = mapHost.mapFragment
        if (mapFragment != null && mapFragment.isActive) {
            mapFragment.pendingDestinationId = preLogin
        }
        // Record is taken off first when it was opened over another screen.
        popRecord()
        try {
            val current = navController.currentDestination
            if (current != null) {
                // hierarchy walks from the current destination up through its parent graphs, so
                // any screen nested in the tab's graph counts as already inside the tab.
                for (destination in current.hierarchy) {
                    if (destination.id == destAnchor) {
                        navController.navigate(navAction)
                        return
                    }
                }
            }
            // Navigates to the tab graph and then, unless preLogin is that graph's start
            // destination, runs the action while popping the start destination inclusively.
            if (isNavController) {
                navController.navigate(destAnchor)
                // Throws ClassCastException when destAnchor is not a graph; the catch below logs
                // it.
                val destinationGraph = navController.graph.findNode(destAnchor) as NavGraph
                val tabbedDestination = destinationGraph.startDestinationId
                if (preLogin != tabbedDestination) {
                    navController.navigate(navAction.actionId, navAction.arguments, NavOptions.Builder().setPopUpTo(tabbedDestination, true).build())
                }
                return
            }
            // For example, navigateToOnboarding selects the record tab here and then runs the login
            // action.
            bottomNavigationView.setSelectedItemId(destAnchor)
            navController.navigate(navAction)
            return
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate")
            return
        }
    }

    /**
     * Takes the Record screen off when it was opened over another screen; as the first screen of
     * the record tab it stays.
     */
    fun popRecord() {
        if (navController.currentDestination?.id == R.id.recordFragment && navController.previousBackStackEntry?.destination is androidx.navigation.fragment.FragmentNavigator.Destination) {
            navController.popBackStack()
        }
    }

    /** Selects a bottom tab; the activity's tab listener opens its graph. */
    fun selectTab(tabId: Int) {
        bottomNavigationView.selectedItemId = tabId
    }

    /** Pops back past the Record screen and runs [action] from the current destination. */
    fun navigateTo(action: NavDirections, destAnchor: Int) {
        val navAction = action
        Timber.d("Navigate with directions: $navAction. Activity? ${activity != null}")
        val mapFragment = mapHost.mapFragment
        if (mapFragment != null && mapFragment.isActive) {
            mapFragment.pendingDestinationId = destAnchor
        }
        popRecord()
        try {
            navController.navigate(navAction)
        } catch (e: Exception) {
            Timber.e(e, "Failed to navigate")
        }
    }

    /**
     * The three-argument form the sign-in sheet and the older navigator call: [navHostId] names the
     * activity's nav host (it has one), the rest is [navigateTo].
     */
    fun navigateTo(navHostId: Int, action: NavDirections, destAnchor: Int) = navigateTo(action, destAnchor)

    /** The friends list with its add-friend action. */
    override fun openAddFriends() = navigateTo(ActionOnlyNavDirections(R.id.manageFriendsFragment), R.id.manageFriendsFragment)

    /** Opens registration for [source]; [action] runs once the user has signed up. */
    fun openRegistration(source: String, action: PostSignInAction?) =
        navigateTo(RegistrationNavAction(source, action), R.id.registrationFragment)

    fun navigateToPremium(showClose: Boolean = false, fromOnboarding: Boolean = false) {
        navigateTo(PremiumDirections(showClose, fromOnboarding), R.id.premiumInfoFragment)
    }

    /**
     * No location editor screen exists: the place is picked in the global search (resorts only when
     * [disableSearch], else places too), which hands it back to the caller under [EDIT_LOCATION_KEY];
     * [address] is the caller's current one, which the pick replaces.
     */
    override fun editLocation(address: String?, disableSearch: Boolean) {
        val categories = if (disableSearch) listOf(app.search.SearchSource.RESORTS)
            else listOf(app.search.SearchSource.RESORTS, app.search.SearchSource.LOCATIONS)
        navigateTo(ResortPickerNavAction(com.zalmetix.slopes.ui.search.GlobalSearchArgs(categories, EDIT_LOCATION_KEY)), R.id.globalSearchFragment)
    }

    /** The passes screen, where the pass that recording at [resortId]'s resort requires is bought. */
    override fun goToPurchaseRequiredProductId(resortId: String?) = navigateToPremium(showClose = true)

    fun navigateToAccountFlow(flow: AccountFlow, isModal: Boolean = false, source: String? = null) {
        when (flow) {
            AccountFlow.SIGN_IN -> navigateTo(LoginNavAction(null), R.id.loginFragment)
            AccountFlow.SIGN_UP -> navigateTo(RegistrationNavAction(source, null), R.id.registrationFragment)
            // NONE navigates nowhere.
            AccountFlow.NONE -> return
        }
    }

    fun navigateToOnboarding() {
        navigateWithArgs(R.id.navigation_record, LoginNavAction(null), R.id.navigation_account, false)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.i("onCreate: $owner")
        activity = owner as MainActivity
    }

    override fun onResume(owner: LifecycleOwner) {
        Timber.i("onResume: $owner")
        val sharedPreferences = settings.sharedPreferences
        // The previous version is read before the line below overwrites it, so release notes
        // compare against the last resume.
        val lastUsedVersion = sharedPreferences.getString("pref_last_used_version", null)
        // Posted so the notes show after onResume returns, on the main thread.
        // While the SOS share dialog is open the notes wait for it to close (onSosDialogClosed).
        if (sosOpen) pendingSosCode = lastUsedVersion else mainHandler.post { versionTable.showReleaseNotes(this, lastUsedVersion) }
        sharedPreferences.edit { putString("pref_last_used_version", "2026.19") }

        // Back from onboarding: the deep link that waited for it opens now.
        if (deepLinkUri != null && !shouldShowWelcome()) activity?.let { PostOnboardingHandler(this, it, 0).invoke() }

        // Consumed once: with no activity showSnackbar returns null and the message is dropped.
        pendingMessage?.let { (r, num) -> showSnackbar(r, num) }
        pendingMessage = null
        // Shown at most once per session
        if ((userStore as UserStore).isWelcomePending && !welcomeShown) {
            activity?.let { activity ->
                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.welcome_title)
                    .setMessage(R.string.welcome_body)
                    .setPositiveButton(R.string.continue_message) { _, _ -> showSignInPrompt() }
                    .create()
                    .show()
                // Set only when an activity was there to show the dialog, so a missed dialog is
                // retried on the next resume.
                welcomeShown = true
            }
        }
    }

    fun shouldShowWelcome(): Boolean {
        // Uses the stored preference, unlike onResume, which checks isWelcomePending.
        return !(userStore as UserStore).isLoggedIn() && !settings.sharedPreferences.getBoolean("pref_has_shown_welcome", false)
    }

    /**
     * Runs a post-sign-in action after a 500ms delay.
     */
    fun runPostSignIn(episodeAction: PostSignInAction?) {
        if (episodeAction != null) {
            // A null action does nothing; the action runs on the main looper.
            mainHandler.postDelayed({ episodeAction.run(this) }, 500)
        }
    }

    /** Set while an SOS share link waits to be opened on the main thread. */
    var sosSharePending = false

    /** True while the SOS share dialog is shown. */
    var sosOpen = false

    /** The last used version whose release notes wait for the SOS share dialog to close. */
    var pendingSosCode: String? = null

    /** The settings under the name the SOS share dialog reads them by. */
    val appPreferences: SlopesSettings get() = settings

    /** The SOS share dialog closed: the release notes since [code] (the last used version) show now. */
    fun onSosDialogClosed(code: String?) = versionTable.showReleaseNotes(this, code)

    /** Shows the SOS share dialog for the shared SOS [shareId] (updating one already open). */
    fun openSosShare(shareId: String) {
        sosSharePending = false
        sosOpen = true
        ShowDialogRunnable(this, shareId, 1).run()
    }

    /**
     * Shows [dialog]'s message in an alert after the current work on the main thread (a sheet that
     * asked for it may be closing); nothing is shown while no activity is attached.
     */
    override fun showMessageDialogAfter(dialog: LocalDialog) {
        mainHandler.post {
            activity?.let { MaterialAlertDialogBuilder(it).setMessage(dialog.message).setPositiveButton(android.R.string.ok, null).show() }
        }
    }

    /** The account as the server has it now (true when the sync went through). */
    suspend fun refreshAccount(): Boolean = accountFacade.sync()

    /** The integration's settings screen, telling it how the sign-in went. */
    fun navigateForKind(vendor: DeviceVendor, message: String? = null, didConnect: Boolean = false) {
        when (vendor) {
            DeviceVendor.GARMIN -> navigateTo(GarminSettingsNavAction(message, didConnect), R.id.garminSettingsFragment)
            DeviceVendor.STRAVA -> navigateTo(StravaSettingsNavAction(message, didConnect), R.id.stravaSettingsFragment)
            else -> selectTab(R.id.navigation_account)
        }
    }

    fun onIntegrationConnected(vendor: DeviceVendor) = navigateForKind(vendor, didConnect = true)

    fun onIntegrationConnectFailed(vendor: DeviceVendor) =
        navigateForKind(vendor, activity?.getString(R.string.integration_sign_in_failed))

    /** Back to the record tab's first screen; [clearBackstack] drops every screen opened before. */
    fun goToHome(clearBackstack: Boolean) {
        if (clearBackstack) {
            // To the record tab's first screen: popping to the start graph itself would leave its
            // graph without a screen, which the nav controller then pops too (an empty back stack).
            navController.popBackStack(R.id.recordFragment, false)
        }
        selectTab(R.id.navigation_record)
    }

    /** [requireSignIn] under the name the account-action coroutines call it by. */
    suspend fun signInWithStringRes(messageRes: Int, source: String?, onLoggedIn: () -> Unit, action: PostSignInAction?): SignInResult =
        requireSignIn(messageRes, source, onLoggedIn, action)

    /*
     * The names the screens written against HomeScreen / MainNavigator (this controller under
     * other names) use.
     */

    /** The activity the controller serves (null while stopped). */
    val mainActivity: MainActivity? get() = activity

    /** MainActivity's location source (its nearby resort manager); the record screen's share sheet reads it. */
    val locationSource: app.location.LocationSource get() = activity!!.nearbyResortManager

    /** Compare runs is premium: [source] is tracked, then without a pass the premium screen opens, else the compare screen. */
    fun showCompareScreen(source: String, showClose: Boolean, activityIds: List<String> = emptyList()) {
        postTrackEvent(source, true)
        if (!isPremium()) navigateToPremium(showClose)
        else navigateTo(com.zalmetix.slopes.ui.logbook.timeline.TimelineFragmentDirections.actionNavToCompareRuns(activityIds.toTypedArray()), R.id.compareRunsFragment)
    }
    val hostContext: MainActivity? get() = activity

    /** [mainHandler]. */
    val handler: Handler get() = mainHandler

    /** Extends the record button (a list scrolled to its top) or shrinks it ([setFabExtended]). */
    fun setRecordFabRecordingState(extended: Boolean) = setFabExtended(extended)

    /** Shows or hides the record button, animated ([setFabVisibility]). */
    fun setRecordFabState(visible: Boolean) = setFabVisibility(visible, true)

    /** Opens the Logbook tab. */
    fun showLogbook() = selectTab(R.id.navigation_logbook)

    /** Runs the action a sign-in was started for ([runPostSignIn]). */
    fun handlePostSignInAction(action: PostSignInAction?) = runPostSignIn(action)

    /** Asks for a sign-in unless signed in, then runs [onLoggedIn] ([requireSignIn]). */
    suspend fun signInOrRun(messageRes: Int, source: String?, onLoggedIn: () -> Unit, action: PostSignInAction?): SignInResult =
        requireSignIn(messageRes, source, onLoggedIn, action)

    /** Shows a snackbar with [message] for [duration] ([showSnackbar]); null without an activity. */
    fun createSnackbarRes(message: Int, duration: Int): Snackbar? = showSnackbar(message, duration)

    /** Opens [target] on [mode]'s screen ([openDestination]). */
    fun navigateToDestination(target: String?, mode: ShareTarget) = openDestination(target, mode)

    /** Shows the record button on a tab's first screen and hides it elsewhere ([setFabVisibility], animated). */
    fun setTopLevel(topLevel: Boolean) = setFabVisibility(topLevel, true)

    /** Navigates to [action] from the graph [destAnchor] ([navigateWithArgs]). */
    override fun navigateWithDirections(destAnchor: Int, action: NavDirections, pendingDestination: Int, isNavController: Boolean) =
        navigateWithArgs(destAnchor, action, pendingDestination, isNavController)

    /** Shows [text] in a short snackbar ([showSnackbar]). */
    fun showSnackbarText(text: String) = showSnackbar(text)

    /** The account repository ([accountFacade]). */
    val preferencesStore: AccountFacade get() = accountFacade
    /** The account repository under the name the account sync tasks read it by (SuspendingInitializer). */
    val configStore: AccountFacade get() = accountFacade

    companion object {
        /** The request key under which [editLocation]'s pick comes back. */
        const val EDIT_LOCATION_KEY = "editLocation"

        /** The Ikon settings screen after an Ikon sign-in: flags 2 when it connected, 1 when it failed. */
        @JvmStatic
        fun navigateWithFlags(controller: RecordFabController, flags: Int) {
            controller.navigateTo(
                com.zalmetix.slopes.NavigationAccountDirections.actionGlobalNavToIkonSettings(didConnect = flags == 2, didError = flags == 1),
                R.id.ikonSettingsFragment,
            )
        }

        /** The record button follows a recording service's new state ([updateRecordingState]). */
        @JvmStatic
        fun applyRecordingState(controller: RecordFabController, state: RecordingState) = controller.updateRecordingState(state)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.i("onDestroy: $owner")
        // Reset so the next activity opens Record again for an ongoing recording.
        startPending = false
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.i("onStop: $owner")
        // Unbinding does not call onServiceDisconnected, so the service reference is cleared here
        // by hand; a pending link waits for the next bind.
        activity?.unbindService(serviceConnection)
        subscription?.dispose()
        recordingService = null
        activity = null
    }

    override fun onStart(owner: LifecycleOwner) {
        Timber.i("onStart: $owner")
        val activity = owner as MainActivity
        Timber.d("Connecting to RecordingService")
        // No BIND_AUTO_CREATE: binding must not start the service
        activity.bindService(Intent(activity, RecordingService::class.java), serviceConnection, 0)
        // The activity reference is set after binding and cleared in onStop.
        this.activity = activity
    }
}
