/*
 * Connects the one main activity to the recording service and to the app's navigation, dialogs and
 * snackbars. Lifecycle callbacks attach and detach the activity. They also bind the recording
 * service on start and unbind it on stop, and while it is bound the service's status and event
 * stream drive automatic navigation and unsaved-recording handling. Deep links and invitations go
 * through ensureLoggedIn, which either runs the action at once or shows an account dialog carrying
 * a PostSignInAction that handlePostSignInAction later replays by its action key. Most UI calls do
 * nothing while no activity is attached, so calls made after onStop and before the next onStart
 * have no visible effect.
 */
package com.zalmetix.slopes

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.analytics.AnalyticsManager
import com.zalmetix.slopes.analytics.ViewPremiumBuyEvent
import com.zalmetix.slopes.data.AccountFacade
import com.zalmetix.slopes.data.TripFacade
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.events.EventManager
import com.zalmetix.slopes.ext.rxSingleIoToMain
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.marketing.ScreenshotsHelper
import com.zalmetix.slopes.messaging.WhatsNewManager
import com.zalmetix.slopes.recording.RecordingManager
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.plugin.BeaconPlugin
import com.zalmetix.slopes.share.ShareDirector
import com.zalmetix.slopes.support.SupportHelper
import com.zalmetix.slopes.ui.account.integrations.GarminSettingsViewModel
import com.zalmetix.slopes.ui.event.EventOverviewDialogFragment
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import com.zalmetix.slopes.ui.messaging.WelcomeDialogFragment
import com.zalmetix.slopes.ui.premium.PremiumUpsellDialogFragment
import com.zalmetix.slopes.ui.text.addImageAtStart
import com.zalmetix.slopes.ui.text.boldText
import com.zalmetix.slopes.ui.util.DisplayUtil
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.ui.util.spToPx
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.ActivityRecorderStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.rx2.asObservable
import timber.log.Timber

/**
 * Acts as the activity's lifecycle observer, as the recording manager's UI callback target and as
 * a main-dispatcher coroutine scope for the login-gated flows that the deep link methods launch.
 */
class UiCoordinator(
    private val userStore: UserStore,
    private val accountFacade: AccountFacade,
    private val accessController: AccessController,
    private val recordingManager: RecordingManager,
    private val analyticsManager: AnalyticsManager,
    private val slopesSettings: SlopesSettings,
    private val whatsNewManager: WhatsNewManager,
    internal val beaconPlugin: BeaconPlugin,
    private val supportHelper: SupportHelper,
    private val eventManager: EventManager,
    private val tripFacade: TripFacade,
    private val shareDirector: ShareDirector,
) : DefaultLifecycleObserver,
    RecordingManager.UiCoordinator,
    CoroutineScope {

    /**
     * A resort link held until the recording service is known; featureType and featureId come from
     * the link's query parameters and either may be null.
     */
    data class ResortDeepLink(val resortSlug: String, val featureType: String?, val featureId: String?) {
        /**
         * True only when both feature fields are present, the service reports an active recording
         * and one of its resorts has this slug. For example, a link to slug "x" with type and id
         * set matches only while an active recording includes a resort slugged "x".
         */
        fun matches(service: RecordingService): Boolean {
            return featureType != null && featureId != null && service.isActive && service.resorts.map { it.slug }.contains(resortSlug)
        }
    }

    /**
     * Values pushed through resortFeatureDeepLinkSubject: Value carries a feature to show on the
     * recording map, and Empty marks that the last one has been consumed.
     */
    sealed class ResortFeatureDeepLink {
        data class Value(val resortSlug: String, val featureType: String, val featureId: String): ResortFeatureDeepLink()
        data object Empty: ResortFeatureDeepLink()
    }

    /**
     * Action keys stored in PostSignInAction.action and matched by handlePostSignInAction; the
     * paired extra is the URL, id or enum name that the action needs.
     */
    companion object {
        const val POST_SIGN_IN_ACTION_JOIN_EVENT = "POST_SIGN_IN_ACTION_JOIN_EVENT"
        const val POST_SIGN_IN_ACTION_LEAVE_EVENT = "POST_SIGN_IN_ACTION_LEAVE_EVENT"
        private const val POST_SIGN_IN_ACTION_REDEEM_CODE = "POST_SIGN_IN_ACTION_REDEEM_CODE"
        private const val POST_SIGN_IN_ACTION_CLAIM_PASS = "POST_SIGN_IN_ACTION_CLAIM_PASS"
        private const val POST_SIGN_IN_ACTION_JOIN_GROUP = "POST_SIGN_IN_ACTION_JOIN_GROUP"
        private const val POST_SIGN_IN_ACTION_JOIN_FAMILY = "POST_SIGN_IN_ACTION_JOIN_FAMILY"
        private const val POST_SIGN_IN_ACTION_JOIN_TRIP = "POST_SIGN_IN_ACTION_JOIN_TRIP"
        private const val POST_SIGN_IN_ACTION_ADD_FRIEND = "POST_SIGN_IN_ACTION_ADD_FRIEND"
        private const val POST_SIGN_IN_ACTION_ENABLE_BEACON = "POST_SIGN_IN_ACTION_ENABLE_BEACON"
        private const val POST_SIGN_IN_ACTION_NAVIGATE_RECORD = "POST_SIGN_IN_ACTION_NAVIGATE_RECORD"
        const val POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK = "POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK"
    }

    /**
     * Set in onCreate and onStart and cleared in onStop; the null checks on it throughout the
     * class make calls made while it is null do nothing.
     */
    internal var mainActivity: MainActivity? = null
    private var recordingEventsDisposable: Disposable? = null
    private var recordingService: RecordingService? = null
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Limits the automatic switch to the record tab to once per recording. It is reset when the
     * recording ends as unsaved, discarding or inactive, and on activity destroy, but not on stop.
     */
    private var hasAutoNavigatedToRecording = false
    /**
     * A resort link received while no service was bound; it is consumed in onServiceConnected and
     * dropped on disconnect.
     */
    private var resortDeepLink: ResortDeepLink? = null
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a feature link stays
     * pending until clearResortFeatureDeepLink replaces it with Empty.
     */
    val resortFeatureDeepLinkSubject = BehaviorSubject.create<ResortFeatureDeepLink>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Message resource id and Snackbar length saved while no activity is attached; only the latest
     * request is kept, and onResume shows and clears it.
     */
    private var resumeSnackBar: Pair<Int, Int>? = null
    /**
     * Limits the preference-reset dialog to one showing per coordinator instance, even though
     * onStart runs on every return to the foreground.
     */
    private var handledResetUserPreferenceFile = false

    val context: Context?
        get() = mainActivity

    val rootView: View?
        get() = mainActivity?.findViewById(R.id.nav_host_container)

    val statusBarHeight: Int
        get() = DisplayUtil.statusBarHeight

    val bottomSystemNavigationBarHeight: Int
        get() = DisplayUtil.bottomSystemNavigationBarHeight

    /**
     * May be null, in which case navigate only switches the bottom tab.
     */
    var navController: LiveData<NavController>? = null

    var bottomNavigationViewHeight = 0

    override val coroutineContext: CoroutineContext
        get() = MainScope().coroutineContext

    override fun onCreate(owner: LifecycleOwner) {
        // The owner must be a MainActivity; the cast throws ClassCastException for any other
        // lifecycle owner.
        mainActivity = owner as MainActivity
    }

    override fun onStart(owner: LifecycleOwner) {
        owner as MainActivity
        Timber.d("Connecting to RecordingService")
        val intent = Intent(owner, RecordingService::class.java)
        // Flags of 0 leave out BIND_AUTO_CREATE, so the connection completes only while the
        // recording service is already running. Otherwise onServiceConnected is not called and
        // recording state is not observed.
        owner.bindService(intent, serviceConnection, 0)

        mainActivity = owner

        // Shows the reset notice, with a sign-in button, once; the flag is set only when an
        // activity was there to show it.
        if (userStore.preferenceFileWasReset && !handledResetUserPreferenceFile) {
            mainActivity?.also {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.user_preference_file_reset_dialog_title)
                    .setMessage(R.string.user_preference_file_reset_dialog_message)
                    .setPositiveButton(R.string.user_preference_file_reset_dialog_sign_in_button_title) { _, _ -> showLoginFragment() }
                    .create()
                    .show()
                handledResetUserPreferenceFile = true
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        mainActivity?.also {
            // In screenshot mode neither the welcome dialog nor what's new is shown. The welcome
            // dialog comes first on the first run; after that, what's new gets the version name
            // saved by the previous run, which is read before it is overwritten below.
            if (!ScreenshotsHelper.isActive) {
                if (!slopesSettings.hasShownWelcome) {
                    WelcomeDialogFragment().show(it.supportFragmentManager, null)
                    slopesSettings.hasShownWelcome = !ScreenshotsHelper.isActive
                } else {
                    whatsNewManager.show(slopesSettings.lastUsedVersionName, it.supportFragmentManager)
                }
            }

            // Saved after the what's-new check, so the next resume compares against this build.
            slopesSettings.lastUsedVersionName = BuildConfig.VERSION_NAME

            // Shows the snackbar saved by showSnackBarOnResume while the activity was detached.
            resumeSnackBar?.also { (message, length) ->
                showSnackbar(message, length)
            }
            resumeSnackBar = null
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Disposing the event stream and dropping the service here stop event handling while the
        // activity is detached. hasAutoNavigatedToRecording is left unchanged, so returning from
        // the background during the same recording does not switch tabs again.
        mainActivity?.unbindService(serviceConnection)
        recordingEventsDisposable?.dispose()
        recordingService = null
        mainActivity = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Resetting here lets a recreated activity be taken to the record tab again for a
        // recording already in progress.
        hasAutoNavigatedToRecording = false
    }

    /**
     * Receives the binder from the bindService call in onStart. Each connection handles the
     * current status, subscribes to later events on the main thread and consumes any pending
     * resort link.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Timber.d("Connected to RecordingService")
            // The binder must be a RecordingService.Binder; any other binder type throws
            // ClassCastException.
            val service = (binder as RecordingService.Binder).service
            // recordingService is assigned before the status is handled, so the UNSAVED branch sees
            // the connected service.
            recordingService = service
            handleRecordingStatus(service.status)

            // Events are moved to the main thread before recordingEventHandler receives them; the
            // disposable is released in onStop or onServiceDisconnected.
            recordingEventsDisposable = service.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recordingEventHandler(this@UiCoordinator))

            // A pending resort deep link goes straight to the recording map when it matches the
            // active recording; otherwise the resort screen is opened and the link is cleared.
            resortDeepLink?.also {
                // On match the link is emitted once and then cleared.
                if (it.matches(service) && it.featureType != null && it.featureId != null) {
                    resortFeatureDeepLinkSubject.onNext(ResortFeatureDeepLink.Value(it.resortSlug, it.featureType, it.featureId))
                    resortDeepLink = null
                } else {
                    // In this branch the link opens in the resorts tab, either as the interactive
                    // map for the feature or as the plain resort page.
                    handleShowResortDeepLink(it)
                    resortDeepLink = null
                }
            }
        }

        // Android calls this when the service's process goes away, not on a normal unbind. The
        // pending resort link is dropped here so that a reconnect does not replay it.
        override fun onServiceDisconnected(name: ComponentName?) {
            Timber.d("Disconnected from RecordingService")
            recordingEventsDisposable?.dispose()
            recordingService = null
            resortDeepLink = null
        }
    }

    // Runs the action that was postponed until the user signed in.
    fun handlePostSignInAction(action: PostSignInAction?) {
        // A null action does nothing. Each action runs 500 ms later on the main looper. The two
        // navigation actions are posted once more, so they run after whatever is then queued on
        // the main thread; every other action calls its method directly, and that method checks
        // login again through ensureLoggedIn.
        action?.also {
            handler.postDelayed({
                when(it.action) {
                    POST_SIGN_IN_ACTION_NAVIGATE_RECORD -> {
                        handler.post {
                            navigate(R.id.navigation_record, NavigationRecordDirections.actionGlobalRecord(), R.id.recordFragment)
                        }
                    }
                    POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK -> {
                        handler.post {
                            navigate(R.id.navigation_logbook, NavigationLogbookDirections.actionGlobalNavToLogbook(), R.id.logbookFragment)
                        }
                    }
                    else -> {
                        // Action keys not listed here match nothing and are ignored.
                        when(it.action) {
                            POST_SIGN_IN_ACTION_JOIN_EVENT -> joinEvent(it.extra)
                            POST_SIGN_IN_ACTION_JOIN_GROUP -> joinGroup(it.extra)
                            POST_SIGN_IN_ACTION_ENABLE_BEACON -> {
                                val notLoggedInMessage = context?.getString(R.string.ensure_logged_in_enable_beacon_message).orEmpty()
                                // The extra holds an EnableBeaconDestination name written by
                                // enableBeacon; valueOf throws IllegalArgumentException unless it
                                // is an exact constant name. The message becomes empty when no
                                // activity is attached.
                                enableBeacon(notLoggedInMessage, false, EnableBeaconDestination.valueOf(it.extra))
                            }
                            POST_SIGN_IN_ACTION_CLAIM_PASS -> claimPass(it.extra)
                            POST_SIGN_IN_ACTION_JOIN_TRIP -> joinTrip(it.extra)
                            POST_SIGN_IN_ACTION_ADD_FRIEND -> addFriend(it.extra)
                            POST_SIGN_IN_ACTION_JOIN_FAMILY -> joinFamily(it.extra)
                            POST_SIGN_IN_ACTION_LEAVE_EVENT -> leaveEvent(it.extra)
                            POST_SIGN_IN_ACTION_REDEEM_CODE -> redeemCode(it.extra)
                        }
                    }
                }

            }, 500)
        }
    }

    /**
     * Selecting the tab leaves the switch to the bottom navigation; unlike navigate, no
     * NavDirections are used.
     */
    override fun showRecordFragment() {
        bottomNavigationView.selectedItemId = R.id.navigation_record
    }

    fun showLogbookFragment() {
        navigate(R.id.navigation_logbook, NavigationLogbookDirections.actionGlobalNavToLogbook(), R.id.logbookFragment)
    }

    fun showSummaryFragment(activityId: String) {
        navigate(
            tabDestinationId = R.id.navigation_logbook,
            directions = NavigationLogbookDirections.actionGlobalNavToSummary(arrayOf(activityId), true),
            destinationId = R.id.summaryFragment
        )
    }

    /**
     * Each of the three recording dialogs here returns the user to the record tab when dismissed,
     * whichever button closed it.
     */
    override fun showSaveRecordingErrorDialog() {
        mainActivity?.also {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.save_recording_failed_dialog_title)
                .setMessage(R.string.save_recording_failed_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { showRecordFragment() }
                .create()
                .show()
        }
    }

    override fun showSaveRecordingDialog(activityId: String) {
        mainActivity?.showSaveRecordingDialog(activityId)
    }

    override fun showNoRunsOrLiftsDialog() {
        mainActivity?.also {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.no_runs_lifts_detected_dialog_title)
                .setMessage(R.string.no_runs_lifts_detected_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { showRecordFragment() }
                .create()
                .show()
        }
    }

    override fun showNoGpsDataDialog() {
        // The neutral button also opens the GPS tips support article; dismissing the dialog still
        // returns to the record tab.
        mainActivity?.also { activity ->
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.no_gps_data_dialog_title)
                .setMessage(R.string.no_gps_data_dialog_message)
                .setPositiveButton(android.R.string.ok, null)
                .setNeutralButton(R.string.no_gps_data_dialog_neutral_button_title) { _, _ ->
                    supportHelper.openArticle(activity, SupportHelper.Article.GPS_TIPS)
                }
                .setOnDismissListener { showRecordFragment() }
                .create()
                .show()
        }
    }

    /**
     * Every show-fragment helper goes through navigate with the tab to select, the directions and
     * the destination id that is passed on to navigateAction.
     */
    fun showRegistrationFragment(source: String, postAction: PostSignInAction? = null, returnToLogbook: Boolean = false) {
        navigate(
            tabDestinationId = R.id.navigation_account,
            directions = NavigationAccountDirections.actionGlobalNavToRegistration(source, postAction, returnToLogbook, true),
            destinationId = R.id.registrationFragment
        )
    }

    fun showLoginFragment(postAction: PostSignInAction? = null) {
        navigate(
            tabDestinationId = R.id.navigation_account,
            directions = NavigationAccountDirections.actionGlobalNavToLogin(postAction, true),
            destinationId = R.id.loginFragment
        )
    }

    fun showMerch() {
        navigate(
            tabDestinationId = R.id.navigation_account,
            directions = NavigationAccountDirections.actionGlobalNavToMerch(true),
            destinationId = R.id.merchFragment
        )
    }

    // Strava

    fun handleStravaAuth(error: String? = null, code: String? = null) {
        // A code takes precedence: it is sent to the account on a background thread, and the
        // settings screen opens with didConnect on success or didError on failure. Without a code,
        // a non-null error opens the screen with didError; with neither, nothing happens.
        code?.also {
            rxSingleIoToMain { accountFacade.setStravaCode(it) }.subscribe(
                { showStravaSettingsFragment(didConnect = true) },
                {
                    Timber.e(it)
                    showStravaSettingsFragment(didError = true)
                }
            ).ignoreResult()
        } ?: error?.also {
            showStravaSettingsFragment(didError = true)
        }
    }

    private fun showStravaSettingsFragment(didConnect: Boolean = false, didError: Boolean = false) {
        navigate(
            tabDestinationId = R.id.navigation_account,
            directions = NavigationAccountDirections.actionGlobalNavToStravaSettings(didConnect, didError, true),
            destinationId = R.id.stravaSettingsFragment
        )
    }

    // Garmin

    fun handleGarminAuth(token: String, verifier: String) {
        // When either value is the literal text "null", no account call is made and the settings
        // screen opens with didConnect set. Otherwise the token and verifier are sent together
        // with the secret held in GarminSettingsViewModel.
        if (token == "null" || verifier == "null") {
            showGarminSettingsFragment(didConnect = true)
        } else {
            rxSingleIoToMain {
                val secret = GarminSettingsViewModel.secret
                accountFacade.setGarmin(token, secret, verifier)
            }.subscribe(
                { showGarminSettingsFragment(didConnect = true) },
                {
                    Timber.e(it)
                    showGarminSettingsFragment(didError = true)
                }
            ).ignoreResult()
        }
    }

    private fun showGarminSettingsFragment(didConnect: Boolean = false, didError: Boolean = false) {
        navigate(
            tabDestinationId = R.id.navigation_account,
            directions = NavigationAccountDirections.actionGlobalNavToGarminSettings(didConnect, didError, true),
            destinationId = R.id.garminSettingsFragment
        )
    }

    // Deep links

    fun redeemCode(url: String) {
        // Each deep link method below follows the same pattern. It launches on the main scope and
        // runs the action at once if the user is logged in; otherwise it offers sign-in with a
        // PostSignInAction whose key and extra let handlePostSignInAction repeat the same call
        // afterwards. The second argument is the source passed to the account dialog.
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_redeem_code_message,
                "code_redeem",
                redeemCodeAction(url),
                PostSignInAction(POST_SIGN_IN_ACTION_REDEEM_CODE, url)
            )
        }
    }

    fun claimPass(claimUrl: String) {
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_claim_pass_message,
                "pass_claim_invite",
                claimPassAction(claimUrl),
                PostSignInAction(POST_SIGN_IN_ACTION_CLAIM_PASS, claimUrl)
            )
        }
    }

    fun joinFamily(url: String) {
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_accept_invite_message,
                "family_invite",
                joinFamilyAction(url),
                PostSignInAction(POST_SIGN_IN_ACTION_JOIN_FAMILY, url)
            )
        }
    }

    fun addFriend(url: String) {
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_accept_invite_message,
                "friend_invite",
                addFriendAction(url),
                PostSignInAction(POST_SIGN_IN_ACTION_ADD_FRIEND, url)
            )
        }
    }

    fun joinGroup(url: String) {
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_accept_invite_message,
                "group_invite",
                joinGroupAction(url),
                PostSignInAction(POST_SIGN_IN_ACTION_JOIN_GROUP, url)
            )
        }
    }

    /**
     * With confirmDialog set, the stored action only navigates to the record tab after sign-in.
     * Without it, the stored action runs enableBeacon again with confirmDialog false, using the
     * destination name as its extra.
     */
    fun enableBeacon(notLoggedInMessage: String, confirmDialog: Boolean, destination: EnableBeaconDestination) {
        launch {
            ensureLoggedIn(
                notLoggedInMessage,
                "share_location",
                enableBeaconAction(confirmDialog, destination),
                PostSignInAction(
                    if (confirmDialog) POST_SIGN_IN_ACTION_NAVIGATE_RECORD else POST_SIGN_IN_ACTION_ENABLE_BEACON,
                    destination.name
                )
            )
        }
    }

    /**
     * After sign-in the temporary link flow is not run again; the stored action only opens the
     * record or logbook tab chosen by destination, with source as its extra.
     */
    fun enableBeaconTemporaryLink(source: String, destination: EnableBeaconDestination) {
        launch {
            ensureLoggedIn(
                notLoggedInMessage = R.string.record_location_sharing_login_required_message,
                source = source,
                loggedInAction = enableBeaconTemporaryLinkAction(),
                postAction = when (destination) {
                    EnableBeaconDestination.RECORD ->
                        PostSignInAction(POST_SIGN_IN_ACTION_NAVIGATE_RECORD, source)
                    EnableBeaconDestination.LOGBOOK ->
                        PostSignInAction(POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK, source)
                }
            )
        }
    }

    /**
     * Returns null without showing anything when no activity is attached. It builds a bottom sheet
     * whose radar preview shows the current user with three sample friends, then wires its two
     * buttons to the login-gated beacon flows.
     */
    fun showEnableBeaconDialog(canShareOutside: Boolean, destination: EnableBeaconDestination) =
        context?.let { context ->
            val bottomSheetDialog = BottomSheetDialog(context)
            val contentView = LayoutInflater.from(context).inflate(R.layout.layout_enable_beacon_bottom_sheet_dialog, null)

            contentView.findViewById<TextView>(R.id.descriptionTextView).also { textView ->
                val iconSize = context.resources.spToPx(16f).roundToInt()
                textView.addImageAtStart(R.drawable.ic_lock_24dp, iconSize, iconSize)

                val attributedDescriptionText = context.getString(R.string.logbook_empty_location_sharing_dialog_description_bold_text)
                textView.boldText(attributedDescriptionText)
            }

            contentView.findViewById<RadarCompassView>(R.id.radarCompassView).also {
                // Preview only: the user is placed at 0,0, and "me" and "ME" are used when the
                // store has no id or initials.
                it.updateUser(
                    id = userStore.id ?: "me",
                    imagePath = null,
                    initials = userStore.initials ?: "ME",
                    location = LocationCoordinate2D(lon = 0.0, lat = 0.0)
                )
                // Each sample friend image has a metric and an imperial variant, chosen by the
                // distance setting. The angle and distance place each one around the radar, from
                // 700 m at 15 degrees to 1200 m at 315 degrees.
                val metricType = slopesSettings.metricType
                it.addStaticImage(
                    resId = if (metricType == DistanceMetricType.METRIC) {
                        R.drawable.ic_map_friend_close_metric
                    } else {
                        R.drawable.ic_map_friend_close_imperial
                    },
                    angleDeg = 15.0,
                    distanceMeters = 700.0
                )
                it.addStaticImage(
                    resId = if (metricType == DistanceMetricType.METRIC) {
                        R.drawable.ic_map_friend_middle_metric
                    } else {
                        R.drawable.ic_map_friend_middle_imperial
                    },
                    angleDeg = 90.0,
                    distanceMeters = 1000.0
                )
                it.addStaticImage(
                    resId = if (metricType == DistanceMetricType.METRIC) {
                        R.drawable.ic_map_friend_far_metric
                    } else {
                        R.drawable.ic_map_friend_far_imperial
                    },
                    angleDeg = 315.0,
                    distanceMeters = 1200.0
                )
            }

            contentView.findViewById<Button>(R.id.enableBeaconButton).also {
                it.setOnClickListener {
                    // The sheet is dismissed first; the beacon flow then runs through
                    // ensureLoggedIn with a stored action that carries this destination.
                    bottomSheetDialog.dismiss()

                    val notLoggedInMessage = it.resources.getString(R.string.ensure_logged_in_enable_beacon_message)
                    enableBeacon(notLoggedInMessage, false, destination)
                }
            }

            contentView.findViewById<Button>(R.id.shareOutsideButton).also {
                it.setOnClickListener {
                    bottomSheetDialog.dismiss()

                    // Uses the same source string as enableBeacon, so the account dialog receives
                    // "share_location" from either button.
                    enableBeaconTemporaryLink("share_location", destination)
                }
            }

            // The footer view is visible only when canShareOutside is true.
            contentView.findViewById<View>(R.id.shareLocationLinkFooterLayout).also {
                it.visibility = if (canShareOutside) View.VISIBLE else View.GONE
            }

            bottomSheetDialog.setContentView(contentView)
            bottomSheetDialog.show()
        }

    fun showPremiumUpsell(highlightedFeature: String? = null, warnAgainstConsumables: Boolean = false) {
        // Deferred so the dialog is shown after the current main-thread work finishes.
        handler.post {
            mainActivity?.also {
                PremiumUpsellDialogFragment.newInstance(warnAgainstConsumables, highlightedFeature).show(it.supportFragmentManager, null)
            }
        }
    }

    fun showResort(resortSlug: String, params: Map<String, String> = emptyMap()) {
        // Feature type and id come from the "featureType" and "id" keys of params; a missing key
        // stays null and leads to the plain resort page. With a bound service, a matching link is
        // emitted for the recording map and the record tab is selected, and any other link opens
        // the resort screen. Without a service, the link waits for onServiceConnected and replaces
        // any earlier pending link.
        val deepLink = ResortDeepLink(resortSlug = resortSlug, featureType = params["featureType"], featureId = params["id"])
        recordingService?.also {
            if (deepLink.matches(it) && deepLink.featureType != null && deepLink.featureId != null) {
                resortFeatureDeepLinkSubject.onNext(ResortFeatureDeepLink.Value(deepLink.resortSlug, deepLink.featureType, deepLink.featureId))
                bottomNavigationView.selectedItemId = R.id.navigation_record
            } else {
                handleShowResortDeepLink(deepLink)
            }
        } ?: run {
            resortDeepLink = deepLink
        }
    }

    /**
     * Replacing the latest value with Empty stops the BehaviorSubject from replaying an already
     * handled feature to later subscribers.
     */
    fun clearResortFeatureDeepLink() {
        resortFeatureDeepLinkSubject.onNext(ResortFeatureDeepLink.Empty)
    }

    /**
     * When both feature fields are present, the interactive map opens with that feature; when
     * either is missing, the plain resort page opens. Both destinations are in the resorts tab,
     * with popDestination set.
     */
    private fun handleShowResortDeepLink(deepLink: ResortDeepLink) {
        if (deepLink.featureType != null && deepLink.featureId != null) {
            // Open the interactive resort map with the feature selected.
            navigate(
                tabDestinationId = R.id.navigation_resorts,
                directions = NavigationResortsDirections.actionGlobalNavToInteractiveMaps(
                    activityId = "",
                    resortSlug = deepLink.resortSlug,
                    popDestination = true,
                    featureType = deepLink.featureType,
                    featureId = deepLink.featureId
                ),
                destinationId = R.id.interactiveRenriViaFragment
            )
        } else {
            navigate(
                tabDestinationId = R.id.navigation_resorts,
                directions = NavigationResortsDirections.actionGlobalNavToResort(
                    activityId = "",
                    resortSlug = deepLink.resortSlug,
                    popDestination = true
                ),
                destinationId = R.id.resortFragment
            )
        }
    }

    fun showTrip(tripId: String) {
        val loadingSnackbar = showLoadingSnackbar(R.string.trip_loading_message)
        // Only the first value from the trip flow is used; it is collected on the IO dispatcher
        // and handled on the main thread. The loading snackbar, which is null when there is no
        // root view, is passed to both callbacks.
        tripFacade.get(tripId)
            .take(1)
            .asObservable(Dispatchers.IO)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onTripLoaded(loadingSnackbar, this), onTripLoadFailed(loadingSnackbar, this, tripId))
            .ignoreResult()
    }

    fun joinTrip(url: String) {
        launch {
            ensureLoggedIn(
                R.string.ensure_logged_in_accept_invite_message,
                "trip_invite",
                joinTripAction(url),
                PostSignInAction(POST_SIGN_IN_ACTION_JOIN_TRIP, url)
            )
        }
    }

    fun showHelpAndSupport() =
        mainActivity?.let {
            supportHelper.openArticle(it, null)
        }

    fun sendFeedback() =
        mainActivity?.let {
            supportHelper.assist(it, R.string.support_help_request_subject_format)
        }

    fun showEvent(url: String) {
        // Posted to the main looper; if the activity has detached by the time it runs, nothing is
        // shown.
        handler.post {
            mainActivity?.also {
                EventOverviewDialogFragment.newInstance(eventUrl = url).show(it.supportFragmentManager, null)
            }
        }
    }

    /**
     * Works like the other overload but also tracks a ViewPremiumBuyEvent with source, and only
     * when the dialog was actually shown.
     */
    fun showPremiumUpsell(source: String, highlightedFeature: String? = null, warnAgainstConsumables: Boolean = false) {
        handler.post {
            mainActivity?.also {
                PremiumUpsellDialogFragment.newInstance(warnAgainstConsumables, highlightedFeature).show(it.supportFragmentManager, null)
                analyticsManager.trackEvent(
                    ViewPremiumBuyEvent(source)
                )
            }
        }
    }

    private fun joinEvent(url: String) {
        // An indefinite snackbar stays up until it is dismissed; it is passed to both handlers
        // along with this coordinator, and the failure handler also receives the URL.
        var loadingSnackbar = showLoadingSnackbar(R.string.join_event_loading_message)
        rxSingleIoToMain { eventManager.join(url) }
            .subscribe(onJoinEventSuccess(loadingSnackbar, this), onJoinEventFailure(loadingSnackbar, this, url))
            .ignoreResult()
    }

    private fun leaveEvent(eventId: String) {
        var loadingSnackbar = showLoadingSnackbar(R.string.leave_event_loading_message)
        // Same pattern as joinEvent, keyed by the event id instead of a URL.
        rxSingleIoToMain { eventManager.leave(eventId) }
            .subscribe(onLeaveEventSuccess(loadingSnackbar, this), onLeaveEventFailure(loadingSnackbar, this, eventId))
            .ignoreResult()
    }

    /**
     * Result of ensureLoggedIn: IGNORE when no activity could show the dialog, IS_LOGGED_IN when
     * the action ran at once; any other value comes from the account dialog.
     */
    enum class AccountRequiredResult {
        IGNORE,
        ELECTED_LOGIN,
        IS_LOGGED_IN
    }

    /**
     * Resolves the resource through the current activity. With none attached the message is empty,
     * but the dialog then cannot be shown either, so the result is IGNORE unless the user is
     * logged in.
     */
    suspend fun ensureLoggedIn(notLoggedInMessage: Int, source: String, loggedInAction: () -> Unit, postAction: PostSignInAction? = null): AccountRequiredResult {
        val message = context?.getString(notLoggedInMessage).orEmpty()
        return ensureLoggedIn(message, source, loggedInAction, postAction)
    }

    /**
     * The logged-in action runs synchronously in the caller's coroutine before this returns. When
     * the user is logged out, the PostSignInAction is handed to the dialog so that the same
     * request can resume after sign-in.
     */
    private suspend fun ensureLoggedIn(notLoggedInMessage: String, source: String, loggedInAction: () -> Unit, postAction: PostSignInAction? = null): AccountRequiredResult {
        return if (userStore.isLoggedIn) {
            loggedInAction()
            AccountRequiredResult.IS_LOGGED_IN
        } else {
            mainActivity?.let {
                showAccountRequiredDialog(it, notLoggedInMessage, source, postAction)
            } ?: AccountRequiredResult.IGNORE
        }
    }

    /**
     * Nothing happens without an activity. The observer from navigateAction is registered on the
     * navController LiveData with the activity as owner, and then the tab is selected. LiveData
     * delivers the current controller to a new observer once its owner is started.
     */
    fun navigate(tabDestinationId: Int, directions: NavDirections, destinationId: Int) {
        Timber.d("Navigate with directions: $directions. Activity? ${mainActivity != null}")
        mainActivity?.also {
            navController?.observe(it, navigateAction(tabDestinationId = tabDestinationId, destinationId = destinationId, coordinator = this, lifecycleOwner = it, directions = directions))
            bottomNavigationView.selectedItemId = tabDestinationId
        }
    }

    /**
     * Turns the status seen on connect into navigation. For example, connecting during RECORDING
     * selects the record tab and sets the flag; reconnecting after onStop while the status is
     * still RECORDING changes nothing until the recording ends.
     */
    private fun handleRecordingStatus(status: ActivityRecorderStatus) {
        when(status) {
            ActivityRecorderStatus.STARTING,
            ActivityRecorderStatus.RECORDING,
            ActivityRecorderStatus.RECORDING_PAUSED -> {
                if (!hasAutoNavigatedToRecording) {
                    showRecordFragment()
                    hasAutoNavigatedToRecording = true
                }
            }
            ActivityRecorderStatus.UNSAVED -> {
                // This relies on recordingService having been assigned by onServiceConnected.
                recordingService?.also {
                    // In screenshot mode an unsaved recording is discarded and the record tab
                    // shown. Otherwise the recording manager handles it, with this coordinator
                    // passed in as its UI callback target.
                    if (ScreenshotsHelper.isActive) {
                        it.discardRecording()
                        showRecordFragment()
                    } else {
                        recordingManager.handleUnsavedRecording(it, this)
                    }
                }
                // Cleared even when no service was available, so the next recording triggers the
                // automatic switch again.
                hasAutoNavigatedToRecording = false
            }
            // Any status not listed here leaves the flag as it is.
            ActivityRecorderStatus.DISCARDING,
            ActivityRecorderStatus.INACTIVE -> hasAutoNavigatedToRecording = false
            else -> Unit
        }
    }

    /**
     * Switches to the main dispatcher whatever the caller's context, and returns the result that
     * the dialog content produces.
     */
    private suspend fun showAccountRequiredDialog(context: Context, notLoggedInMessage: String, source: String, postAction: PostSignInAction?): AccountRequiredResult {
        return withContext(Dispatchers.Main) {
            accountRequiredDialogContent(context, notLoggedInMessage, this@UiCoordinator, source, postAction)
        }
    }

    /**
     * Shows the snackbar at once when an activity is attached; otherwise the latest request waits
     * for onResume and replaces any earlier one.
     */
    fun showSnackBarOnResume(message: Int, length: Int) {
        if (mainActivity != null) {
            showSnackbar(message, length)
        } else {
            resumeSnackBar = Pair(message, length)
        }
    }

    /**
     * Returns the Snackbar, or null when there is no root view; LENGTH_INDEFINITE keeps it on
     * screen until it is dismissed.
     */
    internal fun showLoadingSnackbar(message: Int) = showSnackbar(message, Snackbar.LENGTH_INDEFINITE)

    /**
     * Both overloads anchor to nav_host_container of the current activity and return null, showing
     * nothing, when it is absent.
     */
    private fun showSnackbar(message: Int, length: Int) = rootView?.let { Snackbar.make(it, message, length).apply { show() } }
    private fun showSnackbar(message: String, length: Int) = rootView?.let { Snackbar.make(it, message, length).apply { show() } }
}
