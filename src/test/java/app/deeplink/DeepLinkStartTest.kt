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

    /** Starts the activity the manifest picks for [link] (after onboarding unless [firstLaunch]). */
    private fun launch(link: String, firstLaunch: Boolean = false): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        if (!firstLaunch) app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        val picked = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, picked)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun start(link: String) = launch(link).get()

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
}
