package account.settings

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.net.BackendStandIn
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitValue
import testsupport.all

/**
 * The account tab's integrations, signed out and signed in: each integration's row (Slopes backup,
 * Insta360, Strava, Garmin) opens its settings screen, which shows its rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class IntegrationsWalkTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private val MainActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    /** The shown screen's list, all laid out (the window shows only the first few rows). */
    private fun MainActivity.list(): RecyclerView? = screen.view?.all()?.filterIsInstance<RecyclerView>()?.firstOrNull()?.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
    }

    /** Taps the row that shows [title] (the clickable view around its text). */
    private fun MainActivity.tap(title: String) {
        val text = awaitValue { list()?.all()?.firstOrNull { it is TextView && it.text.toString() == title } }
        generateSequence(text) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    private fun walk(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        activity.tap(activity.getString(R.string.account_row_integrations))
        assertEquals(R.id.integrationsFragment, activity.navController.currentDestination!!.id)
        val rows = listOf(2132017229 to R.id.slopesBackupSettingsFragment, 2132017228 to R.id.insta360SettingsFragment,
            2132017230 to R.id.stravaSettingsFragment, 2132017226 to R.id.garminSettingsFragment)
        for ((title, destination) in rows) {
            activity.tap(activity.getString(title))
            assertEquals(activity.getString(title), destination, activity.navController.currentDestination!!.id)
            awaitValue { activity.list()?.adapter?.itemCount?.takeIf { it > 0 } }
            // Its list's buttons say what they do (Strava's connect button showed only its icon).
            activity.list()!!.all().filterIsInstance<com.google.android.material.button.MaterialButton>().filter { it.isShown }
                .forEach { assertTrue(activity.getString(title), it.text.isNotBlank()) }
            activity.navController.popBackStack(R.id.integrationsFragment, false)
            idle()
        }
        return activity
    }

    @Test
    fun eachIntegrationOpensItsSettingsSignedOut() { walk() }

    /** Signed in, backup also turns off (its screen then offers to turn it on) and on again. */
    @Test
    fun eachIntegrationOpensItsSettingsSignedIn() {
        // Uploads on record (earlier tests' work in the shared WorkManager) hold backup on.
        val work = androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
        work.cancelAllWork().result.get()
        work.pruneWork().result.get()
        StartedApp().signIn()
        val activity = walk()
        activity.tap(activity.getString(2132017229))
        activity.tap(activity.getString(2132019457))
        activity.tap(activity.getString(2132019463))
        awaitValue { activity.list()?.all()?.firstOrNull { it is TextView && it.text.toString() == activity.getString(2132019457) } }
    }
}
