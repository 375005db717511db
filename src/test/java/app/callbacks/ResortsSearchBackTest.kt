/*
 * Checks that pressing back while the resorts tab's search view is shown hides the search and
 * keeps ResortsFragment as the nav host's primary fragment. The test marks the welcome as shown,
 * starts MainActivity, switches the bottom navigation to resorts and waits for the fragment. It
 * then opens the search and dispatches back, letting the main looper run after each step. One
 * BackendStandIn serves every test in the class.
 */
package app.callbacks

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.net.BackendStandIn
import com.google.android.material.search.SearchView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * The resorts tab's search, opened from the started app: back closes the search (BackPressHandler
 * kind 3) and leaves the tab in place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ResortsSearchBackTest {
    companion object {
        /**
         * Started before the first test and closed after the last, so every test in the class uses
         * the same backend.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    /**
     * Runs main-looper work due within two seconds of simulated time, so posted and delayed work
     * such as the search view's transition can finish before its state is asserted.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun backClosesTheResortsSearchAndStaysOnTheTab() {
        val app = RuntimeEnvironment.getApplication()
        // Without this preference MainActivity starts onboarding first; commit writes it
        // synchronously before the activity is built.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_resorts
        // Looked up again on each call, so the last assertion sees the fragment that is primary
        // after back, not one held from earlier.
        fun screen() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment
        // Tab selection navigates asynchronously: the block idles the looper and yields null until
        // the primary fragment is a ResortsFragment, and awaitValue waits for a non-null value.
        val resorts = awaitValue { shadowOf(Looper.getMainLooper()).idle(); screen() as? ResortsFragment }
        val search = resorts.binding!!.searchView

        search.show()
        settle()
        // Checked first, so the HIDDEN state later shows that back closed the search, not that the
        // search never opened.
        assertEquals(SearchView.TransitionState.SHOWN, search.currentTransitionState)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(SearchView.TransitionState.HIDDEN, search.currentTransitionState)
        // The same instance is still primary, so back closed the search and did not pop or replace
        // the tab's screen.
        assertSame(resorts, screen())
    }
}
