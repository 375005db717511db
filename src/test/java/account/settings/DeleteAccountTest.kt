/*
 * Drives MainActivity under Robolectric against a backend started once for the class and closed
 * after it. confirmationShown signs in, sets the welcome-shown preference, then taps from the
 * account tab through Advanced to the delete row, returning the activity with the account's token.
 * Each test presses one button of the confirmation dialog and checks both sides: the app's
 * navigation and user store, and the server's status for that token on the account endpoint.
 */
package account.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiEndpoint
import app.net.BackendStandIn
import app.cash.sqldelight.db.QueryResult
import com.zalmetix.slopes.data.RealTripStore
import librarymembers.driver
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartedApp
import testsupport.awaitValue

/**
 * Deleting the account from the account tab (manage account, Advanced, the delete row, the
 * confirmation) against the backend stand-in: the server forgets the account, the app is signed
 * out with its account data cleared and shows the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class DeleteAccountTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = StartedApp()

    /**
     * Runs main-looper tasks due in the next 100 ms of Robolectric's clock so posted navigation
     * and dialog work settles before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private val MainActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    /**
     * Depth-first search for the first RecyclerView at or under this view; null when there is
     * none.
     */
    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /**
     * Joins the text of every TextView under this view with "|", so a row matches on any of its
     * labels; other views give an empty string.
     */
    private fun View.text(): String = (this as? TextView)?.text?.toString()
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { g.getChildAt(it).text() } } ?: ""

    /**
     * Waits for the first row whose joined text contains title (a substring, so an earlier row
     * with the same words wins), clicks it and lets the UI settle.
     */
    private fun MainActivity.tap(title: String) {
        awaitValue {
            val list = screen.requireView().recycler()!!
            // Measuring at 1080 by 20000 pixels lets the list bind holders for rows beyond a
            // normal window, so findViewHolderForAdapterPosition finds them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { title in it.text() }
        }.performClick()
        idle()
    }

    /** The signed-in app on the delete-account screen, its confirmation shown: the account's token. */
    private fun confirmationShown(): Pair<MainActivity, String> {
        val (_, token) = app.signIn()
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the preference is set before the activity is built.
        context.getSharedPreferences(context.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        // The account tab's first row is the signed-in user (StartedApp signs in "Ann").
        activity.tap("Ann")
        activity.tap(activity.getString(R.string.settings_action_advanced))
        // Fails here if Advanced stops leading to the delete-account destination, before the
        // confirmation tap.
        assertEquals(R.id.deleteAccountFragment, activity.navController.currentDestination!!.id)
        activity.tap(activity.getString(R.string.settings_action_delete_account))
        return activity to token
    }

    /**
     * The server's status code for the account endpoint with this token; the response is closed by
     * use.
     */
    private fun accountStatus(token: String): Int =
        OkHttpClient().newCall(Request.Builder().url(ApiEndpoint.baseUrl + "account").header("Authorization", token).build()).execute().use { it.code }

    /** The server version of the stored trip [id] ("none" when it has none), null when the trip is gone. */
    private fun tripVersion(id: String): String? = trips.driver.executeQuery(null, "SELECT version FROM trip WHERE id = ?",
        { c -> QueryResult.Value(if (c.next().value) c.getString(0) ?: "none" else null) }, 1) { bindString(0, id) }.value

    /**
     * Reached by casting the injected trip repository; the cast throws if the component provides
     * another class.
     */
    private val trips get() = (app.component.tripRepositoryProvider.get() as RealTripStore).tripQueries

    @Test
    fun aConfirmedDeleteForgetsTheAccountAndSignsOut() {
        val (activity, token) = confirmationShown()
        // A trip synced with the account: after the delete it stays on the device, no longer the server's.
        val trip = "trip-${System.nanoTime()}"
        // Version 'v1' marks the trip as held by the server; "end" is quoted because END is an SQL
        // keyword.
        trips.driver.execute(null, "INSERT INTO trip (id, version, name, owner, registered, destinations, start, \"end\", time_zone_offset, role) " +
            "VALUES (?, 'v1', 'Week', 'me', '', '', 0, 0, 0, 'owner')", 1) { bindString(0, trip) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitValue { activity.navController.currentDestination!!.id.takeIf { it == R.id.loginFragment } }
        // takeIf { it } turns false into null, so the wait lasts until both conditions hold.
        awaitValue { (!app.userStore.isLoggedIn() && app.userStore.accountMetadata == null).takeIf { it } }
        assertNull(app.userStore.token)
        assertEquals(401, accountStatus(token))
        // 'none' means the row stayed with its version cleared; null would mean the trip was
        // removed.
        assertEquals("none", tripVersion(trip))
    }

    @Test
    fun cancellingTheConfirmationDeletesNothing() {
        val (activity, token) = confirmationShown()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // After cancel the screen, the session and the server account (200 for the same token) are
        // all unchanged.
        assertEquals(R.id.deleteAccountFragment, activity.navController.currentDestination!!.id)
        assertTrue(app.userStore.isLoggedIn())
        assertEquals(200, accountStatus(token))
    }
}
