/*
 * Starts MainActivity from VIEW, SEND and content intents and checks which screen, sheet or dialog
 * each link opens. launch resolves the intent through the package manager, asserts that
 * MainActivity is the pick, builds the activity and idles the main looper; start returns only the
 * activity. While signed out, links that need an account show an account-required sheet. The
 * sign-in helpers register an account on the class-wide BackendStandIn and sign it in, after which
 * the held link opens. Other tests sign in first through StartedApp, seed a logbook day or trips,
 * or serve GPX files through SharingProvider.
 */
package app.deeplink

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import testsupport.awaitValue
import testsupport.awaitThat
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import app.net.BackendStandIn
import app.sos.ui.SosShareDialogFragment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import com.zalmetix.slopes.ui.onboarding.OnboardingActivity
import testsupport.StartApplication
import testsupport.StartedApp
import android.app.AlertDialog
import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.activity.importer.ActivityImporterTest.SharingProvider
import app.friends.AddFriendArgs
import app.friends.AddFriendDialogFragment
import app.net.ApiEndpoint
import com.airbnb.mvrx.Mavericks
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.databinding.FragmentLoginBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.TestTracks
import com.zalmetix.slopes.ui.account.auth.LoginFragment
import com.zalmetix.slopes.vo.ActivitySource
import java.io.File
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch3.ClaimPassArgs
import app.dispatch3.ClaimPassDialog
import app.dispatch3.RedeemCodeArgs
import app.dispatch3.RedeemCodeDialog
import app.trip.JoinTripArgs
import app.trip.JoinTripDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertArrayEquals
import com.melvinia.beacon.model.BeaconScreens
import com.melvinia.beacon.ui.BeaconActivity
import logbook.StartedLogbook
import org.junit.Assert.assertTrue
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.time.temporal.ChronoUnit
import org.json.JSONObject
import testsupport.OtherSkier

/**
 * The app started from a link the manifest takes: the activity that Android picks for the link
 * (MainActivity) opens the screen the link names, through its nav graph or DeepLinkHandler2.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeepLinkStartTest {
    companion object {
        /**
         * Shared by all tests in the class; its baseUrl also gives web() its root and is passed to
         * the OtherSkier clients.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    /** Starts the activity the manifest picks for [link] of [type] (after onboarding unless [firstLaunch]). */
    private fun launch(link: String, firstLaunch: Boolean = false, type: String? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // Unless this is a first launch, the welcome is marked as shown, so MainActivity handles
        // the link at once instead of starting onboarding first.
        if (!firstLaunch) app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // A null type leaves only the data on the intent, and the package limits resolution to
        // this app's components.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link), type).setPackage(app.packageName)
        // Resolves the intent as Android would and asserts that the manifest routes it to
        // MainActivity, so a filter that sent the link elsewhere fails here rather than in the
        // screen checks.
        val picked = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, picked)
        // setup runs create, start and resume with the link intent; the idle that follows runs the
        // navigation they posted.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun start(link: String, type: String? = null) = launch(link, type = type).get()

    /**
     * The current destination's id, which tests compare with R.id values; it throws if no
     * destination is set.
     */
    private fun MainActivity.shown() = navController.currentDestination!!.id

    /** [path] on the app's web host, which is the backend stand-in's root here. */
    private fun web(path: String) = backend.baseUrl.removeSuffix("api/v2/") + path

    /** The activity [activity] started for [target] (other starts, such as Play services' dialogs, are passed over). */
    private fun startedFor(activity: MainActivity, target: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == target.name }

    @Test
    fun aSlopesLinkOpensTheResortsTabAndAResort() {
        // Two separate activities: the tab link selects the bottom navigation item, and the resort
        // link pushes the resort screen.
        val tab = start("slopes://app/resorts")
        assertEquals(R.id.navigation_resorts, tab.binding.bottomNavigation.selectedItemId)
        assertEquals(R.id.resortsFragment, tab.shown())

        val resort = start("slopes://app/resorts/aurora-peak")
        assertEquals(R.id.resortFragment, resort.shown())
        // The slug is the link's last path segment, passed as the resortSlug argument.
        assertEquals("aurora-peak", resort.navController.currentBackStackEntry!!.arguments!!.getString("resortSlug"))
    }

    @Test
    fun aResortLinkOpensTheResortWhileTheRecordingServiceIsNotRunning() {
        val app = RuntimeEnvironment.getApplication()
        // No recording: the service is not running, so MainActivity's bind to it never connects.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, RecordingService::class.java))
        // Navigation must not wait for the service connection: the resort still opens when the
        // bind never connects.
        val resort = start("slopes://app/resorts/aurora-peak")
        assertEquals(R.id.resortFragment, resort.shown())
        assertEquals("aurora-peak", resort.navController.currentBackStackEntry!!.arguments!!.getString("resortSlug"))
    }

    @Test
    fun aWebLinkOnTheAppsHostOpensTheInboxAtItsNotification() {
        val activity = start("https://my.skiapp.example/app/inbox/n-42")
        assertEquals(R.id.inboxFragment, activity.shown())
        // The link's last path segment becomes the notificationId argument of the inbox
        // destination.
        assertEquals("n-42", activity.navController.currentBackStackEntry!!.arguments!!.getString("notificationId"))
    }

    @Test
    fun anSosShareLinkOnTheSosHostShowsTheSharedLocation() {
        val activity = start("https://sos.skiapp.example/sos-share/abc123")
        // The SOS link shows a dialog fragment found by its tag rather than a nav destination; the
        // code after sos-share lands in its arguments.
        val dialog = awaitValue { activity.supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment }
        assertEquals("abc123", dialog.requireArguments().getString("code"))
    }

    /** The account-required sheet that an account link shows while signed out (other dialogs, such as Play services', may come after it). */
    private fun accountRequiredSheet(): BottomSheetDialog = awaitValue {
        // Takes the last showing BottomSheetDialog that has the subtitle view, so other bottom
        // sheets and dialogs shown alongside are skipped; awaitValue waits until one appears.
        ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().lastOrNull { it.isShowing && it.findViewById<View>(R.id.subtitle_1) != null }
    }

    /** Taps the sheet's sign-in link: the sign-in screen opens, holding the link's action. */
    private fun signInFromTheSheet(activity: MainActivity): PostSignInAction? {
        // secondary_action is the sign-in link; primary_action, used in the claim test, opens
        // registration instead.
        accountRequiredSheet().findViewById<View>(R.id.secondary_action)!!.performClick()
        // Waits until navigation reaches the login destination before its arguments are read.
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.loginFragment } }
        @Suppress("DEPRECATION")
        return activity.navController.currentBackStackEntry!!.arguments!!.getParcelable("postSignInAction")
    }

    @Test
    fun anInviteLinkAsksToSignInFirstAndKeepsTheInviteForAfter() {
        val activity = start("slopes://app/addFriend/ann-42")
        val sheet = accountRequiredSheet()
        assertEquals("Sign in to accept this invite.", sheet.findViewById<TextView>(R.id.subtitle_1)!!.text.toString())
        assertEquals("Already have an account? Sign in", sheet.findViewById<TextView>(R.id.secondary_action)!!.text.toString())
        // The held action pairs the action kind with the link in its web form on the backend's
        // host, even though the link used the app scheme.
        assertEquals(PostSignInAction("POST_SIGN_IN_ACTION_ADD_FRIEND", web("app/addFriend/ann-42")), signInFromTheSheet(activity))
    }

    @Test
    fun theSheetsSignUpOpensRegistrationWithTheClaimAndClosingTheSheetLeavesTheRecordTab() {
        val activity = start("slopes://app/pass/p-1/claim")
        val sheet = accountRequiredSheet()
        assertEquals("Sign in to claim this pass.", sheet.findViewById<TextView>(R.id.subtitle_1)!!.text.toString())
        // primary_action is sign-up: it opens registration with an analytics source naming the
        // claim and the same held action.
        sheet.findViewById<View>(R.id.primary_action)!!.performClick()
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.registrationFragment } }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("pass_claim_invite", args.getString("analyticsSource"))
        @Suppress("DEPRECATION")
        assertEquals(PostSignInAction("POST_SIGN_IN_ACTION_CLAIM_PASS", web("app/pass/p-1/claim")), args.getParcelable<PostSignInAction>("postSignInAction"))

        // Closed without a choice: nothing opens and the claim is not held.
        val other = start("slopes://app/trip/t-1/join")
        // cancel closes the sheet without either action being pressed.
        accountRequiredSheet().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.recordFragment, other.shown())
        // No join dialog opened after the cancel, and the record tab is still current.
        assertTrue(other.supportFragmentManager.fragments.none { it is JoinTripDialogFragment })
    }

    @Test
    fun anUnknownPathStaysOnTheRecordTab() {
        // A path that matches nothing falls through to the default record tab.
        val activity = start("slopes://app/no-such-screen")
        assertEquals(R.id.navigation_record, activity.binding.bottomNavigation.selectedItemId)
        assertEquals(R.id.recordFragment, activity.shown())
    }

    @Test
    fun onTheFirstLaunchOnboardingComesFirstAndTheLinkOpensAfterIt() {
        val main = launch("slopes://app/resorts", firstLaunch = true)
        // On a first launch the link is not handled yet: the record screen shows, and onboarding
        // is started as a separate activity.
        assertEquals(R.id.recordFragment, main.get().shown())
        // startedFor drains the started intents until it reaches onboarding's, so earlier starts
        // are passed over.
        val started = startedFor(main.get(), OnboardingActivity::class.java)!!

        // Built from the very intent that MainActivity started, so onboarding receives whatever
        // that intent carries.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.onboardingWelcomeFragment, onboarding.navHostFragment.navController.currentDestination!!.id)

        // The last step marks onboarding done; MainActivity comes back and opens the link that waited.
        onboarding.markWelcomeShown()
        // Pausing and resuming stands for the return from onboarding; MainActivity then starts
        // itself again with the link that waited.
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val again = startedFor(main.get(), MainActivity::class.java)!!
        assertEquals(Uri.parse("slopes://app/resorts"), again.data)
        // newIntent hands that start to the existing activity instead of building another, and the
        // link then opens the resorts screen.
        main.newIntent(again)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.resortsFragment, main.get().shown())
    }

    /** Signs a new account in on the sign-in screen that [activity] shows, as the user would. */
    private fun signInOnTheSignInScreen(activity: MainActivity) {
        // A new address on each call, so registrations repeated on the shared backend never
        // collide.
        val email = "ann${System.nanoTime()}@example.com"
        val account = """{"email":"$email","password":"powder-day","firstname":"Ann"}"""
        // Registers the account directly on the backend over HTTP, so the login screen has a real
        // account to sign into; the response is closed unread.
        OkHttpClient().newCall(Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(account.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The fragment under this id is cast to NavHostFragment; its primary child is the login
        // screen that the sheet opened.
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        // Waits until the login fragment is the primary navigation fragment before binding to its
        // view.
        val login = awaitValue { host.childFragmentManager.primaryNavigationFragment as? LoginFragment }

        // Binds to the view that is already inflated, fills both fields and taps the primary
        // button as a user would.
        FragmentLoginBinding.bind(login.requireView()).apply {
            emailInput.setText(email)
            passwordInput.setText("powder-day")
            primaryButton.performClick()
        }
    }

    /** Waits until the sign-in's writes settle in the user store, before the next test starts the app again. */
    private fun awaitSignInSettled() {
        // The same user store that the started app uses.
        val store = StartedApp().userStore
        runBlocking {
            withTimeout(20_000) {
                // Polls every 10 ms for up to 20 s until the user is logged in, at most one child
                // job of the store's scope is unfinished, and the encrypted store's current data
                // equals prefs; withTimeout throws if that never happens.
                while (!store.isLoggedIn() || store.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    store.encryptedStore.value.data.first() != store.prefs) delay(10)
            }
        }
    }

    /** The texts of the dialogs shown now. */
    private fun dialogTexts(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    /**
     * Walks the view tree depth first and collects the text of every TextView, buttons included
     * since Button extends TextView; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theInviteHeldWhileSignedOutOpensOnceSignedInOnTheSignInScreen() {
        val activity = start("slopes://app/addFriend/ann-42")
        signInFromTheSheet(activity)
        signInOnTheSignInScreen(activity)

        // After sign-in the held invite opens AddFriendDialogFragment, whose Mavericks argument
        // carries the link's web form.
        val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<AddFriendDialogFragment>().firstOrNull() }
        @Suppress("DEPRECATION")
        assertEquals(web("app/addFriend/ann-42"), sheet.requireArguments().getParcelable<AddFriendArgs>(Mavericks.KEY_ARG)!!.url)
        // Awaited last, so the store's writes finish before the next test starts the app again.
        awaitSignInSettled()
    }

    @Test
    fun aFamilyInviteHeldWhileSignedOutAsksToJoinOnceSignedIn() {
        val activity = start("https://skiapp.example/family/fam-7/join")
        // The sheet tells why it asks (the invite's message, pinned: it showed another screen's text).
        assertEquals("Sign in to accept this invite.", accountRequiredSheet().findViewById<TextView>(R.id.subtitle_1)!!.text.toString())
        signInFromTheSheet(activity)
        signInOnTheSignInScreen(activity)

        // Waits for a shown dialog whose texts include the title, then checks its message and both
        // buttons.
        val texts = awaitValue { dialogTexts().takeIf { "Join family" in it } }
        assertTrue(texts.containsAll(listOf("You have been invited to join a family on Slopes.", "Join", "Not now")))
        awaitSignInSettled()

        // Join: the invite goes to the server (the stand-in, which knows no such family) and its refusal is told
        // in the server's words (the web host, unresolvable here, answered nothing).
        ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last { it.isShowing && "Join family" in texts(it.window!!.decorView) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The progress text is skipped; the next snackbar text is the outcome.
        val told = awaitValue { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()?.takeIf { it != "Joining family…" } }
        assertEquals("This family invite is not valid.", told)
    }

    @Test
    fun signedInTheAccountLinksOpenTheirSheets() {
        // Signed in beforehand, so each link opens its sheet directly, without the
        // account-required sheet.
        StartedApp().signIn()
        // Starts the link, waits for a fragment of the given type and compares the URL, read
        // through the passed lambda, with the path's web form.
        fun <T : Fragment> sheet(link: String, path: String, type: Class<T>, url: (T) -> String) {
            val activity = start(link)
            val shown = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull() }
            // The sheet resolves the link in its web form, on the server the settings name (the stand-in).
            assertEquals(web(path), url(shown))
        }
        @Suppress("DEPRECATION")
        sheet("slopes://app/pass/p-1/claim", "app/pass/p-1/claim", ClaimPassDialog::class.java) { it.requireArguments().getParcelable<ClaimPassArgs>(Mavericks.KEY_ARG)!!.url }
        @Suppress("DEPRECATION")
        sheet("https://my.skiapp.example/app/trip/t-1/join", "app/trip/t-1/join", JoinTripDialogFragment::class.java) { it.requireArguments().getParcelable<JoinTripArgs>(Mavericks.KEY_ARG)!!.url }
        @Suppress("DEPRECATION")
        sheet("https://skiapp.example/voucher/v-1/redeem", "voucher/v-1/redeem", RedeemCodeDialog::class.java) { it.requireArguments().getParcelable<RedeemCodeArgs>(Mavericks.KEY_ARG)!!.url }

        // The group invite shows a plain dialog rather than a fragment sheet, so it is checked by
        // its texts.
        start("slopes://app/group/g-1/join")
        assertTrue(awaitValue { dialogTexts().takeIf { "Join group" in it } }.contains("You have been invited to join a group on Slopes."))
    }

    @Test
    fun aGroupInvitesJoinJoinsTheGroupOnTheServer() {
        StartedApp().signIn()
        val activity = start("slopes://app/group/ridge-riders/join")
        awaitValue { dialogTexts().takeIf { "Join group" in it } }
        ShadowDialog.getShownDialogs().filterIsInstance<androidx.appcompat.app.AlertDialog>().last { it.isShowing && "Join group" in texts(it.window!!.decorView) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A client built on the backend's base URL, used to check the join on the server side.
        val me = OtherSkier.appUser(backend.baseUrl)
        // The join counts once the account's groups response holds exactly one member_of entry.
        awaitThat("the joined group") { me.call("GET", "account/groups").getJSONArray("member_of").length() == 1 }
        // Waits until the progress text in the snackbar is replaced, so the join's result is shown
        // before the test ends.
        awaitValue { activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()?.takeIf { it != "Joining group…" } }
    }

    @Test
    fun theAppsLinksOpenTheirScreens() {
        for ((link, screen) in listOf(
            "slopes://app/friends" to R.id.friendsFragment,
            "https://skiapp.example/trips" to R.id.logbookFragment,
            "slopes://app/account" to R.id.accountFragment,
            "https://my.skiapp.example/app/signin" to R.id.loginFragment,
            "slopes://app/signup" to R.id.registrationFragment,
            "https://skiapp.example/store" to R.id.merchFragment,
            "slopes://app/strava" to R.id.stravaSettingsFragment,
            "https://my.skiapp.example/app/premium/learn" to R.id.premiumInfoFragment,
            "https://skiapp.example/password/reset/tok-1" to R.id.resetPasswordFragment,
            // The nav graph's own deep link (the trip editor's destination picker).
            "slopes://app/trips/pick-destination" to R.id.globalSearchFragment,
        )) {
            val activity = start(link)
            // runCatching swallows the wait's timeout, so a wrong screen is reported by the
            // assertion below rather than by a timeout.
            runCatching { awaitValue(5) { activity.shown().takeIf { it == screen } } }
            // Compares resource entry names rather than raw ids so a failure reads clearly, and
            // the link serves as the failure message.
            assertEquals(link, activity.resources.getResourceEntryName(screen), activity.resources.getResourceEntryName(activity.shown()))
        }
    }

    @Test
    fun anActivityLinkOpensThatDaysSummary() {
        // A new id on each run, so the seeded day never collides with other days in the logbook.
        val id = "link-${System.nanoTime()}"
        StartedLogbook.addDay(id, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0))
        val activity = start("slopes://app/activity/$id")
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.summaryFragment } }
        // The summary takes an array of ids; a link to one day gives a one-element array.
        assertArrayEquals(arrayOf(id), activity.navController.currentBackStackEntry!!.arguments!!.getStringArray("activityIds"))
    }

    @Test
    fun aTripLinkLoadsTheUsersTripAndOpensItOnThePastOrUpcomingTripScreen() {
        StartedApp().signIn()
        // Creates a trip on the server that starts daysFromNow days from now and lasts two days,
        // and returns its id; a negative count makes a past trip.
        fun trip(daysFromNow: Long): String {
            val start = Instant.now().plus(daysFromNow, ChronoUnit.DAYS)
            return OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Week $daysFromNow")
                .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
                .getJSONObject("data").getString("id")
        }
        // trip(-30) began 30 days ago and ended 28 days ago, so it opens the past-trip screen;
        // trip(10) begins in 10 days and opens the upcoming-trip screen.
        for ((link, screen) in listOf("slopes://app/trip/${trip(-30)}" to R.id.pastTripFragment,
            "https://my.skiapp.example/app/trip/${trip(10)}" to R.id.upcomingTripFragment)) {
            val started = launch(link)
            val activity = started.get()
            awaitValue { activity.navController.currentDestination?.id?.takeIf { it == screen } }
            // The tripId argument is the link's last path segment.
            assertEquals(Uri.parse(link).lastPathSegment, activity.navController.currentBackStackEntry!!.arguments!!.getString("tripId"))
            // The trip screen's list is still loading: closed here, its rows are not bound in the next test. Its models
            // build off the main thread; a build still running at the close would read the closed screen's strings.
            shadowOf(com.airbnb.epoxy.EpoxyAsyncUtil.getAsyncBackgroundHandler().looper).idle()
            started.pause().stop().destroy()
        }
    }

    @Test
    fun theHelpAndGetInTouchLinksOpenTheSupportChat() {
        for ((link, screen) in listOf("slopes://app/help" to BeaconScreens.DEFAULT, "https://my.skiapp.example/app/getintouch" to BeaconScreens.CONTACT_FORM_SCREEN)) {
            val activity = start(link)
            // awaitValue retries until a BeaconActivity start turns up among the intents the
            // activity started.
            val opened = awaitValue { startedFor(activity, BeaconActivity::class.java) }
            // Builds that activity from the intent to read which screen it was asked to open, with
            // the link as the failure message.
            assertEquals(link, screen, Robolectric.buildActivity(BeaconActivity::class.java, opened).setup().get().screen)
        }
    }

    @Test
    fun theSimulatedLocationsLinkSwitchesTheRecordScreensSourceForTheNextStart() {
        // The environment provider's instance is cast to SlopesSettings here and read after each
        // link to see the flag change.
        val settings = StartedApp().component.appEnvironmentProvider.get() as SlopesSettings
        start("slopes://app/enable-simulated-locations")
        assertTrue(settings.useSimulatedLocations)
        // The next start's record screen replays the simulation asset (it failed to start without it).
        val again = start("slopes://app/recording")
        assertEquals(R.id.recordFragment, again.shown())
        // The disable link takes the web host, while the enable link took the app scheme.
        start("https://skiapp.example/disable-simulated-locations")
        assertFalse(settings.useSimulatedLocations)
    }

    @Test
    fun aSharedGpxFileIsOfferedForImportAndSharedTextIsLeftAlone() {
        val app = RuntimeEnvironment.getApplication()
        // SharingProvider serves this file and display name at the test.share authority that is
        // registered below.
        SharingProvider.shared = File(app.cacheDir, "shared.gpx").apply { writeText("""<gpx version="1.1"><trk><trkseg></trkseg></trk></gpx>""") }
        SharingProvider.displayName = "Shared.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        // Each share checks that the manifest routes the SEND intent to MainActivity, then builds
        // a new MainActivity from it.
        fun share(intent: Intent): MainActivity {
            intent.setPackage(app.packageName)
            assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        }

        share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "See you on the hill"))
        shadowOf(Looper.getMainLooper()).idle()
        // Plain text is not offered for import: no shown dialog text starts with the import
        // question.
        assertTrue(dialogTexts().none { it.startsWith("Import these tracks") })

        // A GPX stream pointing at the provider brings up the import question.
        share(Intent(Intent.ACTION_SEND).setType("application/gpx+xml").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.share/shared")))
        // The importer asks whether the track is an activity or a guide's items.
        awaitValue { dialogTexts().firstOrNull { it.startsWith("Import these tracks") } }
    }

    @Test
    fun aGpxFileOpenedWithTheAppIsImportedIntoTheLogbook() {
        val app = RuntimeEnvironment.getApplication()
        // Two laps of test-track points, each written as a GPX track point with latitude,
        // longitude, elevation and an ISO instant time.
        val points = TestTracks.laps(2, Instant.parse("2026-01-10T09:00:00Z")).joinToString("") {
            """<trkpt lat="${it.coordinate.latitude}" lon="${it.coordinate.longitude}"><ele>${it.altitude}</ele>""" +
                "<time>${DateTimeFormatter.ISO_INSTANT.format(it.timestamp)}</time></trkpt>"
        }
        SharingProvider.shared = File(app.cacheDir, "opened.gpx").apply { writeText("""<gpx version="1.1"><trk><trkseg>$points</trkseg></trk></gpx>""") }
        SharingProvider.displayName = "Morning.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        // Opened as a VIEW of a content URI with the GPX type, not as a share.
        start("content://test.share/morning", "application/gpx+xml")

        // The importer asks whether a GPX track is an activity or a guide's items: an activity.
        val store = StartedApp().component.activityRepositoryProvider.get() as RealActivityStore
        // Each pass taps the positive button of any alert dialog that is showing, answering the
        // importer's questions, until the store holds exactly one activity; the limit passed to
        // awaitValue is 60.
        val stored = awaitValue(60) {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            store.getAll().singleOrNull()
        }
        // The stored day is marked as a GPX import.
        assertEquals(ActivitySource.IMPORT_GPX, stored.source)
        // The import goes on after the day is stored (it asks for the equipment) and hands its result to the
        // main thread: the test ends once it has (landing in the next test, its message would show on this test's view).
        val importer = StartedApp().component.activityImporterProvider.get()
        // Keeps confirming dialogs until the importer's busy flag reads false.
        awaitValue {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            true.takeIf { importer.busy.value == false }
        }
    }

    @Test
    fun theAppsOwnResortContentUriOpensTheResortInsteadOfImporting() {
        // A content URI on the app's own authority with the resort item type opens the resort
        // instead of the importer, and its last segment becomes the slug.
        val activity = start("content://com.zalmetix.slopes/resorts/aurora-peak", "vnd.android.cursor.item/resort")
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.resortFragment } }
        assertEquals("aurora-peak", activity.navController.currentBackStackEntry!!.arguments!!.getString("resortSlug"))
    }
}
