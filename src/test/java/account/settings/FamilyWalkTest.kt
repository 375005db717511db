/*
 * Walks the family flow through MainActivity under Robolectric, with a backend seeded from a
 * temporary JSON state file holding one account with a family plan. The test signs in through
 * AccountRepository and waits out its sync pass, taps through Premium to Manage family, takes the
 * invite link from the share chooser, has a second account join over HTTP, reloads the family and
 * removes that member through the confirmation dialog. rows re-measures the list on each call, so
 * rows bound after data changes are found.
 */
package account.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.activity.AccountRepository
import app.net.BackendStandIn
import app.sync.SyncManager
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.family.ManageFamilyFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.awaitAsync
import testsupport.awaitThat
import testsupport.awaitValue

/**
 * The family, walked from MainActivity's account tab by the holder of a family subscription (set by
 * this test's own state file: billing answers unpaid): Premium, Manage family, the invite link
 * handed to the share sheet, a skier who joins by it listed, and removed after the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class FamilyWalkTest {
    companion object {
        private lateinit var backend: BackendStandIn
        private const val OWNER = "olga.family@example.com"

        @BeforeClass @JvmStatic
        fun start() {
            // A fixed salt of bytes 0 to 15, so the stored hash is the same on every run.
            val salt = ByteArray(16) { it.toByte() }
            // PBKDF2 with HMAC-SHA256, 60000 iterations and a 256-bit key; the result is stored
            // hex-encoded as pw beside the salt.
            val hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(javax.crypto.spec.PBEKeySpec("powder-day".toCharArray(), salt, 60000, 256)).encoded
            // allows_family 3 with an end far in the future gives a current family plan, which
            // runsFamily is awaited for below.
            val familyPlan = JSONObject().put("start", "2024-07-01T00:00:00Z").put("end", "2099-07-01T00:00:00Z")
                .put("subscription_origin", "google").put("auto_renewing", "true").put("allows_family", 3)
            val user = JSONObject().put("id", "olga-family").put("email", OWNER).put("firstname", "Olga")
                .put("flags", JSONArray()).put("first_seen", 1_700_000_000).put("fav_resorts", JSONArray())
                .put("integrations", JSONObject()).put("devices", JSONArray()).put("iap_token", "olga-token")
                .put("pass_ranges", JSONArray().put(familyPlan))
                .put("salt", salt.joinToString("") { "%02x".format(it) }).put("pw", hash.joinToString("") { "%02x".format(it) })
            // deleteOnExit removes the file when the JVM exits, not after this class.
            val state = File.createTempFile("standin", ".json").apply { deleteOnExit() }
            // users is keyed by id, and emails maps the address to that id.
            state.writeText(JSONObject().put("users", JSONObject().put("olga-family", user))
                .put("emails", JSONObject().put(OWNER, "olga-family")).toString())
            backend = BackendStandIn(state)
        }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private val MainActivity.screen: Fragment get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /** The shown screen's rows, all laid out. */
    private fun MainActivity.rows(): List<View> {
        // Measured at 1080 by 20000 pixels so holders are bound for every row, not only those a
        // normal window shows.
        val list = screen.requireView().recycler()!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, so rows sharing words do not
     * match each other.
     */
    private fun View.textView(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }

    /** Taps the row that shows [text] (its nearest clickable view). */
    private fun MainActivity.tap(text: String) {
        // Retried until a laid-out row holds the label.
        val label = awaitValue { rows().firstNotNullOfOrNull { it.textView(text) } }
        // Climbs from the label through its parents to the first view with a click listener, which
        // may be the label itself or its row.
        generateSequence<View>(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle()
    }

    @Test
    fun theOwnerInvitesFromTheAccountTabAndRemovesAMemberWhoJoined() {
        // Signed in through the app's account repository; the sign-in's sync pass ends first.
        val sync = AppGraph.component.syncManagerProvider.get() as SyncManager
        // runBlocking waits for login only; the user store and the sync follow later, hence the
        // two waits.
        runBlocking { (AppGraph.component.purchaseRepositoryProvider.get() as AccountRepository).login(OWNER, "powder-day") }
        awaitThat("the sign-in") { AppGraph.userStore.isLoggedIn() && AppGraph.userStore.runsFamily() }
        // A sync token set and no sync running mark the pass as finished before the UI starts.
        awaitThat("the sign-in's sync pass") { sync.lastActivitySyncToken != null && !sync.isSyncing }

        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        idle()
        activity.tap(activity.getString(R.string.account_row_premium))
        activity.tap(activity.getString(R.string.manage_family_item_title))
        assertEquals(R.id.manageFamilyFragment, activity.navController.currentDestination!!.id)
        val screen = activity.screen as ManageFamilyFragment
        // awaitAsync waits for the family response; its owner's name comes from the seeded
        // firstname.
        assertEquals("Olga", awaitAsync(screen.viewModel) { it.familyResponse }.owner!!.name)

        // The invite link goes to the share sheet; a skier joins by it.
        activity.tap(activity.getString(R.string.liftie_family_invite_button))
        // Every started intent is kept so a failed assertion lists them.
        val started = mutableListOf<Intent>()
        // nextStartedActivity drains recorded intents until null ends the sequence; the first
        // chooser intent ends the wait.
        val chooser = awaitValue { generateSequence { shadowOf(activity).nextStartedActivity }.onEach { started += it }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        // The chooser wraps the share intent, whose EXTRA_TEXT holds the link.
        val link = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)
        assertNotNull("$started ${chooser.extras?.keySet()}", link)
        link!!
        assertTrue(link, link.matches(Regex(".*/app/family/[^/]+/join")))
        // dropLast(1).last() takes the segment before join, the invite id, sent in the join
        // request of a second account.
        OtherSkier(backend.baseUrl, "Bo").call("POST", "account/family/join", JSONObject().put("id", link.split("/").dropLast(1).last()))

        // Reloads the family so the joined member's row is listed.
        screen.viewModel.loadFamily()
        activity.tap("Bo Vale")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf waits until the removal request finished, successful or not; the Success check
        // then prints the outcome if it failed.
        val removed = awaitValue { withState(screen.viewModel) { it.removeFromFamilyResponse.takeIf { r -> r.complete } } }
        assertTrue("$removed", removed is Success)
        // Waits for the empty-members text, the list re-rendered with no member.
        awaitValue { activity.rows().firstNotNullOfOrNull { it.textView(activity.getString(R.string.liftie_family_members_empty)) } }
    }
}
