/*
 * Signs a user in, opens MainActivity on the account tab and checks where its rows lead.
 * accountTab() marks the welcome screen as shown before building the activity, then selects the
 * tab. rows() lays the list out tall enough for every row to get a view, and tap() clicks the
 * first row whose text contains a label. The first test clicks each row in turn, popping back to
 * the account screen between clicks. The second gives the package manager a browser, opens the
 * Ikon settings and follows the connect button to the browser intent it starts.
 */
package account.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.net.BackendStandIn
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.account.integrations.IkonSettingsFragment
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

/**
 * The account tab of MainActivity for a signed-in user of the backend stand-in: each of its rows
 * opens its screen (the offline maps settings' view model took the user repository's import
 * manager for its trips), and the Ikon settings' connect button opens Ikon's sign-in page in a browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class AccountTabRowsTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun accountTab(): MainActivity {
        // Signing in happens before the activity is built, so MainActivity starts with a signed-in
        // user.
        StartedApp().signIn()
        val app = RuntimeEnvironment.getApplication()
        // commit writes before returning, unlike apply, so the flag is stored before the activity
        // below is created.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Selecting the bottom navigation item moves to the account tab; idle lets the resulting
        // fragment work run.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        return activity
    }

    /**
     * The nav host's last child fragment is the most recently added one, the screen on top.
     */
    private val MainActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    private fun View.text(): String = (this as? TextView)?.text?.toString()
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { g.getChildAt(it).text() } } ?: ""

    /** The shown screen's rows, all laid out (the window shows only the first few). */
    private fun MainActivity.rows(): List<View> {
        val list = screen.requireView().recycler()!!
        // An exact 20000 px height makes the RecyclerView bind a view for every position;
        // findViewHolderForAdapterPosition returns null for any it skipped, and mapNotNull drops
        // those.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun MainActivity.tap(row: String) {
        // first throws NoSuchElementException when no laid-out row contains the text.
        rows().first { row in it.text() }.performClick()
        idle()
    }

    @Test
    fun eachRowOfTheAccountTabOpensItsScreen() {
        val activity = accountTab()
        val account = activity.navController.currentDestination!!.id
        // rows() runs again on each turn, so every click goes to views of the account screen as it
        // is now, after the previous turn left it and came back.
        val opened = (0 until activity.rows().size).map { index ->
            activity.rows()[index].performClick()
            idle()
            // popBackStack with inclusive false returns to the account destination itself, so the
            // next index clicks on the account list again.
            activity.navController.currentDestination!!.id.also { activity.navController.popBackStack(account, false); idle() }
        }
        // Positions in this list match the rows' order, so adding or moving a row changes the
        // expected list.
        assertEquals(listOf(R.id.manageAccountFragment, R.id.premiumInfoFragment, R.id.integrationsFragment, R.id.appSettingsFragment,
            R.id.notificationsFragment, R.id.offlineMapsSettingsFragment, R.id.merchFragment, R.id.troubleshootingFragment,
            R.id.acknowledgementsFragment), opened)

        // The offline maps settings list their auto-update policy (none downloaded yet).
        activity.tap(activity.getString(R.string.account_row_offline_maps))
        val screen = activity.screen as OfflineMapsSettingsFragment
        // awaitValue retries until some row's text contains the string read by that id.
        awaitValue { activity.rows().map { it.text() }.firstOrNull { screen.getString(2132018388) in it } }
    }

    @Test
    fun ikonsConnectButtonOpensItsSignInPage() {
        val activity = accountTab()
        // A browser for AppAuth to pick (Robolectric's device has none).
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(activity.packageManager).apply {
            // AppAuth's browser matching reads the package's signatures, so the package is
            // installed with one, and the intent filter below matches http and https views.
            installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https") })
        }
        activity.tap(activity.getString(R.string.account_row_integrations))
        // What the integrations' Ikon row does (IntegrationsClickHandler kinds 2 and 3).
        activity.navController.navigate(R.id.action_nav_to_ikon_settings)
        idle()
        val screen = activity.screen as IkonSettingsFragment
        // Waits until isSyncEnabled is true before looking for the button.
        awaitValue { withState(screen.viewModel) { it.isSyncEnabled }.takeIf { it } }
        // Drains the activities started so far, so the search after the click finds only what the
        // button started.
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        // Walks each row's view tree level by level and takes the first MaterialButton that has a
        // click listener.
        val button = awaitValue { activity.rows().flatMap { row -> generateSequence(listOf(row)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }.flatten() }
            .firstOrNull { it is com.google.android.material.button.MaterialButton && it.hasOnClickListeners() } }
        button.performClick()
        idle()
        @Suppress("DEPRECATION")
        val page = generateSequence { shadowOf(activity).nextStartedActivity }.firstNotNullOf { it.getParcelableExtra<Intent>("authIntent") }
        assertEquals(browser.packageName, page.`package`)
        // The page must be on the backend's host (its base URL up to /api/) and carry an authorize
        // path and a PKCE code_challenge; the message prints the URL on failure.
        assertTrue(page.dataString, page.dataString!!.startsWith(backend.baseUrl.substringBefore("/api/")) && "oauth/authorize" in page.dataString!! && "code_challenge=" in page.dataString!!)
        // The sign-in start sets isConnecting through the view model's state store, off the main thread.
        awaitValue { withState(screen.viewModel) { it.isConnecting }.takeIf { it } }
    }
}
