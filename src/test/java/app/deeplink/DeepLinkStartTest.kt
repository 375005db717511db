package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.R
import testsupport.awaitValue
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

/**
 * The app started from a link the manifest takes: the activity that Android picks for the link
 * (MainActivity) opens the screen the link names, through its nav graph or DeepLinkHandler2.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeepLinkStartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    /** Starts the activity the manifest picks for [link] of [type] (after onboarding unless [firstLaunch]). */
    private fun launch(link: String, firstLaunch: Boolean = false, type: String? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        if (!firstLaunch) app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(link), type).setPackage(app.packageName)
        val picked = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, picked)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun start(link: String, type: String? = null) = launch(link, type = type).get()

    private fun MainActivity.shown() = navController.currentDestination!!.id

    /** The activity [activity] started for [target] (other starts, such as Play services' dialogs, are passed over). */
    private fun startedFor(activity: MainActivity, target: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == target.name }

    @Test
    fun aSlopesLinkOpensTheResortsTabAndAResort() {
        val tab = start("slopes://app/resorts")
        assertEquals(R.id.navigation_resorts, tab.binding.bottomNavigation.selectedItemId)
        assertEquals(R.id.resortsFragment, tab.shown())

        val resort = start("slopes://app/resorts/aurora-peak")
        assertEquals(R.id.resortFragment, resort.shown())
        assertEquals("aurora-peak", resort.navController.currentBackStackEntry!!.arguments!!.getString("resortSlug"))
    }

    @Test
    fun aWebLinkOnTheAppsHostOpensTheInboxAtItsNotification() {
        val activity = start("https://my.skiapp.example/app/inbox/n-42")
        assertEquals(R.id.inboxFragment, activity.shown())
        assertEquals("n-42", activity.navController.currentBackStackEntry!!.arguments!!.getString("notificationId"))
    }

    @Test
    fun anSosShareLinkOnTheSosHostShowsTheSharedLocation() {
        val activity = start("https://sos.skiapp.example/sos-share/abc123")
        val dialog = awaitValue { activity.supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment }
        assertEquals("abc123", dialog.requireArguments().getString("code"))
    }

    @Test
    fun anInviteLinkAsksToSignInFirstAndKeepsTheInviteForAfter() {
        val activity = start("slopes://app/addFriend/ann-42")
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.loginFragment } }
        @Suppress("DEPRECATION")
        val action = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<PostSignInAction>("postSignInAction")
        assertEquals(PostSignInAction("POST_SIGN_IN_ACTION_ADD_FRIEND", "https://my.skiapp.example/app/addFriend/ann-42"), action)
    }

    @Test
    fun anUnknownPathStaysOnTheRecordTab() {
        val activity = start("slopes://app/no-such-screen")
        assertEquals(R.id.navigation_record, activity.binding.bottomNavigation.selectedItemId)
        assertEquals(R.id.recordFragment, activity.shown())
    }

    @Test
    fun onTheFirstLaunchOnboardingComesFirstAndTheLinkOpensAfterIt() {
        val main = launch("slopes://app/resorts", firstLaunch = true)
        assertEquals(R.id.recordFragment, main.get().shown())
        val started = startedFor(main.get(), OnboardingActivity::class.java)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.onboardingWelcomeFragment, onboarding.navHostFragment.navController.currentDestination!!.id)

        // The last step marks onboarding done; MainActivity comes back and opens the link that waited.
        onboarding.markWelcomeShown()
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val again = startedFor(main.get(), MainActivity::class.java)
        assertEquals(Uri.parse("slopes://app/resorts"), again.data)
        main.newIntent(again)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.resortsFragment, main.get().shown())
    }

    @Test
    fun theInviteHeldWhileSignedOutOpensOnceSignedInOnTheSignInScreen() {
        val email = "ann${System.nanoTime()}@example.com"
        val account = """{"email":"$email","password":"powder-day","firstname":"Ann"}"""
        OkHttpClient().newCall(Request.Builder().url(ApiEndpoint.baseUrl + "account/register")
            .post(account.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val activity = start("slopes://app/addFriend/ann-42")
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val login = awaitValue { host.childFragmentManager.primaryNavigationFragment as? LoginFragment }

        FragmentLoginBinding.bind(login.requireView()).apply {
            emailInput.setText(email)
            passwordInput.setText("powder-day")
            primaryButton.performClick()
        }

        val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<AddFriendDialogFragment>().firstOrNull() }
        @Suppress("DEPRECATION")
        assertEquals("https://my.skiapp.example/app/addFriend/ann-42", sheet.requireArguments().getParcelable<AddFriendArgs>(Mavericks.KEY_ARG)!!.url)
        // The sign-in's writes settle in the user store before the next test starts the app again.
        val store = StartedApp().userStore
        runBlocking {
            withTimeout(10_000) {
                while (!store.isLoggedIn() || store.scope.coroutineContext[Job]!!.children.count { !it.isCompleted } > 1 ||
                    store.encryptedStore.value.data.first() != store.prefs) delay(10)
            }
        }
    }

    @Test
    fun aGpxFileOpenedWithTheAppIsImportedIntoTheLogbook() {
        val app = RuntimeEnvironment.getApplication()
        val points = TestTracks.laps(2, Instant.parse("2026-01-10T09:00:00Z")).joinToString("") {
            """<trkpt lat="${it.coordinate.latitude}" lon="${it.coordinate.longitude}"><ele>${it.altitude}</ele>""" +
                "<time>${DateTimeFormatter.ISO_INSTANT.format(it.timestamp)}</time></trkpt>"
        }
        SharingProvider.shared = File(app.cacheDir, "opened.gpx").apply { writeText("""<gpx version="1.1"><trk><trkseg>$points</trkseg></trk></gpx>""") }
        SharingProvider.displayName = "Morning.gpx"
        Robolectric.setupContentProvider(SharingProvider::class.java, "test.share")
        start("content://test.share/morning", "application/gpx+xml")

        // The importer asks whether a GPX track is an activity or a guide's items: an activity.
        val store = StartedApp().component.activityRepositoryProvider.get() as RealActivityStore
        val stored = awaitValue(60) {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            store.getAll().singleOrNull()
        }
        assertEquals(ActivitySource.IMPORT_GPX, stored.source)
    }

    @Test
    fun theAppsOwnResortContentUriOpensTheResortInsteadOfImporting() {
        val activity = start("content://com.zalmetix.slopes/resorts/aurora-peak", "vnd.android.cursor.item/resort")
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.resortFragment } }
        assertEquals("aurora-peak", activity.navController.currentBackStackEntry!!.arguments!!.getString("resortSlug"))
    }
}
